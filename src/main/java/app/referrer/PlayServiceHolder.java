/*
 * Holds the non-null PlayServiceRepository that ReferrerStateDispatcher reads directly to run its
 * availability check after handling a state.
 */
package app.referrer;

import app.playservices.PlayServiceRepository;
import kotlin.jvm.internal.Intrinsics;

public final class PlayServiceHolder {
    public final PlayServiceRepository playServiceRepository;

    public PlayServiceHolder(PlayServiceRepository playServiceRepository) {
        super();
        Intrinsics.checkNotNullParameter(playServiceRepository, "playServiceRepository");
        this.playServiceRepository = playServiceRepository;
    }
}
