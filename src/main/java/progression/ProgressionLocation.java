/*
 * The progression that the user has started: its name, source and difficulty, and when it started.
 */
package progression;

public final class ProgressionLocation {
    public final String name;
    public final String source;
    public final Integer difficulty;
    public final long startTime;

    public ProgressionLocation(String name, String source, Integer difficulty) {
        this.name = name;
        this.source = source;
        this.difficulty = difficulty;
        this.startTime = System.currentTimeMillis();
    }
}
