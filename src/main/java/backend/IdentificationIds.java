/*
 * Identification outcome holding up to three nullable Long values: eltenixId,
 * crossPlatformEltenixId and eltenixIdTimestamp. Equality and hashing take every field into
 * account, null included, and toString lists only the fields that are set.
 */
package backend;

import kotlin.jvm.internal.Intrinsics;

public final class IdentificationIds extends IdentificationResult {
    /**
     * A null here is skipped by toString and hashes as 0.
     */
    public final Long eltenixId;
    public final Long crossPlatformEltenixId;
    public final Long eltenixIdTimestamp;

    /**
     * Goes through the four-argument constructor and leaves all three fields null.
     */
    public IdentificationIds() {
        this(null, null, null, 7);
    }

    public IdentificationIds(Long eltenixId, Long crossPlatformEltenixId, Long eltenixIdTimestamp) {
        super(null);
        this.eltenixId = eltenixId;
        this.crossPlatformEltenixId = crossPlatformEltenixId;
        this.eltenixIdTimestamp = eltenixIdTimestamp;
    }

    public IdentificationIds(Long eltenixId, Long crossPlatformEltenixId, Long eltenixIdTimestamp, int mask) {
        this(null, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IdentificationIds)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.eltenixId, ((IdentificationIds) o).eltenixId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.crossPlatformEltenixId, ((IdentificationIds) o).crossPlatformEltenixId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eltenixIdTimestamp, ((IdentificationIds) o).eltenixIdTimestamp)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0; with values 1, 2 and 3 the hash is (1*31+2)*31+3 = 1026.
        int result = (this.eltenixId != null ? this.eltenixId.hashCode() : 0) * 31;
        result = (result + (this.crossPlatformEltenixId != null ? this.crossPlatformEltenixId.hashCode() : 0)) * 31;
        return result + (this.eltenixIdTimestamp != null ? this.eltenixIdTimestamp.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Builds one tab-indented line per non-null field; for example, a eltenixId of 7 gives a
        // tab, then eltenixId: 7, then a newline.
        StringBuffer sb = new StringBuffer();
        if (this.eltenixId != null) {
            sb.append("\teltenixId: " + this.eltenixId + '\n');
        }
        if (this.crossPlatformEltenixId != null) {
            sb.append("\tcrossPlatformEltenixId: " + this.crossPlatformEltenixId + '\n');
        }
        if (this.eltenixIdTimestamp != null) {
            sb.append("\teltenixIdTimestamp: " + this.eltenixIdTimestamp + '\n');
        }
        // With every field null nothing was appended, so the fixed text Empty failed is returned
        // instead of an empty string.
        if (sb.length() == 0) {
            return "Empty failed";
        }
        return sb.toString();
    }
}
