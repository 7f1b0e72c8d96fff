/*
 * Column type INTEGER.
 */
package app.storage.param;

public final class IntegerType {
    public static final IntegerType INSTANCE = new IntegerType();

    @Override
    public String toString() {
        // This text is used as the SQL type when a column is defined.
        return "INTEGER";
    }
}
