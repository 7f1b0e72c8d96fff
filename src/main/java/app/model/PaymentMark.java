/*
 * Stored record tying an order id to a project, described to the storage layer as the columns _id,
 * projectId and orderId. toList exposes the two data fields as named params, and updateData
 * applies incoming params to that list and copies the results back into the fields, while idKey is
 * only read and written through getIdKey and setIdKey. equals, hashCode and toString all use
 * idKey, projectId and orderId.
 */
package app.model;

import com.eltenix.analytics.internal.domain.DbModel;
import com.eltenix.analytics.internal.storage.EventParam;
import com.eltenix.analytics.internal.storage.EventParamKt;

import java.util.Iterator;
import java.util.List;

import app.storage.param.ColumnDefinition;
import app.storage.param.IntegerType;
import app.storage.param.ParamValue;
import app.storage.param.TextType;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import text.StringBuilderFactory;
import util.HashHelper;
import util.ToStringHelper;

public final class PaymentMark extends DbModel {
    /**
     * Shared by every instance; getModelColumnsTypes returns what it builds.
     */
    public static final PaymentMarkColumns columns = new PaymentMarkColumns();
    public long idKey;
    public long projectId;
    public String orderId;

    public PaymentMark(long idKey, long projectId, String orderId) {
        // orderId must be non-null; the check throws on null before any field is set.
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        this.idKey = idKey;
        this.projectId = projectId;
        this.orderId = orderId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentMark)) {
            return false;
        }
        PaymentMark paymentMark = (PaymentMark) obj;
        if (this.idKey != paymentMark.idKey) {
            return false;
        }
        if (this.projectId != paymentMark.projectId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderId, paymentMark.orderId)) {
            return false;
        }
        return true;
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
    public final int hashCode() {
        // Mixes idKey and projectId through HashHelper.combine and adds the orderId hash, drawing
        // on the same three fields that equals compares.
        return this.orderId.hashCode() + HashHelper.combine(this.projectId, Long.hashCode(this.idKey) * 31, 31);
    }

    @Override
    public void setIdKey(long idKey) {
        this.idKey = idKey;
    }

    @Override
    public List<EventParam> toList() {
        // Param names match the column names, and _id is left out, so the key never travels with
        // the data params.
        return CollectionsKt.listOf(new EventParam[]{new EventParam("projectId", new ParamValue.LongValue(this.projectId)), new EventParam("orderId", new ParamValue.StringValue(this.orderId))});
    }

    @Override
    public final String toString() {
        return ToStringHelper.finish(StringBuilderFactory.newBuilder("PaymentMark(idKey=").append(this.idKey).append(", projectId=").append(this.projectId).append(", orderId="), this.orderId, ')');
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
            // A param whose name matches none, or whose value already equals the current one,
            // leaves match null and is skipped; for example projectId 5 with an update projectId 7
            // sets the list entry to 7, which the read-back below then stores.
            if (match != null) {
                match.setValue(update.getValue());
            }
        }
        EventParam projectIdParam = EventParamKt.containsName(params, "projectId");
        if (projectIdParam != null) {
            // The cast expects the projectId param to hold a LongValue, as toList creates it.
            this.projectId = ((ParamValue.LongValue) projectIdParam.getValue()).value;
        }
        EventParam orderIdParam = EventParamKt.containsName(params, "orderId");
        if (orderIdParam != null) {
            String value = ((ParamValue.StringValue) orderIdParam.getValue()).value;
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.orderId = value;
        }
    }

    public static final class PaymentMarkColumns {
        public final List<ColumnDefinition> buildColumns() {
            return CollectionsKt.listOf(new ColumnDefinition[]{new ColumnDefinition("_id", IntegerType.INSTANCE), new ColumnDefinition("projectId", IntegerType.INSTANCE), new ColumnDefinition("orderId", TextType.INSTANCE)});
        }
    }
}
