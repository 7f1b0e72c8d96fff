/*
 * Column type for a boolean, stored by SQLite as an integer 0 or 1.
 */
package storage;

public final class BooleanType {
    public static final BooleanType INSTANCE = new BooleanType();

    @Override
    public String toString() {
        return "INTEGER";
    }
}
