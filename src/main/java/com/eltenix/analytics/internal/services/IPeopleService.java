/*
 * The active user's people profile and what of it is still to be sent.
 */
package com.eltenix.analytics.internal.services;

import java.util.List;
import java.util.Map;
import app.model.PeopleParameter;
import com.eltenix.analytics.internal.domain.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * getValue hands the value to a callback instead of returning it. In PeopleService, isNeedToSend
 * stays true while keys changed since unmarkUpdated or the profile was cleared;
 * getParameters(false) returns only those changed keys, getParameters(true) all of them.
 */
public interface IPeopleService {
    void setValue(String key, PeopleParameter value);
    void getValue(String key, Function1<? super PeopleParameter, Unit> callback);
    void increment(String key, PeopleParameter value);
    void unset(List<String> keys);
    void clearUser();
    Map<String, PeopleParameter> getParameters(boolean all);
    boolean isNeedToSend();
    boolean isNeedToClear();
    void removeNulls();
    void unmarkUpdated();
    void unmarkCleared();
    void removeInactiveUsers(List<User> users);
}
