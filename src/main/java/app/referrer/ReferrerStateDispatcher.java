/*
 * Adapts raw install-referrer states into the callback-facing ReferrerState values. handleState
 * converts its argument and delivers it through callback.onReferrerState. Then, whichever branch
 * ran, it starts a Play-service availability check whose result arrives later through
 * onReferrerStateClose by way of CloseCallbackAdapter. reportError sends only
 * ReferrerState.Failed.instance and starts no availability check.
 */
package app.referrer;

import kotlin.jvm.internal.Intrinsics;

public final class ReferrerStateDispatcher implements ReferrerStateHandler {
    public final ReferrerCallback callback;
    public final PlayServiceHolder playServiceHolder;

    public ReferrerStateDispatcher(ReferrerCallback callback, PlayServiceHolder playServiceHolder) {
        super();
        this.callback = callback;
        this.playServiceHolder = playServiceHolder;
    }

    @Override
    public void reportError() {
        this.callback.onReferrerState(ReferrerState.Failed.instance);
    }

    @Override
    public void handleState(InstallReferrerState installReferrerState) {
        // A null state is rejected before any callback fires or any availability check starts.
        Intrinsics.checkNotNullParameter(installReferrerState, "installReferrerState");
        // The data case copies all four fields into a new ReferrerState.ReferrerData. The marker
        // cases are matched against the shared instance fields by identity. An argument that
        // matches no branch sends nothing to onReferrerState but still reaches the availability
        // check below.
        if (installReferrerState instanceof InstallReferrerState.InstallReferrerData) {
            InstallReferrerState.InstallReferrerData data = (InstallReferrerState.InstallReferrerData)installReferrerState;
            this.callback.onReferrerState(new ReferrerState.ReferrerData(data.installReferrer, data.googlePlayInstant, data.beginTimestampSeconds, data.clickTimestampSeconds));
        } else if (Intrinsics.areEqual(installReferrerState, InstallReferrerState.Pending.instance)) {
            this.callback.onReferrerState(ReferrerState.Pending.instance);
        } else if (Intrinsics.areEqual(installReferrerState, InstallReferrerState.Disconnected.instance)) {
            this.callback.onReferrerState(ReferrerState.Disconnected.instance);
        } else if (Intrinsics.areEqual(installReferrerState, InstallReferrerState.Ready.instance)) {
            this.callback.onReferrerState(ReferrerState.Ready.instance);
        } else if (Intrinsics.areEqual(installReferrerState, InstallReferrerState.NotSupported.instance)) {
            this.callback.onReferrerState(ReferrerState.NotSupported.instance);
        } else if (Intrinsics.areEqual(installReferrerState, InstallReferrerState.Unavailable.instance)) {
            this.callback.onReferrerState(ReferrerState.Unavailable.instance);
        } else if (Intrinsics.areEqual(installReferrerState, InstallReferrerState.Failed.instance)) {
            this.callback.onReferrerState(ReferrerState.Failed.instance);
        }

        // Runs after the state delivery, so for one call the callback gets onReferrerState before
        // onReferrerStateClose. A fresh CloseCallbackAdapter wraps the same callback on every
        // call.
        playServiceHolder.playServiceRepository.checkAvailability(new CloseCallbackAdapter(this.callback));
    }
}
