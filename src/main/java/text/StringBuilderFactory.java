/*
 * Starts the StringBuilder that a toString chain appends to.
 */
package text;

public final class StringBuilderFactory {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
