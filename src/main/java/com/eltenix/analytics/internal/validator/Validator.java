/*
 * Checks shared by the validation rules, and the exclusions that the backend's configuration
 * lists: an excluded event code (or code:key) is not tracked.
 */
package com.eltenix.analytics.internal.validator;

import com.eltenix.analytics.internal.logger.Logger;

import java.util.Collections;
import java.util.Set;

public final class Validator {
    public static final Validator INSTANCE = new Validator();

    /** Set from the configuration that the backend answered. */
    public volatile Set<String> excluded = Collections.emptySet();

    public boolean isExcluded(String code, Object key) {
        boolean result = excluded.contains(code) || (key != null && excluded.contains(code + ":" + key));
        if (result) {
            Logger.INSTANCE.debug("The event [" + code + "] is excluded by the configuration", null);
        }
        return result;
    }

    public boolean inInterval(String method, String argument, long value, long min, long max) {
        if (value < min || value > max) {
            Logger.INSTANCE.error("In the " + method + " method an error has occurred: " + argument + " [" + value
                    + "] is out of range [" + min + ".." + max + "]", null);
            return false;
        }
        return true;
    }

    /** A name is refused when it is null, blank or longer than maxLength. */
    public boolean isValidName(String method, String argument, String value, int maxLength) {
        if (value == null || value.trim().isEmpty() || value.length() > maxLength) {
            Logger.INSTANCE.error("In the " + method + " method an error has occurred: " + argument + " [" + value
                    + "] must be from 1 to " + maxLength + " characters", null);
            return false;
        }
        return true;
    }
}
