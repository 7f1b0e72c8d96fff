/*
 * Queues people-profile operations against the IPeopleService held in the public service field.
 * set, getValue and setOnce each wrap their arguments in a local task class and hand it to
 * QueueManager.Companion.runIncoming, and the task reads service only when invoked, so the field
 * must be assigned by then for any work to happen. Before a key reaches PeopleValidatorRules,
 * getValue, setOnce and validateParameter look it up in ReservedKey with a case-insensitive scan
 * and replace a match with the reserved spelling. validateParameter packages that sequence, plus
 * an exclusion check, for the increment tasks.
 */
package app.people;

import app.model.FloatParameter;
import app.model.IncrementParameter;
import app.model.PeopleParameter;
import app.model.ReservedKey;

import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.queue.QueueManager;
import com.eltenix.analytics.internal.services.IPeopleService;
import com.eltenix.analytics.internal.validator.PeopleValidatorRules;
import com.eltenix.analytics.internal.validator.Validator;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class PeopleTracker {

    /**
     * Null until assigned; each task checks it first and skips the service call when it is null.
     */
    public IPeopleService service;

    // Maps a reserved key to its canonical spelling, checks its value type and drops excluded keys.
    public static final PeopleValidatorRules.ValidPeopleParameter validateParameter(PeopleTracker tracker, String key, PeopleParameter value, String methodName) {
        // Linear case-insensitive scan where the first match wins: a key differing from a
        // ReservedKey's key only in letter case resolves to that entry, and an unmatched key
        // leaves reserved null and keeps its own spelling.
        ReservedKey[] values = ReservedKey.values();
        int length = values.length;
        ReservedKey reserved = null;
        int i = 0;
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
        // A reserved key whose value has the wrong type returns null before the generic set
        // validation runs.
        if (reserved != null) {
            key = reserved.key;
            if (!PeopleValidatorRules.INSTANCE.validateReservedValueType(reserved, value)) {
                return null;
            }
        }
        // validateSet runs before the exclusion check, so its result is discarded when the
        // canonical key is excluded under "pe".
        PeopleValidatorRules.ValidPeopleParameter validatedSet = PeopleValidatorRules.INSTANCE.validateSet(methodName, key, value);
        if (Validator.INSTANCE.isExcluded("pe", key)) {
            return null;
        }
        return validatedSet;
    }

    /**
     * Validates the key as given, without reserved-key mapping, and does nothing when no service
     * is set.
     */
    public final void set(final String key, final PeopleParameter value, final String methodName) {
        final class SetTask extends Lambda implements Function0 {
            SetTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                IPeopleService peopleService = service;
                PeopleValidatorRules.ValidPeopleParameter peopleParameter = null;
                if (peopleService != null) {
                    // A null result from validateSet means nothing is stored.
                    peopleParameter = PeopleValidatorRules.INSTANCE.validateSet(methodName, key, value);
                    if (peopleParameter != null) {
                        peopleService.setValue(peopleParameter.getKey(), peopleParameter.getPeopleParameter());
                    }
                }
                return Unit.INSTANCE;
            }
        }

        // Only enqueues; validation and storing happen when the queue invokes the task.
        QueueManager.Companion.runIncoming(new SetTask());
    }

    /**
     * On the no-service and rejected-key paths the callback is called with null; on a valid key it
     * is handed to the service's getValue, which decides when it runs.
     */
    public final void getValue(final String key, final Function1<? super PeopleParameter, Unit> callback) {
        final class GetValueTask extends Lambda implements Function0 {
            GetValueTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                IPeopleService peopleService = service;
                if (peopleService != null) {
                    ReservedKey[] values = ReservedKey.values();
                    int length = values.length;
                    ReservedKey reserved = null;
                    int i = 0;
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
                    // A reserved match replaces the caller's spelling so the lookup uses the
                    // canonical key.
                    String keyName = reserved != null ? reserved.key : key;
                    // validateKey returns null for a rejected key; "getValue" is the method name
                    // it is checked under.
                    String validKey = PeopleValidatorRules.INSTANCE.validateKey("getValue", keyName);
                    if (validKey != null) {
                        peopleService.getValue(validKey, callback);
                    } else {
                        callback.invoke(null);
                    }
                } else {
                    callback.invoke(null);
                }
                return Unit.INSTANCE;
            }
        }

        QueueManager.Companion.runIncoming(new GetValueTask());

    }

    /**
     * Same mapping and type check as validateParameter but without the exclusion check; the result
     * is stored with setValue, and a missing service is reported under the caller's methodName.
     */
    public final void setOnce(final String key, final PeopleParameter value, final String methodName) {
        final class SetOnceTask extends Lambda implements Function0 {
            SetOnceTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                IPeopleService peopleService = service;
                if (peopleService != null) {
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
                    String keyName = reserved == null ? key : reserved.key;
                    if (reserved != null) {
                        // A reserved key with a value of the wrong type ends the task with nothing
                        // stored.
                        if (!PeopleValidatorRules.INSTANCE.validateReservedValueType(reserved, value)) {
                            return Unit.INSTANCE;
                        }
                    }
                    PeopleValidatorRules.ValidPeopleParameter validatedSet = PeopleValidatorRules.INSTANCE.validateSet(methodName, keyName, value);
                    if (validatedSet != null) {
                        peopleService.setValue(validatedSet.getKey(), validatedSet.getPeopleParameter());
                    }
                } else {
                    Core.INSTANCE.getAnalyticsProxy().reportServiceUnavailable(methodName);
                }
                return Unit.INSTANCE;
            }
        }

        QueueManager.Companion.runIncoming(new SetOnceTask());

    }

    public final void increment(String key, IncrementParameter value) {
        QueueManager.Companion.runIncoming(new IncrementTask(this, key, value));
    }

    public final void increment(String key, FloatParameter value) {
        QueueManager.Companion.runIncoming(new IncrementFloatTask(this, key, value));
    }

    public final void unset(List<String> keys) {
        QueueManager.Companion.runIncoming(new UnsetTask(this, keys));
    }

    public final void clearUser() {
        QueueManager.Companion.runIncoming(new ClearUserTask(this));
    }
}
