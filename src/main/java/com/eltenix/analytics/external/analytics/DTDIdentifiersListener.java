/*
 * The app's listener for the id that the backend assigns.
 */
package com.eltenix.analytics.external.analytics;

public interface DTDIdentifiersListener {
    void didReceiveEltenixId(Long eltenixId);
}
