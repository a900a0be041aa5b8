/*
 * Covers the count dialog that follows setting a wallpaper, the rivera more-apps screen and the
 * rahas timed message. Each test starts from a fresh install and reaches count through
 * setWallpaper, which repeats the wallpaper press. Texts, link URIs and share data are checked
 * against values the install launch stored as settings. The "react" preference and the static
 * tolerate.needy decide whether count survives a pause and resume.
 */
package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The count dialog, the more-apps screen and the timed message. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private adobe main;

    @Before
    public void launch() throws Exception {
        main = Device.install();
    }

    /** Sets the wallpaper the given number of times and opens the last count dialog. */
    private count setWallpaper(int times) {
        // Presses before the last one only raise the wallpaper count. Their started intents are
        // taken off the queue so Device.next opens the intent from the final press.
        for (int i = 1; i < times; i++) {
            main.findViewById(R.id.overseas).performClick();
            shadowOf(main).getNextStartedActivity();
        }
        main.findViewById(R.id.overseas).performClick();
        return Device.next(main, count.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void cache(television config) {
        Device.prefs().edit().putString("ching", new Gson().toJson(config)).commit();
    }

    private static Uri opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    /**
     * The centred layout hides the continue button, drops rate's right alignment and centres rate
     * in its parent.
     */
    private static boolean centred(count dialog) {
        RelativeLayout.LayoutParams rate = (RelativeLayout.LayoutParams)
                dialog.findViewById(R.id.spacecraft).getLayoutParams();
        return dialog.findViewById(R.id.academics).getVisibility() == View.GONE
                && rate.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] == 0
                && rate.getRules()[RelativeLayout.CENTER_IN_PARENT] == RelativeLayout.TRUE;
    }

    @Test
    public void countShowsItsTextsAndTheRatingPrompt() {
        count dialog = setWallpaper(1);

        assertEquals(Device.setting("phillip"), text(dialog, R.id.foods));
        assertEquals(Device.setting("colin"), text(dialog, R.id.savvy));
        assertEquals(Device.setting("accuracy"), text(dialog, R.id.zaire));
        assertEquals(Device.setting("detected"), text(dialog, R.id.spacecraft));
        assertEquals(Device.setting("complained"), text(dialog, R.id.academics));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dock).getVisibility());
        // After a single wallpaper, the dock is visible and the rating button keeps its
        // side-by-side layout.
        assertFalse(centred(dialog));
    }

    @Test
    public void ratingLayoutsCentreRateAfterEnoughWallpapers() {
        // The third wallpaper is expected to centre rate and set "medical" to 1.
        assertTrue(centred(setWallpaper(3)));
        assertEquals(1, Device.prefs().getLong("medical", 0));

        television config = Device.cached();
        // With gossip set to "other" and "flash" preset to 15, a single further wallpaper is
        // already enough to centre rate.
        config.gossip = "other";
        cache(config);
        Device.prefs().edit().putLong("flash", 15).commit();
        assertTrue(centred(setWallpaper(1)));
    }

    @Test
    public void rateOpensTheWebThenLaterPressesFollowTheReverend() {
        count dialog = setWallpaper(1);
        // The first rate press opens the web listing ("ruling" plus the package name) and records
        // 1 under "localized".
        dialog.findViewById(R.id.spacecraft).performClick();
        assertEquals(Uri.parse(Device.setting("ruling") + main.getPackageName()), opened(dialog));
        assertEquals(1, Device.prefs().getLong("localized", 0));

        // A second press opens the "nail" link instead and sets "react" to the "weather" value.
        dialog.findViewById(R.id.spacecraft).performClick();
        assertEquals(Uri.parse(Device.setting("nail") + Device.setting("holocaust")), opened(dialog));
        assertEquals(Device.setting("weather"), Device.setting("react"));

        television config = Device.cached();
        // Putting the "opposite" value into reverend changes the rate text to "madhup" and makes
        // rate open the more-apps screen.
        config.reverend = Device.setting("opposite");
        cache(config);
        dialog = setWallpaper(2); // three wallpapers: an odd count skips the opposite branch
        assertEquals(Device.setting("madhup"), text(dialog, R.id.zaire));
        dialog.findViewById(R.id.spacecraft).performClick();
        assertEquals(rivera.class.getName(),
                shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeLinksOpenInTheStoreAppWhenItIsInstalled() {
        // A fake store activity is registered for the scheme of the "crash" prefix, so both rate
        // and more-apps links are expected to resolve to it.
        ComponentName store = Device.installStore(Uri.parse(Device.setting("crash")).getScheme());

        count dialog = setWallpaper(1);
        dialog.findViewById(R.id.spacecraft).performClick();
        Intent rate = shadowOf(dialog).getNextStartedActivity();
        assertEquals(store, rate.getComponent());
        assertEquals(Uri.parse(Device.setting("crash") + main.getPackageName()), rate.getData());

        rivera more = Robolectric.buildActivity(rivera.class).setup().get();
        more.findViewById(R.id.kramer).performClick();
        Intent link = shadowOf(more).getNextStartedActivity();
        assertEquals(store, link.getComponent());
        assertEquals(Uri.parse(Device.setting("crash") + Device.setting("auditor")), link.getData());
    }

    @Test
    public void continueAndCloseEndCountWithoutAnAd() {
        count dialog = setWallpaper(1);
        // No continue interstitial is configured here, so continue and close both finish the
        // dialog right away.
        dialog.findViewById(R.id.academics).performClick();
        assertTrue(dialog.isFinishing());

        dialog = setWallpaper(1);
        dialog.findViewById(R.id.saras).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void countStaysOrClosesOnReturnByWhereTheUserWent() {
        main.findViewById(R.id.overseas).performClick();
        ActivityController<count> controller = Robolectric.buildActivity(count.class,
                shadowOf(main).getNextStartedActivity()).setup();

        // While needy holds the "janya" value, a resume keeps the dialog open whichever of the
        // three "react" values was stored, and resets "react" to the "enclosed" value.
        for (String kept : new String[] {"things", "enclosed", "suketu"}) {
            tolerate.needy = Device.setting("janya");
            Device.prefs().edit().putString("react", Device.setting(kept)).commit();
            controller.pause().resume();
            assertFalse(kept, controller.get().isFinishing());
            assertEquals(Device.setting("enclosed"), Device.setting("react"));
        }
        // needy is static and outlives the dialog, so it is cleared explicitly before the case
        // that must close count on resume.
        tolerate.needy = "";
        Device.prefs().edit().putString("react", Device.setting("suketu")).commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void moreAppsOpensEachLinkOnTheWebClosesAndShares() {
        rivera more = Robolectric.buildActivity(rivera.class).setup().get();

        assertEquals(Device.setting("wound"), text(more, R.id.jumping));
        assertEquals(Device.setting("studied"), text(more, R.id.trace));
        assertEquals(Device.setting("viewpoints"), text(more, R.id.urls));
        // Each icon is paired by index with the setting that holds its app's id, and each click is
        // expected to open the "ruling" web link for that id.
        int[] icons = {R.id.tran, R.id.whistle, R.id.waseem, R.id.dated,
                R.id.kramer, R.id.resolving, R.id.releasing, R.id.woes};
        String[] apps = {"predicts", "darlington", "deputy", "senator",
                "auditor", "oral", "paramhansa", "collection"};
        for (int i = 0; i < icons.length; i++) {
            more.findViewById(icons[i]).performClick();
            assertEquals(Uri.parse(Device.setting("ruling") + Device.setting(apps[i])), opened(more));
        }

        // Share sends the app's own web link as plain extra text, with the MIME type from the
        // "readable" setting.
        shadowOf(more).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Device.setting("readable"), share.getType());
        assertEquals(Device.setting("ruling") + more.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        more.findViewById(R.id.guyana).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void moreAppsOpensWithoutACachedConfig() {
        // With the cached config removed, the more-apps screen must still fill its texts from the
        // stored settings.
        Device.prefs().edit().remove("ching").commit();
        rivera more = Robolectric.buildActivity(rivera.class).setup().get();
        assertEquals(Device.setting("wound"), text(more, R.id.jumping));
    }

    @Test
    public void timedMessageShowsThenReturnsOk() {
        // "udyam" sets the message time in ms and "match" sets the text shown.
        Intent intent = new Intent(main, rahas.class).putExtra("udyam", 800L).putExtra("match", "Wait");
        rahas message = Robolectric.buildActivity(rahas.class, intent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) message.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Wait", ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals(Device.setting("things"), Device.setting("react"));

        // The screen is still up at 700 ms and finished by 900 ms, bracketing the 800 ms given in
        // the intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(message.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(message.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(message).getResultCode());
        // The result is RESULT_OK and carries an extra keyed by the "kept" setting.
        assertTrue(shadowOf(message).getResultIntent().hasExtra(Device.setting("kept")));
    }
}
