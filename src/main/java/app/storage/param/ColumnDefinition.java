/*
 * A table column: its name and its type, whose toString is the SQL type.
 */
package app.storage.param;

public final class ColumnDefinition {
    public final String name;
    public final Object type;

    public ColumnDefinition(String name, Object type) {
        this.name = name;
        this.type = type;
    }
}
