/*
 * Zero-argument Kotlin function that, when invoked, stores the DTDIdentifiersListener in the
 * shared IdentifiersHolder and returns Unit. It then notifies the holder's ReferralListener, if
 * one is set. Because the listener is stored first, notifySdkBackendIdentifier already sees it in place.
 */
package app.eltenix;

import com.eltenix.analytics.external.analytics.DTDIdentifiersListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListenerSetter extends Lambda implements Function0 {
    public final IdentifiersHolder holder;
    public final DTDIdentifiersListener listener;

    public ListenerSetter(IdentifiersHolder holder, DTDIdentifiersListener listener) {
        super(0);

        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        IdentifiersHolder target = this.holder;
        target.listener = this.listener;
        ReferralListener referralListener = target.callback;
        if (referralListener != null) {
            referralListener.notifySdkBackendIdentifier();
        }

        return Unit.INSTANCE;
    }
}
