/*
 * Field-free outcome with a single shared instance and identity equality.
 */
package backend;

public final class IdentificationSkipped extends IdentificationResult {
    public static final IdentificationSkipped instance = new IdentificationSkipped();

    public IdentificationSkipped() {
        super(null);
    }
}
