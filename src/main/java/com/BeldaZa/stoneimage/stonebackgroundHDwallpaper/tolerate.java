/*
 * Loads and shows full-screen ads through static state shared by every caller. init reads network
 * names, an error suffix and a request code from the "disturbing" preferences once, and setNetwork
 * picks which name the load methods compare against. loadAndShow and preload create the ad object
 * and its listener and remember the activity, context and placement for the callbacks. Display
 * goes through showLoaded or showPreloaded, which count the display under daily "endpoint" keys
 * and then either call showAd at once or start rahas, so that handleResult calls showAd on
 * RESULT_OK. The listeners add clicks and finished Unity views to daily "todays" keys.
 */
package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper that loads and shows interstitials from one of three networks (AdMob, Facebook
 * Audience Network, Unity Ads). The network is picked by comparing adNetwork with names stored in
 * the "disturbing" preferences. All state is static, so only one request of each kind is tracked
 * at a time. Call init() and setNetwork() before any other method.
 */
public class tolerate {

    /**
     * Used by loadAndShow, which shows the ad as soon as it loads. privacy and facebookAd belong to
     * preload, which loads without showing.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Public so other code can reach the preloaded AdMob ad. isPreloaded reads isLoaded() from it,
     * showAd shows it when fromCallback is false, and release sets it to null.
     */
    public static com.google.android.gms.ads.InterstitialAd privacy;
    /**
     * Shared by both load paths; each AdMob load builds a fresh request and overwrites this one.
     */
    private static AdRequest adMobRequest;
    /**
     * loadAndShow's Facebook ad. Its own load callback shows it, and showAd also shows it when
     * fromCallback is true.
     */
    private static InterstitialAd facebookInterstitial;
    private static InterstitialAd facebookAd;

    /**
     * Reassigned to the caller activity's "disturbing" file at the start of most methods and in
     * the listeners. The callbacks and showAd read whichever instance was assigned last.
     */
    private static SharedPreferences prefs;
    /**
     * Set only by showPreloaded, which uses it to start rahas for a result.
     */
    private static Activity callerActivity;
    /**
     * Set by both load methods. Unity shows, showLoaded's rahas start and the class-name checks in
     * isPreloaded and showPreloaded all use it, so a later load call moves them to the newer
     * activity.
     */
    private static Activity currentActivity;
    /**
     * Assigned only in showPreloaded. The toasts in isPreloaded and showAd use it.
     */
    private static Context appContext;
    /**
     * Set by both load methods. Used for toasts and for the intent that showLoaded builds.
     */
    private static Context toastContext;

    /**
     * Read from "fees". Serves only as the fallback text when init parses the "overhaul" request
     * code.
     */
    private static String feesPref;
    /**
     * Holds the lowercased value from setNetwork. The three stored names are compared as read, so
     * a stored name with capitals never matches.
     */
    private static String adNetwork;
    private static String adMobNetworkName;
    private static String facebookNetwork;
    private static String unityNetwork;
    /**
     * Default for every preference read and the replacement for dateSeparator when day keys are
     * built.
     */
    private static String emptyString;
    /**
     * Read from "debian" and appended to logged and toasted error text.
     */
    private static String errorSuffix;
    /**
     * java.sql.Date.toString yields yyyy-mm-dd, so removing this separator leaves eight digits
     * that name the current day in the key.
     */
    private static String dateSeparator;

    /**
     * Request code for starting rahas. handleResult shows the ad only when a result arrives with
     * this same code.
     */
    private static int requestCode;
    /**
     * Counts load requests since init() first ran. isPreloaded reports nothing loaded while this is
     * still 0.
     */
    private static int requestCount;

    /**
     * Tells showAd() which pair of ads to show. true means the loadAndShow ads, false means the
     * preload ads.
     */
    private static boolean fromCallback;

    /**
     * needy is set by showPreloaded and showLoaded to the displayed endpoint. doyle is set by
     * loadAndShow, and its click listeners read it. restless is set by both load methods. steroid
     * is set by preload, and its listeners read it.
     */
    public static String needy;
    public static String doyle;
    public static String restless;
    public static String steroid;

    /**
     * assure and fraudulent hold the Unity game id and placement parsed by loadAndShow; logger and
     * resets hold the same pair for preload. An empty pair means the last uri was not in the
     * two-part form.
     */
    public static String assure = "";
    public static String fraudulent = "";
    public static String logger = "";
    public static String resets = "";

