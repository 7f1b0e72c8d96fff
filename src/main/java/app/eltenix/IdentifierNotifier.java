/*
 * One-argument Kotlin function that forwards a received Long id to the holder's current
 * DTDIdentifiersListener, read at call time. A null or zero id, or a missing listener, drops the
 * id; a non-Long argument fails the cast.
 */
package app.eltenix;

import com.eltenix.analytics.external.analytics.DTDIdentifiersListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IdentifierNotifier extends Lambda implements Function1 {
    public final IdentifiersHolder holder;

    public IdentifierNotifier(IdentifiersHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Object invoke(Object value) {
        Long it = (Long)value;
        if (it != null && it.longValue() != 0L) {
            DTDIdentifiersListener listener = this.holder.listener;
            if (listener != null) {
                listener.didReceiveEltenixId(it);
            }
        }

        return Unit.INSTANCE;
    }
}
