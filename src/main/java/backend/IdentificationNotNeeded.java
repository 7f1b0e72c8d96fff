/*
 * Field-free outcome; equality is identity, so compare against the instance field.
 */
package backend;

public final class IdentificationNotNeeded extends IdentificationResult {
    public static final IdentificationNotNeeded instance = new IdentificationNotNeeded();

    public IdentificationNotNeeded() {
        super(null);
    }
}
