/*
 * Immutable request description holding the SDK version name and code, app version, categories
 * version and language. It is compared field by field in declaration order and hashed with a chain
 * that multiplies by 31.
 */
package messaging;

import text.StringBuilderFactory;

import kotlin.jvm.internal.Intrinsics;

import util.HashHelper;
import util.ToStringHelper;

public final class MessagingRequestObject {
    public final String sdkVersion;
    public final long sdkCodeVersion;
    public final String appVersion;
    public final int categoriesVersion;
    public final String language;

    /**
     * Only the three string arguments go through Intrinsics.checkNotNullParameter; the two numbers
     * are primitives and cannot be null.
     */
    public MessagingRequestObject(String sdkVersion, long sdkCodeVersion, String appVersion, int categoriesVersion,
            String language) {
        Intrinsics.checkNotNullParameter(sdkVersion, "sdkVersion");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(language, "language");
        this.sdkVersion = sdkVersion;
        this.sdkCodeVersion = sdkCodeVersion;
        this.appVersion = appVersion;
        this.categoriesVersion = categoriesVersion;
        this.language = language;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessagingRequestObject)) {
            return false;
        }
        MessagingRequestObject other = (MessagingRequestObject) o;
        if (!Intrinsics.areEqual(sdkVersion, other.sdkVersion)) {
            return false;
        }
        // The two numeric fields are compared directly with == rather than through Intrinsics.areEqual.
        if (sdkCodeVersion != other.sdkCodeVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(appVersion, other.appVersion)) {
            return false;
        }
        if (categoriesVersion != other.categoriesVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(language, other.language)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the sdkVersion hash times 31, then HashHelper.combine folds in
        // sdkCodeVersion and appVersion with multiplier 31.
        int result = sdkVersion.hashCode() * 31;
        int withCodeVersion = HashHelper.combine(sdkCodeVersion, result, 31);
        int withAppVersion = HashHelper.combine(appVersion, withCodeVersion, 31);
        // Adds categoriesVersion and multiplies by 31 before the hash of language goes in; with
        // categoriesVersion 1 and a running value of 4 this gives 155.
        int withCategories = (categoriesVersion + withAppVersion) * 31;
        return language.hashCode() + withCategories;
    }

    @Override
    public String toString() {
        // Lists all five fields in declaration order, passing language and the closing ')' to
        // ToStringHelper.finish.
        return ToStringHelper.finish(StringBuilderFactory.newBuilder("MessagingRequestObject(sdkVersion=").append(sdkVersion)
                .append(", sdkCodeVersion=").append(sdkCodeVersion).append(", appVersion=").append(appVersion)
                .append(", categoriesVersion=").append(categoriesVersion).append(", language="), language, ')');
    }
}
