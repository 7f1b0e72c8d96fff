/*
 * Task that removes a list of people keys through the tracker's service when invoked. Each key
 * matching a ReservedKey case-insensitively takes that reserved spelling, the mapped list is
 * passed once to validateUnset under "unset", and whatever that returns goes to service.unset.
 * When no service is set the call is reported and no key is touched.
 */
package app.people;

import app.model.ReservedKey;

import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.services.IPeopleService;
import com.eltenix.analytics.internal.validator.PeopleValidatorRules;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class UnsetTask extends Lambda implements Function0 {

    public final PeopleTracker tracker;
    public final List<String> keys;

    public UnsetTask(PeopleTracker tracker, List<String> keys) {
        super(0);
        this.tracker = tracker;
        this.keys = keys;
    }

    @Override
    public Object invoke() {
        IPeopleService service = tracker.service;
        if (service == null) {
            Core.INSTANCE.getAnalyticsProxy().reportServiceUnavailable("unset");
        } else {
            // Keeps input order and duplicates; an empty keys list still reaches validateUnset and
            // service.unset as an empty list.
            List<String> destination = new ArrayList<>();
            for (String key : keys) {
                ReservedKey[] values = ReservedKey.values();
                int length = values.length;
                int i = 0;
                ReservedKey reserved = null;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    ReservedKey reservedKey = values[i];
                    if (StringsKt.equals(reservedKey.key, key, true)) {
                        reserved = reservedKey;
                        break;
                    }
                    i++;
                }
                // Unmatched keys pass through unchanged.
                String keyName = reserved == null ? key : reserved.key;
                destination.add(keyName);
            }
            service.unset(PeopleValidatorRules.INSTANCE.validateUnset("unset", destination));

        }
        return Unit.INSTANCE;
    }
}
