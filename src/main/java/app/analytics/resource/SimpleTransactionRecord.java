/*
 * Stores a reduced transaction as a DbModel row: user, TransactionType, name and amount, without
 * source or timestamp. toList turns the fields into four named params, storing the type by its
 * long value. ColumnHolder lists a leading _id column plus those four. updateData merges incoming
 * params into a fresh toList copy, then copies back only name and amount. userId and the final
 * type keep their values whatever the input holds.
 */
package app.analytics.resource;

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

public final class SimpleTransactionRecord extends DbModel {

    public static final ColumnHolder columns = new ColumnHolder();
    /**
     * Row key, excluded from toList but compared in equals and hashCode.
     */
    public long idKey;
    public long userId;

    public final TransactionType type;

    public String name;
    public long amount;

    public SimpleTransactionRecord(long idKey, long userId, TransactionType type, String name, long amount) {
        // A null type or name throws here, letting hashCode and toList use them unchecked.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(name, "name");
        this.idKey = idKey;
        this.userId = userId;
        this.type = type;
        this.name = name;
        this.amount = amount;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SimpleTransactionRecord)) {
            return false;
        }
        SimpleTransactionRecord simpleTransactionRecord = (SimpleTransactionRecord) object;
        if (this.idKey != simpleTransactionRecord.idKey) {
            return false;
        }
        if (this.userId != simpleTransactionRecord.userId) {
            return false;
        }
        if (this.type != simpleTransactionRecord.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, simpleTransactionRecord.name)) {
            return false;
        }
        if (this.amount != simpleTransactionRecord.amount) {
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
        // TransactionType inherits Enum's identity hash, so this result is stable only within one
        // process.
        int result3 = (((result2) + this.type.hashCode()) * 31) + this.name.hashCode();
        return (result3 * 31) + Long.hashCode(this.amount);
    }

    @Override
    public void setIdKey(long idKey) {
        this.idKey = idKey;
    }

    @Override
    public List<EventParam> toList() {
        // The type goes out as its value field, e.g. Spent becomes LongValue(2).
        return CollectionsKt.listOf(new EventParam[]{new EventParam("userId", new ParamValue.LongValue(this.userId)), new EventParam("type", new ParamValue.LongValue(this.type.value)), new EventParam("name", new ParamValue.StringValue(this.name)), new EventParam("amount", new ParamValue.LongValue(this.amount))});
    }

    public String toString() {
        return "\t\t \n\tuserId:" + this.userId + "\n\ttype:" + this.type + "\n\tname:" + this.name + "\n\tamount:" + this.amount;
    }

    @Override
    public void updateData(List<EventParam> eventParams) {
        Intrinsics.checkNotNullParameter(eventParams, "eventParams");
        List<EventParam> list = toList();
        for (EventParam eventParam : eventParams) {
            // Find the first param with the same name but a different value.
            Iterator<EventParam> iterator = list.iterator();
            EventParam found;
            while (true) {
                if (iterator.hasNext()) {
                    EventParam it = iterator.next();
                    // A param is replaced only when the name matches and the value differs, and
                    // only the first such match counts. Incoming names absent from the list are
                    // dropped.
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
        // Only name and amount are read back; an incoming userId or type changes the local list
        // but never the fields. For example, an incoming name StringValue("gems") over name coins
        // sets name to gems. A param of another kind under these names throws ClassCastException.
        EventParam nameParam = EventParamKt.containsName(list, "name");
        if (nameParam != null) {
            String newName = ((ParamValue.StringValue) nameParam.getValue()).value;
            Intrinsics.checkNotNullParameter(newName, "<set-?>");
            this.name = newName;
        }
        EventParam amountParam = EventParamKt.containsName(list, "amount");
        if (amountParam != null) {
            this.amount = ((ParamValue.LongValue) amountParam.getValue()).value;
        }
    }

    public static final class ColumnHolder {
        public ColumnHolder() {
        }

        public final List<ColumnDefinition> columnTypes() {
            // Five columns: _id, then the four toList names in order. userId, type and amount are
            // integers; name is text.
            return CollectionsKt.listOf(new ColumnDefinition[]{new ColumnDefinition("_id", IntegerType.INSTANCE), new ColumnDefinition("userId", IntegerType.INSTANCE), new ColumnDefinition("type", IntegerType.INSTANCE), new ColumnDefinition("name", TextType.INSTANCE), new ColumnDefinition("amount", IntegerType.INSTANCE)});
        }
    }
}
