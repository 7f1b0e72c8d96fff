/*
 * Defines the referrer states that ReferrerCallback receives. ReferrerData holds the referrer
 * string, the instant flag, and the install-begin and click times in seconds; six marker
 * subclasses without fields stand for the other outcomes. ReferrerStateDispatcher builds
 * ReferrerData by copying an InstallReferrerData field for field and hands out the markers' shared
 * instances. CloseCallbackAdapter sends Ready or Unavailable as the close result. All fields are
 * final, so values do not change once built.
 */
package app.referrer;

import util.HashHelper;
import text.StringBuilderFactory;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReferrerState {
    public ReferrerState() {}

    public static final class ReferrerData extends ReferrerState {
        public final String installReferrer;
        public final boolean googlePlayInstant;
        public final long beginTimestampSeconds;
        public final long clickTimestampSeconds;

        public ReferrerData(
                String installReferrer,
                boolean googlePlayInstant,
                long beginTimestampSeconds,
                long clickTimestampSeconds
        ) {
            super();
            // Rejecting null keeps hashCode from failing later, since it calls
            // installReferrer.hashCode() without a guard.
            Intrinsics.checkNotNullParameter(installReferrer, "installReferrer");
            this.installReferrer = installReferrer;
            this.googlePlayInstant = googlePlayInstant;
            this.beginTimestampSeconds = beginTimestampSeconds;
            this.clickTimestampSeconds = clickTimestampSeconds;
        }

        /**
         * Two ReferrerData objects are equal only when the strings match by value and the flag and
         * both timestamps match exactly. A ReferrerData never equals an InstallReferrerData with
         * the same fields, because the instanceof test fails across the two hierarchies.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ReferrerState.ReferrerData)) {
                return false;
            } else {
                ReferrerState.ReferrerData that = (ReferrerState.ReferrerData)other;
                if (!Intrinsics.areEqual(this.installReferrer, that.installReferrer)) {
                    return false;
                } else if (this.googlePlayInstant != that.googlePlayInstant) {
                    return false;
                } else if (this.beginTimestampSeconds != that.beginTimestampSeconds) {
                    return false;
                } else {
                    return this.clickTimestampSeconds == that.clickTimestampSeconds;
                }
            }
        }

        @Override
        public int hashCode() {
            // With the flag false, the running value is installReferrer.hashCode() * 31 * 31, e.g.
            // 3 * 961 = 2883. HashHelper.combine and the click timestamp's Long.hashCode are applied
            // after that.
            int flag = this.googlePlayInstant ? 1 : 0;
            int result = (this.installReferrer.hashCode() * 31 + flag) * 31;
            result = HashHelper.combine(this.beginTimestampSeconds, result, 31);
            return Long.hashCode(this.clickTimestampSeconds) + result;
        }

        @Override
        public String toString() {
            // Output starts with ReferrerData( and uses the same labels as
            // InstallReferrerData.toString, so log lines from the two types differ only in the
            // class prefix.
            StringBuilder builder = StringBuilderFactory.newBuilder("ReferrerData(installReferrer=");
            builder.append(this.installReferrer);
            builder.append(", googlePlayInstantParam=");
            builder.append(this.googlePlayInstant);
            builder.append(", installBeginTimeStampSeconds=");
            builder.append(this.beginTimestampSeconds);
            builder.append(", referrerClickTimestampSeconds=");
            builder.append(this.clickTimestampSeconds);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class Pending extends ReferrerState {
        /**
         * Marker values carry no data. The dispatcher passes on this instance and the ones below,
         * and equality stays by identity because equals is inherited from Object.
         */
        public static final ReferrerState.Pending instance = new ReferrerState.Pending();

        public Pending() {
            super();
        }
    }

    public static final class Disconnected extends ReferrerState {
        public static final ReferrerState.Disconnected instance = new ReferrerState.Disconnected();

        public Disconnected() {
            super();
        }
    }

    public static final class Ready extends ReferrerState {
        public static final ReferrerState.Ready instance = new ReferrerState.Ready();

        public Ready() {
            super();
        }
    }

    public static final class NotSupported extends ReferrerState {
        public static final ReferrerState.NotSupported instance = new ReferrerState.NotSupported();

        public NotSupported() {
            super();
        }
    }

    public static final class Unavailable extends ReferrerState {
        public static final ReferrerState.Unavailable instance = new ReferrerState.Unavailable();

        public Unavailable() {
            super();
        }
    }

    public static final class Failed extends ReferrerState {
        public static final ReferrerState.Failed instance = new ReferrerState.Failed();

        public Failed() {
            super();
        }
    }
}
