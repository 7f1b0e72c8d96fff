/*
 * A stored event of the report: the user it belongs to, its code and its JSON. Rows stay until
 * the backend has taken the report that carries them.
 */
package records;

import app.storage.param.ColumnDefinition;
import app.storage.param.IntegerType;
import app.storage.param.ParamValue;
import app.storage.param.TextType;

import com.eltenix.analytics.internal.domain.DbModel;
import com.eltenix.analytics.internal.storage.EventParam;
import com.eltenix.analytics.internal.storage.EventParamKt;

import java.util.Arrays;
import java.util.List;

public final class ReportRecord extends DbModel {
    /**
     * Row key stored in the _id column; setIdKey can change it after construction, and toList
     * leaves it out.
     */
    public long id;
    public long userId;
    public String code;
    public String json;

    public ReportRecord(long id, long userId, String code, String json) {
        this.id = id;
        this.userId = userId;
        this.code = code;
        this.json = json;
    }

    @Override
    public long getIdKey() {
        return id;
    }

    @Override
    public void setIdKey(long idKey) {
        this.id = idKey;
    }

    @Override
    public List<ColumnDefinition> getModelColumnsTypes() {
        // Columns in storage order: _id first, then userId, code and json, the same order toList
        // uses for the three value columns.
        return Arrays.asList(new ColumnDefinition("_id", IntegerType.INSTANCE), new ColumnDefinition("userId", IntegerType.INSTANCE),
                new ColumnDefinition("code", TextType.INSTANCE), new ColumnDefinition("json", TextType.INSTANCE));
    }

    @Override
    public List<EventParam> toList() {
        // Carries the values without the key, so the row id travels only through getIdKey and
        // setIdKey.
        return Arrays.asList(new EventParam("userId", new ParamValue.LongValue(userId)),
                new EventParam("code", new ParamValue.StringValue(code)), new EventParam("json", new ParamValue.StringValue(json)));
    }

    @Override
    public void updateData(List<EventParam> eventParams) {
        // Each value is looked up by name and cast to the type toList writes, so userId must come
        // back as a LongValue and code and json as StringValue, or the cast throws
        // ClassCastException.
        userId = ((ParamValue.LongValue) EventParamKt.containsName(eventParams, "userId").getValue()).value;
        code = ((ParamValue.StringValue) EventParamKt.containsName(eventParams, "code").getValue()).value;
        json = ((ParamValue.StringValue) EventParamKt.containsName(eventParams, "json").getValue()).value;
    }
}
