/*
 * How the params of a filter combine: JEST_ONE matches a row when any one of them matches, ALL
 * when every one does.
 */
package storage;

public enum Condition {
    JEST_ONE(" OR "),
    ALL(" AND ");

    public final String sql;

    Condition(String sql) {
        this.sql = sql;
    }
}
