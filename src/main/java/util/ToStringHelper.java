/*
 * Ends a toString chain: appends the last value and the closing character.
 */
package util;

public final class ToStringHelper {
    public static String finish(StringBuilder builder, String value, char end) {
        return builder.append(value).append(end).toString();
    }
}