    /**
     * A null network throws here. Every later network check uses equals on this field, so it must
     * be set before the load, show or check methods run.
     */
    public static void setNetwork(String network) {
        adNetwork = network.toLowerCase();
    }

    /**
     * Runs its body only while facebookNetwork is null. getString returns the non-null default
     * when a key is absent, so after the third read later calls skip everything, including the
     * requestCount reset. Integer.parseInt takes "overhaul", or "fees" when that is absent. If
     * neither holds a number, it throws NumberFormatException out of init. facebookNetwork is
     * already set by then, so a second call does not retry.
     */
    public static void init(Activity a) {
        if (facebookNetwork == null) {
            prefs = a.getSharedPreferences("disturbing", 0);
            requestCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("debian", emptyString);
            feesPref = prefs.getString("fees", emptyString);
            facebookNetwork = prefs.getString("saral", emptyString);
            adMobNetworkName = prefs.getString("tide", emptyString);
            unityNetwork = prefs.getString("anders", emptyString);
            requestCode = Integer.parseInt(prefs.getString("overhaul", feesPref));
            dateSeparator = "-";
        }
    }

    /**
     * The key is "endpoint", then the day as eight digits, then endpoint; for endpoint "home" it
     * is "endpoint" + digits + "home". showPreloaded and showLoaded write these counters, and a
     * day with no display returns 0. This also replaces the shared prefs field with this
     * activity's file.
     */
    public static long shownToday(Activity a, String endpoint) {
        String key = "endpoint" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + endpoint;
        prefs = a.getSharedPreferences("disturbing", 0);
        return Long.valueOf(prefs.getLong(key, 0));
    }

    /**
     * Same daily key scheme as shownToday, under the "todays" prefix. The ad listeners increment these
     * counters on clicks and on completed or failed Unity views.
     */
    public static long clickedToday(Activity a, String endpoint) {
        // Like shownToday, this replaces the shared prefs field as a side effect. A new day gives
        // a new key, so the count restarts at 0.
        String key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + endpoint;
        prefs = a.getSharedPreferences("disturbing", 0);
        return Long.valueOf(prefs.getLong(key, 0));
    }

    /**
     * Increments the persistent "bhagat"+endpoint counter on every call, even when it returns
     * false. It returns true once that count passes startingFrequency, then every showEvery calls,
     * as long as the "brennan"+endpoint count is below clickRatio. With startingFrequency 2 and
     * showEvery 3, counts 3, 6 and 9 give offsets 0, 3 and 6, which are divisible by 3, so they
     * pass; counts 1 to 2, 4 and 5 do not. showEvery must be non-zero once the count passes
     * startingFrequency, or the long modulo throws ArithmeticException. Null Long arguments throw
     * on unboxing.
     */
    public static Boolean shouldShow(Activity a, String endpoint, final Long startingFrequency, Long showEvery, Long clickRatio) {
        prefs = a.getSharedPreferences("disturbing", 0);
        SharedPreferences.Editor editor = prefs.edit();
        String prefId = "bhagat" + endpoint;
        Long showCount = Long.valueOf(prefs.getLong(prefId, 0));
        showCount = showCount + 1;
        editor.putLong(prefId, showCount);
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory copy at
        // once, so the reads below see the new count.
        editor.apply();
        prefs = a.getSharedPreferences("disturbing", 0);
        String clickCountPrefIndex = "brennan" + endpoint;
        Long clickCount = prefs.getLong(clickCountPrefIndex, 0);
        // This is the number of calls since the first eligible one, so it is 0 on the first call
        // past startingFrequency.
        Long clickTotal = showCount - startingFrequency - 1;

        return (showCount > startingFrequency && clickTotal % showEvery == 0) && clickCount < clickRatio;
    }

