package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Test helpers: the device, the remote database and the activities the app starts. */
final class Device {

    private Device() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("disturbing", 0);
    }

    static String setting(String key) {
        return prefs().getString(key, null);
    }

    /** First launch after install: empty database, Play services on the device. */
    static adobe install() throws Exception {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        Start.installPlayServices();
        return Start.open();
    }

    /** The config the app has cached. */
    static television cached() {
        return new Gson().fromJson(prefs().getString("ching", ""), television.class);
    }

    /** The app's config record on the remote database. */
    static DatabaseReference record() {
        return FirebaseDatabase.getInstance().getReference(setting("lancaster") + setting("bridging"));
    }

    /** Puts a record on the remote database at the app's config path. */
    static void remote(long msdn, television config) {
        recruits record = new recruits();
        record.msdn = msdn;
        record.warranties = config;
        record().setValue(record);
    }

    /** Publishes a new config under a newer counter and launches the app again to fetch it. */
    static adobe update(television config) throws Exception {
        remote(prefs().getLong("chitta", 0) + 1, config);
        return Start.open();
    }

    /** Creates and resumes the activity that from started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs the store app, which handles links of the given scheme. */
    static ComponentName installStore(String scheme) {
        ComponentName store = new ComponentName(setting("anupanoop"), "Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(store);
        packages.addIntentFilterForActivity(store, filter);
        return store;
    }
}
