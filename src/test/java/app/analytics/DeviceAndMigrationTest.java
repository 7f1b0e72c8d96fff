/*
 * Checks three things on Robolectric: how install referrer states reach a callback, how root
 * detection reacts to build tags, and how the legacy migrator fills a Stamp. The referrer test
 * records every callback in one list and compares the whole sequence; the migration test builds a
 * small legacy object whose fields and toString results are expected in the stamp.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.referrer.InstallReferrerState;
import app.referrer.PlayServiceHolder;
import app.referrer.ReferrerCallback;
import app.referrer.ReferrerState;
import app.referrer.ReferrerStateDispatcher;
import app.root.RootDetector;

import com.eltenix.analytics.internal.migrator.Stamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import migration.LegacyMigrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndMigrationTest {
    @Test
    public void referrerStatesKeepTheirNames() {
        List<ReferrerState> states = new ArrayList<>();
        // Both callback methods append to the same list, so the assertion checks the combined
        // order, not which method was called.
        ReferrerCallback callback = new ReferrerCallback() {
            @Override
            public void onReferrerState(ReferrerState state) {
                states.add(state);
            }

            @Override
            public void onReferrerStateClose(ReferrerState state) {
                states.add(state);
            }
        };
        ReferrerStateDispatcher dispatcher = new ReferrerStateDispatcher(callback,
                new PlayServiceHolder(new app.playservices.PlayServiceRepository(RuntimeEnvironment.getApplication())));
        dispatcher.handleState(InstallReferrerState.Failed.instance);
        dispatcher.handleState(new InstallReferrerState.InstallReferrerData("utm_source=ads", false, 1, 2));
        // Each handled state yields two entries, the mapped state followed by Unavailable, so two
        // inputs give four; the referrer data keeps its string, flag and both numbers.
        assertEquals(Arrays.asList(ReferrerState.Failed.instance, ReferrerState.Unavailable.instance,
                new ReferrerState.ReferrerData("utm_source=ads", false, 1, 2), ReferrerState.Unavailable.instance), states);
    }

    @Test
    public void rootDetectorReadsBuildTags() {
        // ShadowBuild changes Build.TAGS for this test; test-keys must count as rooted and
        // release-keys must not.
        ShadowBuild.setTags("test-keys");
        assertTrue(RootDetector.CHECKS.isDeviceRooted());
        ShadowBuild.setTags("release-keys");
        assertFalse(RootDetector.CHECKS.isDeviceRooted());
    }

    static final class Profile {
        final ConcurrentHashMap<String, Object> card = new ConcurrentHashMap<>();

        @Override
        public String toString() {
            return "user-1";
        }
    }

    static final class Legacy {
        final Profile profile = new Profile();
        /**
         * The same list is expected as both the tutorial data and the orders of the stamp.
         */
        final ArrayList<Object> progress = new ArrayList<>(Arrays.asList("tutorial:1", "order:A"));

        @Override
        public String toString() {
            return "5";
        }
    }

    @Test
    public void legacyMigrationFillsTheStamp() throws Exception {
        Legacy legacy = new Legacy();
        legacy.profile.card.put("name", "Ann");
        LegacyMigrator migrator = new LegacyMigrator("legacy", RuntimeEnvironment.getApplication());
        migrator.migrate(legacy);
        Stamp stamp = (Stamp) migrator.storage;
        // The expected level and user id are exactly what Legacy.toString and Profile.toString
        // return.
        assertEquals("5", stamp.level);
        assertEquals(legacy.profile.card, stamp.peopleCard);
        assertEquals(legacy.progress, stamp.tutorialData);
        assertEquals(legacy.progress, stamp.orders);
        assertEquals("user-1", stamp.userId);
    }
}
