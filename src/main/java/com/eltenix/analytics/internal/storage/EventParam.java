/*
 * A named stored value.
 */
package com.eltenix.analytics.internal.storage;

import app.storage.param.ParamValue;

/**
 * The name is fixed when the param is made, but the value can be replaced. Repository reads both
 * when writing a row and when filtering or deleting.
 */
public final class EventParam {
    private final String name;
    private ParamValue value;

    public EventParam(String name, ParamValue value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public ParamValue getValue() {
        return value;
    }

    public void setValue(ParamValue value) {
        this.value = value;
    }
}
