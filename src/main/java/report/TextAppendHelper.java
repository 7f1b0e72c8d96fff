/*
 * Appends a value and a line end to a builder, moves the builder's text into the buffer and
 * returns a new builder that starts with the next label (empty when none is given).
 */
package report;

public final class TextAppendHelper {
    public static StringBuilder appendAndFlush(StringBuilder builder, String value, char end, StringBuffer buffer, String next) {
        buffer.append(builder.append(value).append(end));
        return new StringBuilder(next);
    }

    public static StringBuilder appendAndFlush(StringBuilder builder, long value, char end, StringBuffer buffer) {
        return appendAndFlush(builder, String.valueOf(value), end, buffer, "");
    }
}
