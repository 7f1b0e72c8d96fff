/*
 * Maps one resource transaction to and from storage as a DbModel: user, accrual type, resource
 * name, amount, source and timestamp. toList flattens these fields into six named params wrapped
 * in ParamValue. ColumnHolder describes the matching table columns plus a leading _id column,
 * whose value is kept separately in idKey. updateData merges incoming params into a fresh toList
 * copy, then copies the resulting values back into the mutable fields. The type is final and is
 * never updated.
 */
package app.analytics.resource;

import com.eltenix.analytics.external.analytics.DTDAccrualType;
import com.eltenix.analytics.internal.domain.DbModel;
import com.eltenix.analytics.internal.storage.EventParam;
import com.eltenix.analytics.internal.storage.EventParamKt;

import app.storage.param.ColumnDefinition;
import app.storage.param.IntegerType;
import app.storage.param.ParamValue;
import app.storage.param.TextType;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class TransactionRecord extends DbModel {

    public static final ColumnHolder columns = new ColumnHolder();
    /**
     * Row key, not among the toList params; equals and hashCode include it, so the same data under
     * two keys is unequal.
     */
    public long idKey;
    public long userId;

    public final DTDAccrualType type;

    public String name;
    public long amount;

    public String source;
    public long timestamp;

    public TransactionRecord(long idKey, long userId, DTDAccrualType type, String name, long amount, String source, long timestamp) {
        // A null type, name or source throws here, so hashCode and toList can dereference them
        // without checks.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(source, "source");
        this.idKey = idKey;
        this.userId = userId;
        this.type = type;
        this.name = name;
        this.amount = amount;
        this.source = source;
        this.timestamp = timestamp;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TransactionRecord)) {
            return false;
        }
        TransactionRecord transactionRecord = (TransactionRecord) object;
        if (this.idKey != transactionRecord.idKey) {
            return false;
        }
        if (this.userId != transactionRecord.userId) {
            return false;
        }
        if (this.type != transactionRecord.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, transactionRecord.name)) {
            return false;
        }
        if (this.amount != transactionRecord.amount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, transactionRecord.source)) {
            return false;
        }
        if (this.timestamp != transactionRecord.timestamp) {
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
        return columns.columnTypes();
    }

    public int hashCode() {
        int result = 31 * Long.hashCode(this.idKey);
        int result2 = (result + Long.hashCode(this.userId)) * 31;
        // type.hashCode is the enum's identity hash, so the result is stable only within one
        // process.
        int result3 = (((result2) + this.type.hashCode()) * 31) + this.name.hashCode();
        int result4 = ((((result3 * 31) + Long.hashCode(this.amount)) * 31) + this.source.hashCode()) * 31;
        return (result4) + Long.hashCode(this.timestamp);
    }

    @Override
    public void setIdKey(long idKey) {
        this.idKey = idKey;
    }

    @Override
    public List<EventParam> toList() {
        // type goes out as its numeric getValue wrapped in a LongValue; idKey is not among the
        // params.
        return CollectionsKt.listOf(new EventParam[]{new EventParam("userId", new ParamValue.LongValue(this.userId)), new EventParam("type", new ParamValue.LongValue(this.type.getValue())), new EventParam("name", new ParamValue.StringValue(this.name)), new EventParam("amount", new ParamValue.LongValue(this.amount)), new EventParam("source", new ParamValue.StringValue(this.source)), new EventParam("timestamp", new ParamValue.LongValue(this.timestamp))});
    }

    public String toString() {
        return "\t\t \n\tuserId:" + this.userId + "\n\ttype:" + this.type + "\n\tname:" + this.name + "\n\tamount:" + this.amount + "\n\tsource:" + this.source;
    }

    @Override
    public void updateData(List<EventParam> eventParams) {
        Intrinsics.checkNotNullParameter(eventParams, "eventParams");
        // Works on a fresh copy from toList, so matching and overwriting never touch the fields
        // until the read-back below.
        List<EventParam> list = toList();
        for (EventParam eventParam : eventParams) {
            // Find the first param with the same name but a different value.
            Iterator<EventParam> iterator = list.iterator();
            EventParam found;
            while (true) {
                if (iterator.hasNext()) {
                    EventParam it = iterator.next();
                    // Only the first param with the same name and a different value is replaced.
                    // An incoming name that matches nothing, or that carries an equal value, is
                    // ignored. For example, with amount 10 and an incoming amount LongValue(50),
                    // the amount entry becomes 50 and is copied back below.
                    if (Intrinsics.areEqual(it.getName(), eventParam.getName()) && !Intrinsics.areEqual(it.getValue(), eventParam.getValue())) {
                        found = it;
                        break;
                    }
                } else {
                    found = null;
                    break;
                }
            }
            if (found != null) {
                found.setValue(eventParam.getValue());
            }
        }
        // Each read-back casts to the kind toList produced, so an incoming param of another kind
        // under the same name throws ClassCastException. When a lookup returns null, that field
        // keeps its value.
        EventParam idParam = EventParamKt.containsName(list, "userId");
        if (idParam != null) {
            this.userId = ((ParamValue.LongValue) idParam.getValue()).value;
        }
        EventParam nameParam = EventParamKt.containsName(list, "name");
        if (nameParam != null) {
            String newName = ((ParamValue.StringValue) nameParam.getValue()).value;
            // StringValue already refuses null, so this check restates the non-null rule for name.
            Intrinsics.checkNotNullParameter(newName, "<set-?>");
            this.name = newName;
        }
        EventParam amountParam = EventParamKt.containsName(list, "amount");
        if (amountParam != null) {
            this.amount = ((ParamValue.LongValue) amountParam.getValue()).value;
        }
        EventParam sourceParam = EventParamKt.containsName(list, "source");
        if (sourceParam != null) {
            String newSource = ((ParamValue.StringValue) sourceParam.getValue()).value;
            Intrinsics.checkNotNullParameter(newSource, "<set-?>");
            this.source = newSource;
        }
        // This is the last read-back; type has none, so an incoming type param changes only the
        // local list.
        EventParam timestampParam = EventParamKt.containsName(list, "timestamp");
        if (timestampParam != null) {
            this.timestamp = ((ParamValue.LongValue) timestampParam.getValue()).value;
        }
    }

    public static final class ColumnHolder {
        public ColumnHolder() {
        }

        public final List<ColumnDefinition> columnTypes() {
            // Seven columns: _id first, then the six toList names in the same order. Long fields
            // and the type code are integers; name and source are text.
            return CollectionsKt.listOf(new ColumnDefinition[]{new ColumnDefinition("_id", IntegerType.INSTANCE), new ColumnDefinition("userId", IntegerType.INSTANCE), new ColumnDefinition("type", IntegerType.INSTANCE), new ColumnDefinition("name", TextType.INSTANCE), new ColumnDefinition("amount", IntegerType.INSTANCE), new ColumnDefinition("source", TextType.INSTANCE), new ColumnDefinition("timestamp", IntegerType.INSTANCE)});
        }
    }
}
