/*
 * Drives the interstitial placements by writing limit strings into config fields: desirable21 for
 * launch, desirable22 for the gallery, desirable31, desirable32 and desirable41 for the count and
 * more-apps screens. Each string is published with Device.update, and the test looks for the ad
 * unit in the log under each network's tag. Other tests call tolerate's counters and shouldShow
 * rule directly, use the portal field and date-keyed preference counters to gate the launch ad,
 * and check how organisms parses limit strings. Every test starts from a fresh install and edits
 * the cached config it left.
 */
package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.sql.Date;
import java.time.Duration;

/** Interstitials as the config's limit strings, the portal roll and the daily counters allow. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialsTest {

    private television config;
    /**
     * The install activity, kept as the context for direct calls to tolerate.shouldShow.
     */
    private adobe first;

    @Before
    public void firstLaunch() throws Exception {
        first = Device.install();
        config = Device.cached();
    }

    /** A limit string: 5 a day, shown from the first chance on, on the named network. */
    private static String limit(long mass, String network, String unit) {
        // By the organisms test, the fields are show limit, message millis, click limit, starting
        // frequency, show every, click ratio, network and ad unit. So limit(3000, …) gives 5 shows
        // and 5 clicks a day, starts at the first chance, shows every chance with ratio 1000, and
        // puts a 3000 ms message first.
        return "5," + mass + ",5,0,1,1000," + Device.setting(network) + "," + unit;
    }

    private static boolean shown(String tag, String unit) {
        // Only the captured log shows whether an ad was shown, so a placement counts as shown if
        // any message under the network's tag contains its unit.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(unit)) {
                return true;
            }
        }
        return false;
    }

    private static String today(String prefix, String placement) {
        // java.sql.Date prints the day as yyyy-mm-dd, so removing the dashes gives an eight-digit
        // day between prefix and placement, matching how the daily counters are keyed.
        return prefix + new Date(System.currentTimeMillis()).toString().replace("-", "") + placement;
    }

    @Test
    public void launchInterstitialShowsOnEachNetwork() throws Exception {
        config.desirable21 = limit(0, "tide", "admob-launch");
        adobe activity = Device.update(config);
        assertTrue(shown("AdMob", "admob-launch"));
        // Showing the launch ad bumps the count for the "plush" placement and leaves "react" at
        // the "suketu" value.
        assertEquals(1, tolerate.shownToday(activity, Device.setting("plush")));
        assertEquals(Device.setting("suketu"), Device.setting("react"));

        config.desirable21 = limit(0, "saral", "facebook-launch");
        Device.update(config);
        assertTrue(shown("FacebookAds", "facebook-launch"));

        // The unit carries a prefix before '#'; the log check matches only the part after it, and
        // this Unity case is expected to record a click for the day.
        config.desirable21 = limit(0, "anders", "game#unity-launch");
        activity = Device.update(config);
        assertTrue(shown("UnityAds", "unity-launch"));
        assertEquals(1, tolerate.clickedToday(activity, Device.setting("plush")));

        config.desirable21 = limit(0, "anders", "game#unity-ready");
        Device.update(config);
        assertTrue(shown("UnityAds", "unity-ready"));
    }

    @Test
    public void nonZeroMassShowsTheTimedMessageFirst() throws Exception {
        config.desirable21 = limit(3000, "tide", "admob-after-message");
        adobe activity = Device.update(config);
        // With a non-zero message time, the ad must not appear before the timed message runs.
        assertFalse(shown("AdMob", "admob-after-message"));

        // The message screen is started for a result, under the request code stored in the
        // "overhaul" setting.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Integer.parseInt(Device.setting("overhaul")), started.requestCode);
        rahas message = Robolectric.buildActivity(rahas.class, started.intent).setup().get();
        // Advancing the clock by exactly the message time lets rahas finish. Feeding its result
        // back to the launch activity is what triggers the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals(Device.setting("shriyans"), started.intent.getStringExtra("match"));
        assertTrue(message.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(message).getResultCode(),
                shadowOf(message).getResultIntent());
        assertTrue(shown("AdMob", "admob-after-message"));
    }

    @Test
    public void galleryInterstitialIsPreloadedThenShownAfterEnoughViews() throws Exception {
        config.desirable22 = limit(0, "tide", "admob-gallery");
        adobe activity = Device.update(config);
        Gallery gallery = activity.findViewById(R.id.coppermine);
        // getView is called for positions 0 to 3 in turn, up to 12 times, stopping as soon as the
        // preloaded gallery ad appears.
        for (int view = 0; view < 12 && !shown("AdMob", "admob-gallery"); view++) {
            gallery.getAdapter().getView(view % 4, null, gallery);
        }
        assertTrue(shown("AdMob", "admob-gallery"));
        assertEquals(1, tolerate.shownToday(activity, Device.setting("extend")));
    }

    @Test
    public void countAndMoreAppsScreensShowTheirInterstitials() throws Exception {
        config.desirable31 = limit(0, "tide", "admob-count");
        config.desirable32 = limit(0, "tide", "admob-continue");
        config.desirable41 = limit(0, "tide", "admob-more");
        adobe activity = Device.update(config);
        activity.findViewById(R.id.overseas).performClick();

        count dialog = Device.next(activity, count.class);
        assertTrue(shown("AdMob", "admob-count"));
        // Unlike a press with no continue ad configured, showing the continue interstitial keeps
        // the dialog open.
        dialog.findViewById(R.id.academics).performClick();
        assertTrue(shown("AdMob", "admob-continue"));
        assertFalse(dialog.isFinishing());

        // Creating the more-apps screen alone is enough to show its interstitial.
        Robolectric.buildActivity(rivera.class).setup();
        Device.idle();
        assertTrue(shown("AdMob", "admob-more"));
    }

    @Test
    public void portalRollAndDailyCountersGateTheLaunchInterstitial() throws Exception {
        String placement = Device.setting("plush");
        config.desirable21 = limit(0, "tide", "admob-gated");
        // A portal of 0 is expected to store "joins" as false and suppress the launch ad.
        config.portal = 0;
        Device.update(config);
        assertFalse(Device.prefs().getBoolean("joins", true));
        assertFalse(shown("AdMob", "admob-gated"));

        config.portal = Long.parseLong(Device.setting("dramas"));
        // Five shows already counted under today's "endpoint" key block the launch, and so do five
        // under today's "todays" key.
        Device.prefs().edit().putLong(today("endpoint", placement), 5).commit();
        Device.update(config);
        Device.prefs().edit().remove(today("endpoint", placement)).putLong(today("todays", placement), 5).commit();
        Device.update(config);
        assertFalse(shown("AdMob", "admob-gated"));

        // 86400000 ms is one day. A count of 5 stored under yesterday's key no longer blocks, so
        // the ad finally appears.
        String yesterday = new Date(System.currentTimeMillis() - 86400000L).toString().replace("-", "");
        Device.prefs().edit().remove(today("todays", placement))
                .putLong("endpoint" + yesterday + placement, 5).commit();
        Device.update(config);
        assertTrue(shown("AdMob", "admob-gated"));
    }

    @Test
    public void saferShowsEveryNthChanceFromTheStartUntilTheClickRatio() {
        // With arguments 2, 3 and 5, eight calls are expected to show only on the third and sixth
        // chance.
        boolean[] expected = {false, false, true, false, false, true, false, false};
        for (boolean show : expected) {
            assertEquals(show, tolerate.shouldShow(first, "rule", 2L, 3L, 5L));
        }
        // Once the "rule" placement's "brennan" counter holds 5, which equals the last argument,
        // shouldShow returns false.
        Device.prefs().edit().putLong("brennanrule", 5).commit();
        assertFalse(tolerate.shouldShow(first, "rule", 2L, 3L, 5L));
    }

    @Test
    public void organismsParsesALimitStringOrFallsBackToZeros() {
        // Fields past the eighth are ignored. Network and unit lose their spaces, and the network
        // is lower-cased. A fifth field of 0 is expected to read back as a showEvery of 1.
        organisms full = new organisms("3,1,5,2,0,4, Ab c ,x y,extra");
        assertEquals(3, full.showLimit);
        assertEquals(1, full.messageMillis);
        assertEquals(5, full.clickLimit);
        assertEquals(2, full.startingFrequency);
        assertEquals(1, full.showEvery);
        assertEquals(4, full.clickRatio);
        assertEquals("abc", full.network);
        assertEquals("xy", full.adId);

        // An empty eighth field, or a non-numeric first, fourth or sixth field, is expected to
        // leave every number at zero and both strings empty.
        for (String fallback : new String[] {"1,2,3,4,5,6,7,", "x,2,3,4,5,6,a,b", "1,2,3,four,5,6,a,b",
                "1,2,3,4,5,six,a,b"}) {
            organisms zeros = new organisms(fallback);
            assertEquals(0, zeros.showLimit + zeros.showEvery + zeros.clickRatio);
            assertEquals("", zeros.network + zeros.adId);
        }
    }
}
