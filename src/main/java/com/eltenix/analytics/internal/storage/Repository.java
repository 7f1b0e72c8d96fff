/*
 * Stores DbModel rows in SQLite, one table a model class, made from its getModelColumnsTypes().
 * Rows are written from toList() and read back through updateData().
 */
package com.eltenix.analytics.internal.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.storage.param.ColumnDefinition;
import app.storage.param.ParamValue;
import app.storage.param.TextType;

import com.eltenix.analytics.internal.domain.DbModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import storage.BooleanType;
import storage.Condition;

/**
 * Each model class gets a table named after its simple class name, created the first time this
 * instance touches it; no table is created or dropped on open or upgrade.
 */
public final class Repository {
    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    public Repository(Context context, String name) {
        // The helper's version is 1, and its empty callbacks leave all table creation to table().
        db = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    private String table(DbModel model) {
        String table = model.getClass().getSimpleName();
        // The set only skips repeated CREATE statements within this instance; IF NOT EXISTS keeps
        // tables from earlier runs untouched.
        if (tables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            for (ColumnDefinition column : model.getModelColumnsTypes()) {
                sql.append(column.name).append(' ').append(column.type)
                        .append(column.name.equals("_id") ? " PRIMARY KEY AUTOINCREMENT, " : ", ");
            }
            // The substring removes the trailing ", " left by the last column before the bracket
            // is closed.
            db.execSQL(sql.substring(0, sql.length() - 2) + ")");
        }
        return table;
    }

    private static Object sqlValue(ParamValue value) {
        if (value instanceof ParamValue.LongValue) return ((ParamValue.LongValue) value).value;
        if (value instanceof ParamValue.StringValue) return ((ParamValue.StringValue) value).value;
        // Booleans are stored as 1 or 0, and ints are widened to long; any other ParamValue
        // throws.
        if (value instanceof ParamValue.BooleanValue) return ((ParamValue.BooleanValue) value).value ? 1L : 0L;
        if (value instanceof ParamValue.IntValue) return (long) ((ParamValue.IntValue) value).value;
        throw new IllegalArgumentException("Not stored: " + value);
    }

    public void insert(DbModel model) {
        ContentValues values = new ContentValues();
        for (EventParam param : model.toList()) {
            Object value = sqlValue(param.getValue());
            if (value instanceof Long) values.put(param.getName(), (Long) value);
            else values.put(param.getName(), (String) value);
        }
        // insertOrThrow throws on a failed insert instead of returning -1, so the model only ever
        // gets a real row id.
        model.setIdKey(db.insertOrThrow(table(model), null, values));
    }

    /** Reads every row of the template's table into models made by the factory. */
    public <T extends DbModel> List<T> getAll(Supplier<T> factory) {
        return getAll(factory, Collections.emptyList(), Condition.JEST_ONE);
    }

    /** Reads the rows that match the filter's params, combined by the condition, into models made by the factory. */
    public <T extends DbModel> List<T> getAll(Supplier<T> factory, List<EventParam> filter, Condition condition) {
        // The template only supplies the table and its column list; each row is filled into a new
        // model made by the factory.
        T template = factory.get();
        List<T> result = new ArrayList<>();
        // Rows come back ordered by _id ascending, that is, in insertion order.
        try (Cursor cursor = db.query(table(template), null, where(filter, condition), args(filter), null, null, "_id")) {
            while (cursor.moveToNext()) {
                List<EventParam> params = new ArrayList<>();
                for (ColumnDefinition column : template.getModelColumnsTypes()) {
                    int index = cursor.getColumnIndexOrThrow(column.name);
                    // Only text and boolean columns are read as their own types. Every other
                    // column, including one written from an IntValue, comes back as a LongValue.
                    params.add(new EventParam(column.name, column.type == TextType.INSTANCE
                            ? new ParamValue.StringValue(cursor.getString(index))
                            : column.type == BooleanType.INSTANCE ? new ParamValue.BooleanValue(cursor.getLong(index) != 0)
                            : new ParamValue.LongValue(cursor.getLong(index))));
                }
                T model = factory.get();
                model.updateData(params);
                // The row id is set after updateData, so the stored _id is what the model ends up
                // with.
                model.setIdKey(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                result.add(model);
            }
        }
        return result;
    }

    /** Counts the rows of the model's table without reading them. */
    public long count(DbModel model) {
        return android.database.DatabaseUtils.queryNumEntries(db, table(model));
    }

    private static String where(List<EventParam> params, Condition condition) {
        StringBuilder where = new StringBuilder();
        for (EventParam param : params) {
            where.append(where.length() == 0 ? "" : condition.sql).append(param.getName()).append(" = ?");
        }
        // A null clause means no filter, so an empty param list matches every row.
        return params.isEmpty() ? null : where.toString();
    }

    private static String[] args(List<EventParam> params) {
        String[] args = new String[params.size()];
        for (int i = 0; i < params.size(); i++) {
            // Values are bound as strings: true becomes "1", and 42 becomes "42".
            args[i] = String.valueOf(sqlValue(params.get(i).getValue()));
        }
        return args;
    }

    /** Deletes from the models' table the rows that match the params, combined by the condition. */
    public void delete(List<? extends DbModel> models, List<EventParam> params, Condition condition) {
        // Only the first model picks the table, so an empty list throws. Empty params delete every
        // row in that table.
        db.delete(table(models.get(0)), where(params, condition), args(params));
    }
}
