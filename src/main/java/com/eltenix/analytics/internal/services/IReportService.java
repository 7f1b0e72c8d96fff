/*
 * Sends the stored events to the backend as reports.
 */
package com.eltenix.analytics.internal.services;

import java.util.List;
import com.eltenix.analytics.internal.domain.User;

public interface IReportService {
    void sendBufferedEvents();
    void sendReports();
    void removeAllReports();
    void removeInactiveUsers(List<User> users);
}
