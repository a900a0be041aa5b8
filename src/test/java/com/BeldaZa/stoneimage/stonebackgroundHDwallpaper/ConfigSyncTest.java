/*
 * Checks how a launch reconciles the cached config under "ching" and its counter "chitta" with the
 * remote record at the path Device.record builds, with one test for each branch. Each test begins
 * with a first install against an empty database, then seeds the cache, the remote record or the
 * installed packages. It relaunches through Start.open or Device.update and reads the outcome back
 * from preferences and the database. The "deadlines" preference is the signal that a launch
 * applied the cached config.
 */
package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The config sync with the remote database on launch, branch by branch. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {

    /**
     * Baseline counter, parsed from the "dramas" setting that the install launch stored; later
     * tests compare "chitta" against it.
     */
    private long withstand;
    /**
     * Copy of the config the install launch cached. Its indie field is overwritten with the
     * "european" setting so a test can tell it apart from the bundled defaults.
     */
    private television debug;

    @Before
    public void firstLaunch() throws Exception {
        // Device.install empties the database and launches once, so the settings read on the next
        // lines exist before they are parsed.
        Device.install();
        withstand = Long.parseLong(Device.setting("dramas"));
        debug = Device.cached();
        debug.indie = Device.setting("european");
    }

    /**
     * Every cache write and cache comparison goes through this one serializer, so equal configs
     * compare as equal strings.
     */
    private static String json(Object value) {
        return new Gson().toJson(value);
    }

    /** Caches a config that turns on the debug marker once applyConfig applies it. */
    private void cacheDebugConfig(long counter) {
        // commit rather than apply makes the write synchronous, so the next launch reads the new
        // cache and counter.
        Device.prefs().edit().putString("ching", json(debug)).putLong("chitta", counter).commit();
    }

    private static boolean applied() {
        // A missing key reads as false, which counts as "not applied".
        return Device.prefs().getBoolean("deadlines", false);
    }

    private static recruits remoteRecord() {
        // One-element array so the anonymous listener can hand its result back; it stays null if
        // the read is cancelled.
        final recruits[] read = new recruits[1];
        Device.record().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(recruits.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The snapshot callback is posted to the main looper, so it runs only when the looper is
        // drained here.
        Device.idle();
        return read[0];
    }

    @Test
    public void withNoRemoteRecordTheBundledDefaultsArePublishedAndCached() {
        recruits record = remoteRecord();

        // With an empty database, the install launch is expected to have written its bundled
        // counter to the remote record and to "chitta" alike.
        assertEquals(withstand, record.msdn);
        assertEquals(withstand, Device.prefs().getLong("chitta", 0));
        assertEquals(Device.prefs().getString("ching", ""), json(record.warranties));
        // The published config carries the bundled "brush" value, not the "european" value given
        // to debug.
        assertEquals(Device.setting("brush"), record.warranties.indie);
    }

    @Test
    public void equalCountersApplyTheCache() throws Exception {
        // Cached counter equals the bundled one, so the launch is expected to apply the cache
        // without replacing it.
        cacheDebugConfig(withstand);

        Start.open();

        assertTrue(applied());
        assertEquals(json(debug), Device.prefs().getString("ching", ""));
    }

    @Test
    public void differentCountersFetchCacheAndApplyTheRecord() throws Exception {
        // Device.update publishes debug under the cached counter plus one (for example 7 becomes
        // 8) and relaunches, so the counters differ.
        Device.update(debug);

        assertTrue(applied());
        assertEquals(json(debug), Device.prefs().getString("ching", ""));
        assertEquals(withstand + 1, Device.prefs().getLong("chitta", 0));
    }

    @Test
    public void remoteCounter999AcceptsTheCacheWithoutFetching() throws Exception {
        cacheDebugConfig(withstand);
        // The remote record keeps the bundled config, so a fetch would overwrite debug; the
        // unchanged counter shows the cache was used as it stands.
        Device.remote(999, Device.cached());

        Start.open();

        assertTrue(applied());
        assertEquals(withstand, Device.prefs().getLong("chitta", 0));
    }

    @Test
    public void withoutPlayServicesTheCacheAppliesOnlyOnceItsCounterReachedWithstand() throws Exception {
        // Removing the Play services package makes the launch ignore the newer remote counter
        // (withstand + 5).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        Device.remote(withstand + 5, Device.cached());
        cacheDebugConfig(withstand);

        Start.open();
        assertTrue(applied());
        assertEquals(withstand, Device.prefs().getLong("chitta", 0));

        // A cached counter one below the baseline is expected not to be applied on the next
        // launch.
        cacheDebugConfig(withstand - 1);
        Start.open();
        assertFalse(applied());
    }
}
