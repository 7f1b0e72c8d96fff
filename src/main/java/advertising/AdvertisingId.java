/*
 * Represents the state of an advertising-id lookup as a small class hierarchy. Six stateless
 * variants each expose a shared instance, and GoogleAdvertisingId carries a token and a
 * limit-ad-tracking flag. Only GoogleAdvertisingId defines value equality. The stateless variants
 * keep Object's identity equality, so match them with instanceof or against their instance field,
 * not with equals on freshly constructed objects.
 */
package advertising;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdvertisingId {

    public AdvertisingId() {
    }

    /**
     * The marker is ignored: subclasses call this form with null, and it only runs the no-argument
     * constructor.
     */
    public AdvertisingId(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Idle extends AdvertisingId {
        public static final Idle instance = new Idle();

        public Idle() {
            super( null);
        }
    }

    public static final class Pending extends AdvertisingId {
        public static final Pending instance = new Pending();

        public Pending() {
            super( null);
        }
    }

    public static final class Failed extends AdvertisingId {
        public static final Failed instance = new Failed();

        public Failed() {
            super( null);
        }
    }

    public static final class Denied extends AdvertisingId {
        public static final Denied instance = new Denied();

        public Denied() {
            super( null);
        }
    }

    public static final class Unavailable extends AdvertisingId {
        public static final Unavailable instance = new Unavailable();

        public Unavailable() {
            super( null);
        }
    }

    public static final class Unknown extends AdvertisingId {
        public static final Unknown instance = new Unknown();

        public Unknown() {
            super( null);
        }
    }

    public static final class GoogleAdvertisingId extends AdvertisingId {
        /**
         * May be null; equals, hashCode and toString all accept a null token.
         */
        public final String token;
        public final boolean isLimitAdTrackingEnabled;

        public GoogleAdvertisingId(String token, boolean isLimitAdTrackingEnabled) {
            super(null);
            this.token = token;
            this.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GoogleAdvertisingId)) {
                return false;
            }
            GoogleAdvertisingId that = (GoogleAdvertisingId)other;
            // Intrinsics.areEqual treats two null tokens as equal and otherwise defers to
            // String.equals.
            if (!Intrinsics.areEqual(this.token, that.token)) {
                return false;
            }
            return this.isLimitAdTrackingEnabled == that.isLimitAdTrackingEnabled;
        }

        @Override
        public int hashCode() {
            String token = this.token;
            // The hash is the token's hash times 31, plus 1 when tracking is limited or 0
            // otherwise. A null token with the flag set hashes to 1. This matches equals, which
            // compares only these two fields.
            int result = (token == null ? 0 : token.hashCode()) * 31;
            return result + (this.isLimitAdTrackingEnabled ? 1 : 0);
        }

        @Override
        public String toString() {
            return "GoogleAdvertisingId(token=" + this.token + ", isLimitAdTrackingEnabled=" + this.isLimitAdTrackingEnabled + ')';
        }
    }
}
