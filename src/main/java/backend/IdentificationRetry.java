/*
 * Identification outcome holding one long, retryAfter, with value equality, hashing and a text
 * form.
 */
package backend;

import text.StringBuilderFactory;

public final class IdentificationRetry extends IdentificationResult {
    public final long retryAfter;

    public IdentificationRetry(long retryAfter) {
        super(null);
        this.retryAfter = retryAfter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IdentificationRetry)) {
            return false;
        }

        // Equal only when both objects hold the same retryAfter, since there are no other fields.
        if (!(this.retryAfter == ((IdentificationRetry) o).retryAfter)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits, so a retryAfter of 5 hashes to 5.
        return Long.hashCode(this.retryAfter);
    }

    @Override
    public String toString() {
        return StringBuilderFactory.newBuilder("IdentificationRetry(retryAfter=").append(this.retryAfter).append(')').toString();
    }
}