    //  Loads an interstitial and shows it once it has loaded
    public static void loadAndShow(final String uri, Activity a, final Long mass, final String placement) {
        // This runs before the try, so a null activity throws out of the method uncaught.
        prefs = a.getSharedPreferences("disturbing", 0);
        try {
            // The listeners and showLoaded read these fields when callbacks fire. A second call
            // before a load finishes makes the first ad count and show against the newer activity
            // and placement.
            currentActivity = a;
            toastContext = a;
            doyle = placement;
            restless = placement;
            // isPreloaded treats a count of 0 as nothing requested. Calls to either load method
            // raise it.
            requestCount = requestCount + 1;
            // A null adNetwork throws here, and the catch below reports it.
            if (adNetwork.equals(adMobNetworkName)) {

                // A new ad replaces any earlier one. onAdLoaded checks the static field, so
                // release nulling it before the load finishes stops the show.
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(a);
                adMobInterstitial.setAdUnitId(uri);
                adMobRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // mass is unboxed into showLoaded's long appId, so a null mass throws inside
                        // the listener. placement becomes the endpoint counted in the "endpoint"
                        // daily keys.
                        if (adMobInterstitial != null)
                            showLoaded(currentActivity, mass, placement);
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        // The error code goes to stdout. The toast appears only when the
                        // "deadlines" flag is true; the same flag gates every toast here.
                        System.out.println(error + errorSuffix);
                        if (prefs.getBoolean("deadlines", false))
                            Toast.makeText(toastContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override public void onAdOpened() { }

                    @Override
                    public void onAdClosed() { }

                    @Override
                    public void onAdLeftApplication() {
                        // Each click adds 1 to two daily counters, the placement's and the shared
                        // "acoustic" one. Both counters start from 0 when absent.
                        SharedPreferences.Editor editor = prefs.edit();
                        // Reads doyle when the callback fires, not when the request was made. A
                        // later loadAndShow call therefore moves this click count to the newer
                        // placement. The second key counts the same click under the name stored in
                        // "acoustic".
                        String key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + doyle;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) +  prefs.getString("acoustic", emptyString);
                        editor.putLong(key, 1 +prefs.getLong(key, 0));
                        editor.apply();
                        // Points prefs back at the load-time activity's file, since other methods
                        // may have replaced it in between.
                        prefs = currentActivity.getSharedPreferences("disturbing", 0);
                    }
                });
                // The request is asynchronous; the method returns, and display happens in
                // onAdLoaded.
                adMobInterstitial.loadAd(adMobRequest);

            } else if (adNetwork.equals(facebookNetwork)) {

                // The constructor takes the context and the placement id given as uri.
                facebookInterstitial = new InterstitialAd(a, uri);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {}

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Only the SDK's message is printed here; unlike the AdMob path,
                        // errorSuffix is not appended.
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("deadlines", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Facebook shows directly on load and skips showLoaded. The "endpoint" daily
                        // counters and the rahas step are not used on this path.
                        if (facebookInterstitial!=null)
                            facebookInterstitial.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        // Same two-counter click count as the AdMob path, keyed by doyle and the
                        // "acoustic" name.
                        String key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + doyle;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) +  prefs.getString("acoustic", emptyString);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("disturbing", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // Asynchronous, like the AdMob load. Display happens in onAdLoaded.
                facebookInterstitial.loadAd();

            } else if (adNetwork.equals(unityNetwork)) {

                // uri must be "gameId#placementId". "123#video" gives two parts, but "123" or
                // "123#" gives one, because split drops trailing empty strings, so the else branch
                // runs.
                String idTemp[] = uri.split("#");
                // Cleared before parsing so that a bad uri leaves no stale ids for showAd.
                assure = "";
                fraudulent = "";

                if (idTemp.length == 2) {
                    assure = idTemp[0];
                    fraudulent = idTemp[1];
                    // A placement that is already ready is shown at once; otherwise it shows
                    // from the ready callback.
                    if (!UnityAds.isReady(fraudulent)) {
                        // initialize is given the game id, this listener and the "deadlines" flag
                        // as the SDK's test-mode argument.
                        UnityAds.initialize(currentActivity, assure, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // The ready callback names a placement; only the one parsed from
                                // uri is shown.
                                if (s.equals(fraudulent))
                                    UnityAds.show(currentActivity, fraudulent);
                            }

                            @Override public void onUnityAdsStart(String s) { }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Both a completed view and an error add to the daily counters. A
                                // skipped view adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + doyle;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) +  prefs.getString("acoustic", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("disturbing", 0);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + doyle;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) +  prefs.getString("acoustic", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("disturbing", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                // Prints the error text only.
                                System.out.println(s);
                                if (prefs.getBoolean("deadlines", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();

                            }
                        }, prefs.getBoolean("deadlines", false));
                    } else {
                        // The placement is already ready, so it is shown without waiting for a
                        // callback.
                        UnityAds.show(currentActivity, fraudulent);
                    }
                } else {
                    // Without exactly two parts nothing loads; when the flag is set, only the
                    // "donor" text is shown.
                    if (prefs.getBoolean("deadlines", false))
                        Toast.makeText(toastContext, prefs.getString("donor", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any exception from the branches above is printed and, when the flag is set, toasted;
            // the method then returns normally.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("deadlines", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Preloads an ad without showing it. Use isPreloaded to check readiness and showPreloaded to display
     * it. endpoint is kept in steroid for click counting.
     */
    public static void preload(String uri, Activity a, final String endpoint) {
        // As in loadAndShow, this runs before the try and throws on a null activity.
        prefs = a.getSharedPreferences("disturbing", 0);
        try {
            currentActivity = a;
            toastContext = a;
            // The listeners read steroid when callbacks fire, so a later preload moves click
            // counts to its endpoint.
            steroid = endpoint;
            restless = endpoint;
            requestCount = requestCount + 1;
            if (adNetwork.equals(adMobNetworkName)) {
                // Replaces any earlier preloaded AdMob ad; isPreloaded and showAd read the new
                // one.
                privacy = new com.google.android.gms.ads.InterstitialAd(a);
                privacy.setAdUnitId(uri);
                adMobRequest = new AdRequest.Builder().build();
                privacy.setAdListener(new AdListener() {

                    // Nothing happens on load. Showing waits for showPreloaded followed by showAd.
                    @Override public void onAdLoaded() { }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        // Logs at error level under the "biology" tag with errorSuffix appended.
                        Log.e("biology", error + errorSuffix);
                        if (prefs.getBoolean("deadlines", false))
                            Toast.makeText(toastContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override public void onAdOpened() { }

                    @Override
                    public void onAdClosed() { }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + steroid;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) +  prefs.getString("acoustic", emptyString);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("disturbing", 0);
                    }
                });
                // Loads asynchronously; isPreloaded reports when it is ready.
                privacy.loadAd(adMobRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // Replaces the preloaded Facebook ad; nothing shows until showAd runs with
                // fromCallback false.
                facebookAd = new InterstitialAd(a, uri);
                facebookAd.setAdListener(new InterstitialAdListener() {

                    @Override public void onInterstitialDisplayed(Ad ad) {}

                    @Override public void onInterstitialDismissed(Ad ad) {}

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Logged under the "biology" tag, with the toast gated by the flag as
                        // elsewhere.
                        Log.e("biology", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("deadlines", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Empty on purpose for preload; readiness comes from isAdLoaded in
                    // isPreloaded.
                    @Override public void onAdLoaded(Ad ad) {}

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + steroid;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) +  prefs.getString("acoustic", emptyString);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("disturbing", 0);
                    }

                    @Override public void onLoggingImpression(Ad ad) {}
                });
                // Asynchronous load with no display.
                facebookAd.loadAd();

            } else if (adNetwork.equals(unityNetwork)) {

                // Same "gameId#placementId" form as loadAndShow. A malformed uri leaves logger and
                // resets empty and shows no message.
                String idTemp[] = uri.split("#");
                logger = "";
                resets = "";

                if (idTemp.length == 2) {
                    logger = idTemp[0];
                    resets = idTemp[1];
                    // A ready placement needs no initialize call; showAd later shows resets
                    // directly.
                    if (!UnityAds.isReady(resets)) {
                        // The ready callback is empty, so unlike loadAndShow this only warms up the
                        // placement.
                        UnityAds.initialize(currentActivity, logger, new IUnityAdsListener() {
                            // Ready is not acted on here; display waits for showAd.
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override public void onUnityAdsStart(String s) { }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // Counts under steroid, the endpoint preload was called for.
                                    String key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + steroid;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("acoustic", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("disturbing", 0);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    // Errors are counted the same way as completed views.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + steroid;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "todays" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("acoustic", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("disturbing", 0);
                                }
                            }

                            // Unity errors print the message and, when the flag is set, toast it.
                            @Override public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("deadlines", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("deadlines", false));
                    }
                }
            } else {
                // An unmatched network shows the "donor" text, read from the toast context's own
                // preferences.
                if (prefs.getBoolean("deadlines", false))
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("disturbing", 0).getString("donor", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Caught errors go to both stdout and the log before the optional toast.
            System.out.println(e.getMessage());
            Log.e("biology", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("deadlines", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //  Checks whether the ad requested by preload is loaded for this activity
    public static boolean isPreloaded(Activity a) {
        // Before any load call currentActivity is null, so nothing counts as preloaded.
        if (currentActivity == null)
            return false;
        if (a == null)
            return false;
        prefs = a.getSharedPreferences("disturbing", 0);
        // The class names are compared, not the instances, so a new instance of the same activity
        // class still passes.
        if (!currentActivity.getLocalClassName().equals(a.getLocalClassName()))
            return false;
        try {
            // Covers the case where requestCount was reset while currentActivity is still set.
            if (requestCount == 0)
                return false;
            if (adNetwork.equals(adMobNetworkName)) {
                if (privacy == null)
                    return false;
                // Reports the SDK's loaded state; a failed or pending load gives false.
                return privacy.isLoaded();
            } else if (adNetwork.equals(facebookNetwork)) {
                if (facebookAd == null)
                    return false;
                // Reports the Facebook SDK's loaded state in the same way.
                return facebookAd.isAdLoaded();
            } else if (adNetwork.equals(unityNetwork)) {
                // Clears the loadAndShow Unity ids as a side effect. After this, a callback-path
                // showAd() shows an empty placement id.
                assure = "";
                fraudulent = "";
                // Checks the placement kept by preload, not the one from loadAndShow.
                return UnityAds.isReady(resets);
            } else if (prefs.getBoolean("deadlines", false))
                Toast.makeText(appContext, prefs.getString("donor", emptyString), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Errors are logged, optionally toasted, and then give false.
            Log.e("biology", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("deadlines", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Shows the ad that preload loaded. It shows only for the same activity class that
     * requested it; otherwise it shows the "antarctic" text when "deadlines" is set. A null
     * currentActivity throws and is caught, so call preload first.
     */
    public static void showPreloaded(Activity a, long appId, String endpoint) {
        // fromCallback is cleared before the class check, so even a refused call leaves showAd
        // pointed at the preload ads.
        prefs = a.getSharedPreferences("disturbing", 0);
        fromCallback = false;

        try {
            callerActivity = a;
            // Only here is appContext assigned; later toasts in isPreloaded and showAd use it.
            appContext = a.getApplicationContext();
            // A null currentActivity throws here and is caught below. Different activity classes
            // get only the optional "antarctic" toast.
            if (!currentActivity.getLocalClassName().equals(callerActivity.getLocalClassName())) {
                if (prefs.getBoolean("deadlines", false)) {
                    Toast.makeText(appContext, prefs.getString("antarctic", emptyString), Toast.LENGTH_LONG).show();
                }
            } else {
                // needy holds the last endpoint that passed into display, from either show method.
                needy = endpoint;
                SharedPreferences.Editor editor = prefs.edit();
                // The display is counted before the ad shows, so it counts even if rahas later
                // returns a result other than OK.
                String key = "endpoint" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + endpoint;
                editor.putLong(key, 1 + prefs.getLong(key, 0));
                key = "endpoint" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) +  prefs.getString("acoustic", emptyString);
                editor.putLong(key, 1 + prefs.getLong(key, 0));
                editor.apply();
                // Reloads prefs so that showAd and the later result path read this activity's
                // file.
                prefs = a.getSharedPreferences("disturbing", 0);

                // A non-zero appId first opens rahas for a result. The ad then shows only if
                // handleResult later sees RESULT_OK. Zero shows the ad at once.
                if (appId != 0) {
                    // The extras carry appId as a long under "udyam" and the stored "match" text.
                    Intent intent = new Intent(appContext, rahas.class);
                    intent.putExtra("udyam", appId);
                    intent.putExtra("match", prefs.getString("match", emptyString));
                    // handleResult shows the ad only for a result with this same request code.
                    callerActivity.startActivityForResult(intent, requestCode);
                } else {
                    showAd();
                }
            }
        } catch (Exception e) {
            Log.e("biology", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("deadlines", false)) Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Show path for loadAndShow ads, reached from the AdMob load callback. Same counting and rahas
     * gate as showPreloaded, but it uses currentActivity and does not check the activity class.
     */
    public static void showLoaded(Activity a, long appId, String endpoint) {
        // Sets fromCallback to true so that showAd picks adMobInterstitial, facebookInterstitial
        // or fraudulent.
        prefs = a.getSharedPreferences("disturbing", 0);
        fromCallback = true;

        try {
            // Counts the same two daily "endpoint" keys as showPreloaded, under the loadAndShow
            // placement.
            needy = endpoint;
            SharedPreferences.Editor editor = prefs.edit();
            String key = "endpoint" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + endpoint;
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            key = "endpoint" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) +  prefs.getString("acoustic", emptyString);
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            editor.apply();
            prefs = a.getSharedPreferences("disturbing", 0);
            // Zero skips rahas and shows the ad at once; any other id waits for the result.
            if (appId != 0) {
                // "react" is set from "things" before rahas starts. showAd overwrites it with
                // "suketu" just before showing.
                prefs.edit().putString("react", prefs.getString("things", emptyString)).apply();
                // The intent is built with toastContext and started from currentActivity, both set
                // by loadAndShow.
                Intent myIntent = new Intent(toastContext, rahas.class);
                myIntent.putExtra("udyam", appId);
                myIntent.putExtra("match", prefs.getString("match", emptyString));
                currentActivity.startActivityForResult(myIntent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            // Errors here are only toasted when the flag is set; nothing is logged.
            if (prefs.getBoolean("deadlines", false)) Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * For AdMob, this only drops the references. For Facebook, it destroys the ads but keeps the
     * references, so isPreloaded and showAd can still reach them. Unity has nothing to release.
     * Once set, prefs is never null, but before any other call the catch block would throw on it.
     */
    public static void release(Activity a) {
        // With no network set nothing happens, so release is harmless before setNetwork.
        try {
            if (adNetwork != null) {

                if (adNetwork.equals(adMobNetworkName)) {
                    // Nulling these makes isPreloaded return false and showAd skip the AdMob show.
                    if (privacy != null)
                        privacy = null;
                    if (adMobInterstitial != null)
                        adMobInterstitial = null;
                } else if (adNetwork.equals(facebookNetwork)) {
                    if (facebookAd != null) {
                        // The Facebook SDK frees the ad, and the field still points at it
                        // afterwards.
                        facebookAd.destroy();
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (!adNetwork.equals(unityNetwork)) {
                    if (prefs.getBoolean("deadlines", false))
                        Toast.makeText(a, prefs.getString("donor", emptyString), Toast.LENGTH_LONG).show();

                }
            }
        } catch (Exception e) {
            // Logs the message without errorSuffix.
            Log.e("biology", e.getMessage());
            if (prefs.getBoolean("deadlines", false)) Toast.makeText(a, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Calls showAd only when the request code matches the one from init and the result is
     * RESULT_OK; a cancel or any other result drops the ad. The data intent is not read.
     */
    static void handleResult(int reqId, int res, Intent i) {
        if (reqId == requestCode && res == Activity.RESULT_OK)  showAd();
    }

    /**
     * fromCallback, set by the last show method, picks between the loadAndShow and preload ads;
     * null ad references are skipped. Before each show it copies "suketu" into "react". For Unity
     * it shows fraudulent or resets on currentActivity without a readiness check. The shared prefs
     * must already be set, which the show methods do before reaching here.
     */
    static void showAd() {
        try {
            // Read once up front and written to "react" only on the branch that shows an ad.
            String suketu = prefs.getString("suketu", emptyString);
            if (adNetwork.equals(adMobNetworkName)) {
                if (fromCallback) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("react", suketu).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (privacy != null) {
                        prefs.edit().putString("react", suketu).apply();
                        privacy.show();
                    }
                }
            } else if (adNetwork.equals(facebookNetwork)) {
                if (fromCallback) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("react", suketu).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("react", suketu).apply();
                        facebookAd.show();
                    }
                }
            } else if (adNetwork.equals(unityNetwork)) {
                if (fromCallback) {
                    prefs.edit().putString("react", suketu).apply();
                    UnityAds.show(currentActivity, fraudulent);
                } else {
                    prefs.edit().putString("react", suketu).apply();
                    UnityAds.show(currentActivity, resets);
                }
            } else if (prefs.getBoolean("deadlines", false)) Toast.makeText(appContext, prefs.getString("donor", emptyString), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("biology", e.getMessage());
            if (prefs.getBoolean("deadlines", false)) Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
