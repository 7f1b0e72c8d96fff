/*
 * Stored flag recording, per project, whether the restore event was already sent, described as the
 * columns _id, projectId and alreadySendRestoreEvent. toList exposes projectId and the flag as
 * named params, and updateData applies incoming params to that list and copies matching values
 * back into the fields; idKey is reached only through getIdKey and setIdKey.
 */
package app.model;

import com.eltenix.analytics.internal.domain.DbModel;
import com.eltenix.analytics.internal.storage.EventParam;
import com.eltenix.analytics.internal.storage.EventParamKt;

import java.util.Iterator;
import java.util.List;

import storage.BooleanType;
import app.storage.param.ColumnDefinition;
import app.storage.param.IntegerType;
import app.storage.param.ParamValue;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreEventMark extends DbModel {
    /**
     * Shared by every instance; getModelColumnsTypes returns what it builds.
     */
    public static final RestoreMarkColumns columns = new RestoreMarkColumns();
    public long idKey;
    public long projectId;
    public boolean restoreEventSent;

    public RestoreEventMark(long idKey, long projectId, boolean restoreEventSent) {
        this.idKey = idKey;
        this.projectId = projectId;
        this.restoreEventSent = restoreEventSent;
    }

    @Override
    public long getIdKey() {
        return this.idKey;
    }

    @Override
    public List<ColumnDefinition> getModelColumnsTypes() {
        return columns.buildColumns();
    }

    @Override
    public void setIdKey(long idKey) {
        this.idKey = idKey;
    }

    @Override
    public List<EventParam> toList() {
        // The flag is stored under the column name alreadySendRestoreEvent, not the field name,
        // and _id is left out of the params.
        return CollectionsKt.listOf(new EventParam[]{new EventParam("projectId", new ParamValue.LongValue(this.projectId)), new EventParam("alreadySendRestoreEvent", new ParamValue.BooleanValue(this.restoreEventSent))});
    }

    @Override
    public void updateData(List<EventParam> eventParams) {
        Intrinsics.checkNotNullParameter(eventParams, "eventParams");
        // Works on a fresh param list built from the current fields, so the fields change only
        // through the read-back at the end.
        List params = toList();
        for (EventParam update : eventParams) {
            Iterator iterator = params.iterator();
            Object found;
            // Looks for the first param with the same name but a different value
            while (true) {
                if (iterator.hasNext()) {
                    found = iterator.next();
                    EventParam candidate = (EventParam) found;
                    if (Intrinsics.areEqual(candidate.getName(), update.getName()) && !Intrinsics.areEqual(candidate.getValue(), update.getValue())) {
                        break;
                    }
                    found = null;
                } else {
                    found = null;
                    break;
                }
            }
            EventParam match = (EventParam) found;
            // Unknown names and values equal to the current ones leave match null and change
            // nothing; for example restoreEventSent false with an update alreadySendRestoreEvent
            // true sets the list entry to true, which the read-back below stores in the field.
            if (match != null) {
                match.setValue(update.getValue());
            }
        }
        EventParam projectIdParam = EventParamKt.containsName(params, "projectId");
        if (projectIdParam != null) {
            this.projectId = ((ParamValue.LongValue) projectIdParam.getValue()).value;
        }
        EventParam restoreSentParam = EventParamKt.containsName(params, "alreadySendRestoreEvent");
        if (restoreSentParam != null) {
            // The cast expects the param to hold a BooleanValue, as toList creates it.
            this.restoreEventSent = ((ParamValue.BooleanValue) restoreSentParam.getValue()).value;
        }
    }

    public static final class RestoreMarkColumns {
        public final List<ColumnDefinition> buildColumns() {
            // The flag column uses BooleanType, while _id and projectId both use IntegerType.
            return CollectionsKt.listOf(new ColumnDefinition[]{new ColumnDefinition("_id", IntegerType.INSTANCE), new ColumnDefinition("projectId", IntegerType.INSTANCE), new ColumnDefinition("alreadySendRestoreEvent", BooleanType.INSTANCE)});
        }
    }
}
