/*
 * Validates people profile keys and values: a key is 1 to 64 characters, a string value at most
 * 255, and a reserved key takes only its own value type.
 */
package com.eltenix.analytics.internal.validator;

import app.model.PeopleParameter;
import app.model.ReservedKey;

import com.eltenix.analytics.internal.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public final class PeopleValidatorRules {
    public static final PeopleValidatorRules INSTANCE = new PeopleValidatorRules();

    /**
     * Passes when the parameter or its wrapped value is null, and fails only when the value is not
     * an instance of key.type; a reserved key typed String given an Integer logs and answers
     * false. validateSet does not make this check.
     */
    public boolean validateReservedValueType(ReservedKey key, PeopleParameter value) {
        if (value != null && value.value != null && !key.type.isInstance(value.value)) {
            Logger.INSTANCE.error("The value of the reserved key [" + key.key + "] must be a " + key.type.getSimpleName(), null);
            return false;
        }
        return true;
    }

    /**
     * Answers the key itself when it is valid, so callers test the result for null; a null, blank
     * or over-64-character key answers null after Validator logs.
     */
    public String validateKey(String method, String key) {
        return Validator.INSTANCE.isValidName(method, "The key", key, ValidatorRules.MAX_NAME) ? key : null;
    }

    public ValidPeopleParameter validateSet(String method, String key, PeopleParameter value) {
        if (validateKey(method, key) == null) {
            return null;
        }
        // Only String values are length-checked, so a null parameter or a non-String value passes;
        // 256 characters is the first refused length.
        if (value != null && value.value instanceof String && ((String) value.value).length() > 255) {
            Logger.INSTANCE.error("In the " + method + " method an error has occurred: the value of [" + key
                    + "] is longer than 255 characters", null);
            return null;
        }
        return new ValidPeopleParameter(key, value);
    }

    /**
     * Unlike validateSet, a bad key is dropped and logged while the others are kept, so ["a", "",
     * "b"] yields ["a", "b"]. Duplicates stay, and an empty list gives an empty list.
     */
    public List<String> validateUnset(String method, List<String> keys) {
        List<String> valid = new ArrayList<>();
        for (String key : keys) {
            if (validateKey(method, key) != null) {
                valid.add(key);
            }
        }
        return valid;
    }

    /**
     * Its constructor is package-private, so only code in this package creates one.
     */
    public static final class ValidPeopleParameter {
        private final String key;
        private final PeopleParameter peopleParameter;

        ValidPeopleParameter(String key, PeopleParameter peopleParameter) {
            this.key = key;
            this.peopleParameter = peopleParameter;
        }

        public String getKey() {
            return key;
        }

        public PeopleParameter getPeopleParameter() {
            return peopleParameter;
        }
    }
}
