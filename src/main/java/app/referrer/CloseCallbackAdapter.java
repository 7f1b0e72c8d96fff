/*
 * Turns a service-status result into a close notification: onAvailable reports ReferrerState.Ready
 * and onUnavailable reports ReferrerState.Unavailable, both through onReferrerStateClose.
 */
package app.referrer;

public final class CloseCallbackAdapter implements ServiceStatusListener {
    public final ReferrerCallback callback;

    public CloseCallbackAdapter(ReferrerCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAvailable() {
        this.callback.onReferrerStateClose(ReferrerState.Ready.instance);
    }

    @Override
    public void onUnavailable() {
        this.callback.onReferrerStateClose(ReferrerState.Unavailable.instance);
    }
}
