/*
 * Holds the codes 1 to 7, the same range FieldNames accepts, and copies a leading run of them:
 * copyPrefix(3) returns {1, 2, 3}.
 */
package migration;

public final class IntSequence {
    public static final int[] values;

    static {
        values = new int[]{1, 2, 3, 4, 5, 6, 7};
    }

    public static int[] copyPrefix(int size) {
        int[] prefix = new int[size];
        // A size above 7 makes arraycopy throw IndexOutOfBoundsException, and a negative size
        // fails earlier, when the array is created.
        System.arraycopy(values,0, prefix, 0, size);
        return prefix;
    }
}
