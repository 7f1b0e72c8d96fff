/*
 * One step of a data-class hash: adds the value's hash to the running result and multiplies by m.
 */
package util;

public final class HashHelper {
    public static int combine(long value, int result, int m) {
        return (result + Long.hashCode(value)) * m;
    }

    public static int combine(String value, int result, int m) {
        return (result + value.hashCode()) * m;
    }
}
