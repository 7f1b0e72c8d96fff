/*
 * Identification outcome carrying a numeric response and a message that may be null, compared and
 * hashed by both values.
 */
package backend;

import text.StringBuilderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class IdentificationErrorWithResponse extends IdentificationResult {
    public final int response;
    /**
     * May be null; hashCode counts a null message as 0.
     */
    public final String message;

    public IdentificationErrorWithResponse(int response, String message) {
        super(null);
        this.response = response;
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IdentificationErrorWithResponse)) {
            return false;
        }

        if (!(this.response == ((IdentificationErrorWithResponse) o).response)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, ((IdentificationErrorWithResponse) o).message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Response times 31 plus the message hash; a response of 2 with a null message gives 62.
        int result = this.response * 31;
        String str = this.message;
        return result + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        // A null message prints as the text null.
        return StringBuilderFactory.newBuilder("IdentificationErrorWithResponse(response=").append(this.response)
                .append(", message=").append(this.message).append(')').toString();
    }
}
