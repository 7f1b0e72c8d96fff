/*
 * A row that the repository stores: its key, its columns and its values as named params.
 */
package com.eltenix.analytics.internal.domain;

import app.storage.param.ColumnDefinition;

import com.eltenix.analytics.internal.storage.EventParam;

import java.util.List;

public abstract class DbModel {
    public abstract long getIdKey();

    public abstract void setIdKey(long idKey);

    public abstract List<ColumnDefinition> getModelColumnsTypes();

    public abstract List<EventParam> toList();

    public abstract void updateData(List<EventParam> eventParams);
}
