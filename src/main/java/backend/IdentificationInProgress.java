/*
 * Field-free identification outcome without an equals override, so equality means being the shared
 * instance.
 */
package backend;

public final class IdentificationInProgress extends IdentificationResult {
    public static final IdentificationInProgress instance = new IdentificationInProgress();

    public IdentificationInProgress() {
        super(null);
    }
}
