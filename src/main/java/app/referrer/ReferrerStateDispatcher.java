/*
 * Adapts raw install-referrer states into the callback-facing ReferrerState values. handleState
 * converts its argument and delivers it through callback.onReferrerState. Then, whichever branch
 * ran, it starts a Play-service availability check whose result arrives later through
 * onReferrerStateClose by way of CloseCallbackAdapter. reportError sends only
 * ReferrerState.Failed.instance and starts no availability check.
 */
package app.referrer;

import kotlin.jvm.internal.Intrinsics;

public final class ReferrerStateDispatcher implements app.referrer.ReferrerStateHandler {
    public final app.referrer.ReferrerCallback callback;
    public final app.referrer.PlayServiceHolder playServiceHolder;

    public ReferrerStateDispatcher(app.referrer.ReferrerCallback callback, app.referrer.PlayServiceHolder playServiceHolder) {
        super();
        this.callback = callback;
        this.playServiceHolder = playServiceHolder;
    }

    @Override
    public void reportError() {
        this.callback.onReferrerState(ReferrerState.Failed.instance);
    }

    @Override
    public void handleState(app.referrer.InstallReferrerState installReferrerState) {
        // A null state is rejected before any callback fires or any availability check starts.
        Intrinsics.checkNotNullParameter(installReferrerState, "installReferrerState");
        app.referrer.ReferrerCallback target;
        app.referrer.ReferrerState state;
        // The data case copies all four fields into a new ReferrerState.ReferrerData. The marker
        // cases are matched against the shared instance fields by identity. An argument that
        // matches no branch sends nothing to onReferrerState but still reaches the availability
        // check below.
        if (installReferrerState instanceof app.referrer.InstallReferrerState.InstallReferrerData) {
            app.referrer.InstallReferrerState.InstallReferrerData data = (app.referrer.InstallReferrerState.InstallReferrerData)installReferrerState;
            target = this.callback;
            state = new app.referrer.ReferrerState.ReferrerData(data.installReferrer, data.googlePlayInstant, data.beginTimestampSeconds, data.clickTimestampSeconds);
            target.onReferrerState(state);
        } else if (Intrinsics.areEqual(installReferrerState, app.referrer.InstallReferrerState.Pending.instance)) {
            target = this.callback;
            state = ReferrerState.Pending.instance;
            target.onReferrerState(state);
        } else if (Intrinsics.areEqual(installReferrerState, app.referrer.InstallReferrerState.Disconnected.instance)) {
            target = this.callback;
            state = ReferrerState.Disconnected.instance;
            target.onReferrerState(state);
        } else if (Intrinsics.areEqual(installReferrerState, app.referrer.InstallReferrerState.Ready.instance)) {
            target = this.callback;
            state = ReferrerState.Ready.instance;
            target.onReferrerState(state);
        } else if (Intrinsics.areEqual(installReferrerState, app.referrer.InstallReferrerState.NotSupported.instance)) {
            target = this.callback;
            state = ReferrerState.NotSupported.instance;
            target.onReferrerState(state);
        } else if (Intrinsics.areEqual(installReferrerState, app.referrer.InstallReferrerState.Unavailable.instance)) {
            target = this.callback;
            state = ReferrerState.Unavailable.instance;
            target.onReferrerState(state);
        } else if (Intrinsics.areEqual(installReferrerState, app.referrer.InstallReferrerState.Failed.instance)) {
            target = this.callback;
            state = ReferrerState.Failed.instance;
            target.onReferrerState(state);
        }

        // Runs after the state delivery, so for one call the callback gets onReferrerState before
        // onReferrerStateClose. A fresh CloseCallbackAdapter wraps the same callback on every
        // call.
        playServiceHolder.playServiceRepository.checkAvailability(new app.referrer.CloseCallbackAdapter(this.callback));
    }
}
