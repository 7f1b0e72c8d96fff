/*
 * How the params of a filter combine: JEST_ONE matches a row when any one of them matches.
 */
package storage;

public enum Condition {
    JEST_ONE(" OR ");

    public final String sql;

    Condition(String sql) {
        this.sql = sql;
    }
}
