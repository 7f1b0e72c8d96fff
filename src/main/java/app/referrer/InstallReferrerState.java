/*
 * Models the install-referrer outcomes handed to ReferrerStateHandler.handleState as subclasses of
 * one abstract type. InstallReferrerData carries the referrer string, the instant flag and two
 * second-based timestamps. Six field-less markers stand for the pending, disconnected, ready,
 * not-supported, unavailable and failed outcomes. None of the markers overrides equals, so they
 * compare by identity and callers pass their shared instance fields. ReferrerStateDispatcher
 * converts these values into ReferrerState values for ReferrerCallback.
 */
package app.referrer;

import util.HashHelper;
import text.StringBuilderFactory;
import kotlin.jvm.internal.Intrinsics;

public abstract class InstallReferrerState {
    public InstallReferrerState() {}

    public static final class InstallReferrerData extends InstallReferrerState {
        public final String installReferrer;
        public final boolean googlePlayInstant;
        public final long beginTimestampSeconds;
        public final long clickTimestampSeconds;

        public InstallReferrerData(
                String installReferrer,
                boolean googlePlayInstant,
                long beginTimestampSeconds,
                long clickTimestampSeconds
        ) {
            super();
            // A null referrer string is rejected here, so hashCode can call
            // installReferrer.hashCode() without a null guard.
            Intrinsics.checkNotNullParameter(installReferrer, "installReferrer");
            this.installReferrer = installReferrer;
            this.googlePlayInstant = googlePlayInstant;
            this.beginTimestampSeconds = beginTimestampSeconds;
            this.clickTimestampSeconds = clickTimestampSeconds;
        }

        /**
         * Value equality over all four fields, with the string compared through
         * Intrinsics.areEqual and the three primitives through ==. These are the same fields that
         * hashCode combines, so equal objects hash alike.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof InstallReferrerState.InstallReferrerData)) {
                return false;
            } else {
                InstallReferrerState.InstallReferrerData that = (InstallReferrerState.InstallReferrerData)other;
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
            // Worked example: a referrer whose String.hashCode is 2, with the instant flag set,
            // gives (2 * 31 + 1) * 31 = 1953 before the timestamps are folded in. Int overflow
            // simply wraps.
            int flag = this.googlePlayInstant ? 1 : 0;
            int result = (this.installReferrer.hashCode() * 31 + flag) * 31;
            // HashHelper.combine receives the begin timestamp, the running result and the multiplier
            // 31. The click timestamp's Long.hashCode is then added unmultiplied as the last term.
            result = HashHelper.combine(this.beginTimestampSeconds, result, 31);
            return Long.hashCode(this.clickTimestampSeconds) + result;
        }

        @Override
        public String toString() {
            // The labels in the output differ from the field names, e.g.
            // InstallReferrerData(installReferrer=x, googlePlayInstantParam=false,
            // installBeginTimeStampSeconds=10, referrerClickTimestampSeconds=5).
            StringBuilder builder = StringBuilderFactory.newBuilder("InstallReferrerData(installReferrer=");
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

    public static final class Pending extends InstallReferrerState {
        /**
         * ReferrerStateDispatcher matches this shared instance, and the ones below, through
         * Intrinsics.areEqual, which falls back to identity here. A separately constructed Pending
         * therefore matches none of its branches.
         */
        public static final InstallReferrerState.Pending instance = new InstallReferrerState.Pending();

        public Pending() {
            super();
        }
    }

    public static final class Disconnected extends InstallReferrerState {
        public static final InstallReferrerState.Disconnected instance = new InstallReferrerState.Disconnected();

        public Disconnected() {
            super();
        }
    }

    public static final class Ready extends InstallReferrerState {
        public static final InstallReferrerState.Ready instance = new InstallReferrerState.Ready();

        public Ready() {
            super();
        }
    }

    public static final class NotSupported extends InstallReferrerState {
        public static final InstallReferrerState.NotSupported instance = new InstallReferrerState.NotSupported();

        public NotSupported() {
            super();
        }
    }

    public static final class Unavailable extends InstallReferrerState {
        public static final InstallReferrerState.Unavailable instance = new InstallReferrerState.Unavailable();

        public Unavailable() {
            super();
        }
    }

    public static final class Failed extends InstallReferrerState {
        public static final InstallReferrerState.Failed instance = new InstallReferrerState.Failed();

        public Failed() {
            super();
        }
    }
}
