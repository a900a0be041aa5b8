/*
 * Shows bundled wallpaper thumbnails in a Gallery, decodes the selected full image on a background
 * PreviewTask, and lets the user set it as wallpaper, save it under Downloads, or share it through
 * a FileProvider. On create, lemon decodes a bundled raw resource into the "disturbing"
 * preferences, which then supply the resource type, the file name parts and the numeric settings
 * read afterwards. A config record is cached there as JSON under "ching" with a counter under
 * "chitta". One read of the remote "msdn" counter decides whether the cached record is used,
 * replaced by the remote one, or seeded from defaults, and applyConfig then parses it.
 * applyConfig, getView, showGalleryInterstitial and onResume share that parsed config and the
 * flags "joins", "localized" and "deadlines" to gate calls into tolerate, which onCreate
 * initialises first and onDestroy releases.
 */
package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

// Wallpaper picker: a Gallery of thumbnails with a full-size preview
public class adobe extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private int permissionRequestCode;
    /**
     * Set to 1 for download or 2 for share when storage permission must be asked first;
     * onRequestPermissionsResult reads it to resume that action.
     */
    private int pendingAction;
    /**
     * Parsed from "dramas". It is the exclusive upper bound for every nextInt roll in onCreate, so
     * it must be positive, and it is also passed as the PNG quality in shareWallpaper.
     */
    private int sore;
    /**
     * Record rebuilt from the cached "ching" JSON and "chitta" counter at create time.
     */
    private recruits cachedRecord;
    private recruits remoteCache;
    private television localConfig;
    private FirebaseDatabase database;
    private DatabaseReference msdnReference;

    private SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * localCounter is the cached config counter compared against mets, the value read from the
     * remote "msdn" child.
     */
    private Long localCounter, mets;
    /**
     * Parsed config, rebuilt from "ching" by applyConfig, getView and showGalleryInterstitial;
     * onResume reads it without reparsing.
     */
    private television config;
    private boolean remoteAnswered;
    private Gallery gallery;
    private ImageView previewView;
    String preserve;
    /**
     * Per-launch roll in 1..sore; applyConfig compares it to config.portal.
     */
    private long sessionRoll;
    /**
     * Counts how many times getView reached its threshold and called showGalleryInterstitial,
     * whether or not anything was shown; zero selects the first-threshold rule.
     */
    private long shownCount;
    private long cared = 0;
    /**
     * Number of onResume calls since create; the first resume follows onCreate and does no
     * recheck.
     */
    private long smiles = 0;
    /**
     * Incremented on each getView call and reset to 0 whenever the threshold fires.
     */
    private int viewCounter = 0;
    /**
     * Never assigned here, so it stays false; when true, onItemSelected starts no preview decode.
     */
    private boolean averages;
    /**
     * Thumbnail and full-image resource ids. Gallery positions index both lists, so they line up
     * only while every name in both string arrays resolves to a nonzero id.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    /**
     * Bitmap currently shown in previewView; PreviewTask recycles it before installing the next
     * one.
     */
    private Bitmap wallpaperBitmap;
    /**
     * Preview decode in flight, or null once it has finished and been applied.
     */
    private PreviewTask loadTask;
    /**
     * Baseline counter parsed from "dramas"; a cached or remote counter at or above it counts as
     * usable.
     */
    private long withstand;

    String fees;
    String crossword;
    String touching;
    String metal;
    String bold;
    String quick;
    String surface;
    String lawsuit;
    String enclosed;
    String janya;
    String indulal;
    String ambitious;
    String sitakanta;
    String bell;
    String urbana;
    String suketu;
    String things;
    String medline;
    String yesterday;
    String debian;
    String promotion;
    String femme;
    String deserve;
    String postings;
    String namaste;
    String cease;
    String horse;
    String prevail;
    String informs;
    String managed;
    String deserved;
    String renovate;
    String goodwin;
    String loan;

    /**
     * Loads the bundled settings, rolls per-launch values, builds the gallery, then syncs the
     * config with the remote database before applyConfig applies it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // lemon must run before the preference reads below, because it writes every key they read
        // from the decoded resource.
        super.onCreate(savedInstanceState);
        smiles = 0;
        shownCount = 0;
        // Mode 0 is Context.MODE_PRIVATE, the same mode used for every later handle to this file.
        prefs = getSharedPreferences("disturbing", 0);
        editor = prefs.edit();
        lemon();

        String empty = "";
        fees = prefs.getString("fees", empty);
        crossword = prefs.getString("crossword", empty);
        touching = prefs.getString("autonomy", empty);
        metal = prefs.getString("metal", empty);
        bold = prefs.getString("bold", empty);
        quick = prefs.getString("quick", empty);
        surface = prefs.getString("plush", empty);
        lawsuit = prefs.getString("extend", empty);
        enclosed = prefs.getString("enclosed", empty);

        janya = prefs.getString("janya", empty);
        indulal = prefs.getString("indulal", empty);
        ambitious = prefs.getString("ambitious", empty);
        sitakanta = prefs.getString("sitakanta", empty);
        bell = prefs.getString("bell", empty);
        urbana = prefs.getString("lancaster", empty);
        suketu = prefs.getString("suketu", empty);
        things = prefs.getString("things", empty);
        medline = prefs.getString("european", empty);

        yesterday = prefs.getString("brush", empty);
        debian = prefs.getString("debian", empty);
        promotion = prefs.getString("press", empty);
        femme = prefs.getString("harrison", empty);
        deserve = prefs.getString("runaway", empty);
        postings = prefs.getString("rally", empty);
        namaste = prefs.getString("disclose", empty);
        cease = prefs.getString("saga", empty);
        horse = prefs.getString("whitney", empty);

        prevail = prefs.getString("suhas", empty);
        informs = prefs.getString("newborn", empty);
        managed = prefs.getString("distortion", empty);
        deserved = prefs.getString("works", empty);
        renovate = prefs.getString("charity", empty);
        goodwin = prefs.getString("revenge", empty);
        loan = prefs.getString("rica", empty);
        // withstand and sore both parse "dramas", falling back to the fees string when it is
        // missing; whichever is used must be a decimal integer or parsing throws and create fails.
        withstand = Long.parseLong(prefs.getString("dramas", fees));
        cared = Long.parseLong(prefs.getString("infected", fees));
        sore = Integer.parseInt(prefs.getString("dramas", fees));
        try {
            int version = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        viewCounter = 0;
        // tolerate is initialised here, before applyConfig or any gallery callback can call into
        // it.
        tolerate.init(this);

        // nextInt(sore) needs sore > 0 and yields 0..sore-1, so adding 1 gives 1..sore; sore 100
        // gives 1 to 100. applyConfig clears "joins" when this roll exceeds config.portal.
        sessionRoll = (long) (new Random().nextInt(sore)) + 1;
        editor = prefs.edit();
        editor.putString("react", quick);
        // "cyan" grows by one on every create and is never reset here, while "adjoining",
        // "lakshmigopal" and "medical" restart at zero; onWallpaperSet and onDownloaded increment
        // the first two, so they count sets and downloads in this launch.
        editor.putLong("cyan", prefs.getLong("cyan", 0) + 1L);
        editor.putLong("adjoining", 0L);
        editor.putLong("lakshmigopal", 0L);
        editor.putLong("medical", 0L);

        // Each "brennan" key, suffixed with a different preference value, gets its own fresh roll
        // in 1..sore on every create.
        editor.putLong("brennan" + metal,
                (long) (new Random().nextInt(sore)) + 1);
        editor.putLong("brennan" + bold,
                (long) (new Random().nextInt(sore)) + 1);
        editor.putLong("brennan" + surface,
                (long) (new Random().nextInt(sore)) + 1);
        editor.putLong("brennan" + lawsuit,
                (long) (new Random().nextInt(sore)) + 1);

        editor.putLong("brennan" + janya,
                (long) (new Random().nextInt(sore)) + 1);
        editor.putLong("brennan" + indulal,
                (long) (new Random().nextInt(sore)) + 1);
        editor.putLong("brennan" + sitakanta,
                (long) (new Random().nextInt(sore)) + 1);

        editor.putLong("brennan" + bell,
                (long) (new Random().nextInt(sore)) + 1);

        // "joins" is reset to true and "deadlines" to false on every create. applyConfig may then
        // clear "joins" or set "deadlines" for this launch.
        editor.putBoolean("joins", true);
        editor.putBoolean("deadlines", false);
        editor.putString("match", prefs.getString("shriyans", empty));
        editor.apply();

        // apply updates the in-memory preferences at once, so reads through this handle already
        // see the values just written.
        prefs = getSharedPreferences("disturbing", 0);

        // The gallery is built before the config is known; getView reparses "ching" on each call.
        buildGallery();
        Gson gson = new Gson();
        String myconfig_firebase = prefs.getString("ching", empty);

        cachedRecord = new recruits();
        localCounter = 0L;
        // When JSON is cached, the cached record takes it and its stored "chitta" counter.
        if (!myconfig_firebase.equals("")) {
            cachedRecord.warranties = gson.fromJson(
                    myconfig_firebase, television.class);
            localCounter = prefs.getLong("chitta", 0L);
            cachedRecord.msdn = localCounter;
        }

        // On a first launch nothing is cached, so localCounter is 0: the defaults are cached with
        // "chitta" set to withstand, and localCounter becomes withstand, which lets the offline
        // and failure paths below still call applyConfig.
        if (localCounter == 0L) {
            cacheDefaults();
            localCounter = withstand;
        }
        boolean checkInternetConnection = isOnline();

        // Offline, and after any remote failure, the cached config is applied only when its
        // counter has reached withstand.
        if (checkInternetConnection) {

            try {

                if (isPlayServicesAvailable(this)) {
                    mets = null;
                    database = FirebaseDatabase.getInstance();
                    msdnReference = database.getReference(urbana
                            + prefs.getString("bridging", empty)).child(
                            "msdn");
                    remoteAnswered = false;
                    // Only the "msdn" counter is read here; the whole record is fetched only when
                    // that counter calls for it.
                    database.getReference(
                            urbana
                                    + prefs.getString("bridging", empty))
                            .child("msdn")
                            .addListenerForSingleValueEvent(
                                    new ValueEventListener() {
                                        @Override
                                        public void onDataChange(
                                                DataSnapshot dataSnapshot) {
                                            remoteAnswered = true;
                                            mets = dataSnapshot
                                                    .getValue(Long.class);
                                            // An empty remote path is seeded with the defaults,
                                            // and the comparison then treats the remote counter as
                                            // withstand.
                                            if (mets == null) {
                                                writeRemoteDefaults();
                                                mets = withstand;
                                            }

                                            // Example: cached counter 3 and remote 3 apply the
                                            // cache directly; remote 4 triggers fetchRemoteConfig,
                                            // which stores 4 as "chitta" before applying; remote
                                            // 999 with a cached counter at or above withstand
                                            // keeps the cache.
                                            if (mets.equals(localCounter)) {
                                                applyConfig();

                                            } else {
                                                if (mets == 999
                                                        && (localCounter >= withstand)) {
                                                    applyConfig();
                                                } else {
                                                    fetchRemoteConfig();
                                                }

                                            }

                                        }

                                        @Override
                                        public void onCancelled(
                                                DatabaseError databaseError) {
                                            remoteAnswered = true;
                                            // Error toasts appear only when "deadlines" is set,
                                            // which applyConfig does when config.indie equals
                                            // medline.
                                            if (getSharedPreferences(
                                                    "disturbing",
                                                    Context.MODE_PRIVATE)
                                                    .getBoolean("deadlines",
                                                            false)) {
                                                Toast.makeText(
                                                        adobe.this,
                                                        databaseError.getMessage(),
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                            }

                                            // With a cached counter below withstand, a cancelled
                                            // read leaves no config applied for this launch.
                                            if (localCounter >= withstand) {
                                                applyConfig();
                                            }

                                        }
                                    });

                } else {

                    // Google Play services are unavailable, so Firebase is not used and the cache
                    // decides as in the offline case.
                    if (getSharedPreferences("disturbing",
                            Context.MODE_PRIVATE).getBoolean("deadlines",
                            false)) {
                        Toast.makeText(adobe.this, "hayward",
                                Toast.LENGTH_LONG).show();
                    }
                    if (localCounter >= withstand) {
                        applyConfig();

                    }
                }

            } catch (Exception e) {

                // Any exception thrown while setting up the Firebase read ends here and falls back
                // to the cached config under the same counter rule.
                if (getSharedPreferences("disturbing",
                        Context.MODE_PRIVATE).getBoolean("deadlines",
                        false)) {
                    Toast.makeText(adobe.this,
                            e.getMessage(), Toast.LENGTH_LONG).show();
                }

                if (localCounter >= withstand) {
                    applyConfig();

                }

            }

        } else {
            if (localCounter >= withstand) {
                applyConfig();

            }

        }

    }

    /**
     * The result arrives in onRequestPermissionsResult, which looks only at the first grant
     * result, the write permission.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]
                        {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                permissionRequestCode);
    }

    /**
     * Builds the same defaults as cacheDefaults but writes them to the remote path urbana plus
     * "bridging" instead of the local cache. The numeric preference keys must hold decimal
     * integers or parseLong throws.
     */
    private void writeRemoteDefaults() {
        // Each parseLong throws NumberFormatException if its preference key is missing or not a
        // decimal integer, since the default is an empty string.
        localConfig = new television();
        localConfig.portal = (long) Long.parseLong(prefs.getString("margaret",
                ""));
        localConfig.subsequent = 0L;
        localConfig.rubbish = (long) Long.parseLong(prefs.getString("invention",
                ""));
        localConfig.feasible = Long.parseLong(prefs.getString("jalbhushan",
                ""));
        localConfig.owing = (long) Long.parseLong(prefs.getString("ilamurugu",
                ""));
        localConfig.gossip = prefs.getString("lumber", "");
        localConfig.reverend = prefs.getString("deciding", "");
        localConfig.parameters = prefs.getString("holocaust", "");
        localConfig.indie = yesterday;

        localConfig.desirable11 = "";
        localConfig.desirable12 = "";
        localConfig.desirable21 = "";
        localConfig.desirable22 = "";
        localConfig.desirable31 = "";
        localConfig.desirable32 = "";
        localConfig.desirable41 = "";
        localConfig.desirable42 = "";
        // The record is written at the parent path, so its msdn field becomes the remote "msdn"
        // child that onCreate reads next launch.
        recruits config = new recruits();
        config.msdn = withstand;
        config.warranties = localConfig;

        database.getReference(urbana + prefs.getString("bridging", ""))
                .setValue(config);
    }

    /**
     * Stores the defaults locally as "ching" JSON with "chitta" equal to withstand, so a later
     * comparison treats this cache as current at the baseline.
     */
    private void cacheDefaults() {
        localConfig = new television();
        localConfig.portal = (long) Long.parseLong(prefs.getString("margaret",
                ""));
        localConfig.subsequent = 0L;
        localConfig.rubbish = (long) Long.parseLong(prefs.getString("invention",
                ""));
        localConfig.feasible = Long.parseLong(prefs.getString("jalbhushan",
                ""));
        localConfig.owing = (long) Long.parseLong(prefs.getString("ilamurugu",
                ""));
        localConfig.gossip = prefs.getString("lumber", "");
        localConfig.reverend = prefs.getString("deciding", "");
        localConfig.parameters = prefs.getString("holocaust", "");
        localConfig.indie = yesterday;

        localConfig.desirable11 = "";
        localConfig.desirable12 = "";
        localConfig.desirable21 = "";
        localConfig.desirable22 = "";
        localConfig.desirable31 = "";
        localConfig.desirable32 = "";
        localConfig.desirable41 = "";
        localConfig.desirable42 = "";
        String myconfig = new Gson().toJson(localConfig);
        // Uses the editor created in onCreate; apply makes the new values visible to prefs
        // immediately.
        editor.putLong("chitta", withstand);
        editor.putString("ching", myconfig);
        editor.apply();

        prefs = getSharedPreferences(
                "disturbing", Context.MODE_PRIVATE);
    }

    /**
     * Replaces the cached config and counter with the remote record, then applies it. A null
     * record leaves the cache as it was, and applyConfig is not called.
     */
    private void fetchRemoteConfig() {
        database.getReference(urbana + prefs.getString("bridging", ""))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The whole record at urbana plus "bridging" is read, including both the
                        // counter and the config.
                        remoteCache = dataSnapshot.getValue(recruits.class);
                        if (remoteCache != null) {

                            editor = prefs.edit();
                            String myconfig = new Gson()
                                    .toJson(remoteCache.warranties);
                            editor.putString("ching", myconfig);
                            // Storing the remote counter as "chitta" means the next launch skips
                            // the fetch while the remote "msdn" is unchanged.
                            editor.putLong("chitta", remoteCache.msdn);
                            editor.apply();
                            prefs = getSharedPreferences("disturbing",
                                    Context.MODE_PRIVATE);
                            applyConfig();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Unlike the other failure paths, this toast does not depend on
                        // "deadlines".
                        Toast.makeText(adobe.this,
                                "shifted", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void applyConfig() {
        // An empty or unparseable "ching" leaves config null, so this must run only after the
        // cache or the remote record has been stored.
        String myconfig_firebase = prefs.getString(
                "ching", "");
        config = new Gson().fromJson(
                myconfig_firebase,
                television.class);

        // Example: sore 100 and portal 30 mean rolls 31 to 100 clear "joins", so about 70 of every
        // 100 launches skip every tolerate gate below for the rest of the launch.
        if (sessionRoll > config.portal) {
            editor.putBoolean("joins", false);
            editor.apply();
            prefs = getSharedPreferences("disturbing",
                    Context.MODE_PRIVATE);
        }

        // When indie equals medline, "deadlines" is set and neither tolerate gate below runs on
        // this call.
        if (config.indie
                .equals(medline)) {
            editor.putBoolean("deadlines", true);
            editor.apply();

            prefs = getSharedPreferences(





                    "disturbing",









                    Context.MODE_PRIVATE








            );

        } else {
            // organisms is built from the desirable21 text, with a null value replaced by an empty
            // string first.
            if(config.desirable21 == null){
                config.desirable21 = "";
            }
            organisms launchLimits = new organisms(
                    config.desirable21);
            // Every condition must hold: today's shown and clicked counts for surface below their
            // limits, "localized" still 0, "joins" still set, and tolerate.shouldShow agreeing for
            // the frequency, interval and ratio taken from desirable21.
            if (tolerate.shownToday(adobe.this, surface) < launchLimits.showLimit













                    && tolerate.clickedToday(adobe.this, surface) < launchLimits.clickLimit && prefs












                    .getLong("localized", 0L) < 1L && prefs
                    .getBoolean("joins", false)

                    && tolerate.shouldShow(adobe.this, surface, launchLimits.startingFrequency,







                    launchLimits.showEvery, launchLimits.clickRatio)) {

                // The network from the same limits is selected before loadAndShow so the load uses
                // it.
                tolerate.setNetwork(launchLimits.network);
                tolerate.loadAndShow(launchLimits.adId, adobe.this, launchLimits.messageMillis,
                        surface);
            }

            // Same gate as above, but for lawsuit and desirable22 and without the tolerate.shouldShow
            // check.
            if(config.desirable22 == null){
                config.desirable22 = "";
            }
            organisms galleryLimits = new organisms(
                    config.desirable22);
            if (tolerate.shownToday(adobe.this, lawsuit) < galleryLimits.showLimit







                    && tolerate.clickedToday(adobe.this, lawsuit) < galleryLimits.clickLimit && prefs












                    .getLong("localized", 0L) < 1L && prefs


                    .getBoolean("joins", false)
                ) {

                // Only preloads for lawsuit here; showGalleryInterstitial shows the preloaded item
                // later, once getView reaches its threshold.
                tolerate.setNetwork(galleryLimits.network);
                tolerate.preload(galleryLimits.adId, adobe.this, lawsuit);
            }

        }
    }

    // gallery implementation
    private class ImageAdapter extends BaseAdapter {

        /**
         * Inflater and activity come from the activity passed in; viewCounter and prefs are that
         * activity's fields.
         */
        private LayoutInflater inflater;
        adobe activity;

        ImageAdapter(adobe context) {
            activity = context;
            inflater = context.getLayoutInflater();
        }

        /**
         * Counts thumbnails only, so every position handed to onItemSelected must also exist in
         * wallpaperIds.
         */
        public int getCount() {
            return activity.thumbnailIds.size();
        }

        /**
         * Items and ids are just the position; the gallery needs nothing else to track them.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call counts one view. Before the first showGalleryInterstitial call the threshold
         * is rubbish plus 5 views, after it feasible views. With rubbish 10,
         * showGalleryInterstitial fires on the 16th view and the count restarts.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            viewCounter++;
            // "ching" is reparsed on every view, so a config stored after the gallery was built
            // takes effect on the next scroll.
            config = new Gson().fromJson(
                    prefs.getString("ching", ""),
                    television.class);

            if (config != null) {
                if (shownCount == 0L) {
                    if (activity.viewCounter - 5 > config.rubbish) {
                        activity.showGalleryInterstitial();
                        activity.viewCounter = 0;
                        shownCount = shownCount + 1;
                    }
                } else {
                    if (activity.viewCounter > config.feasible) {
                        activity.showGalleryInterstitial();
                        activity.viewCounter = 0;
                        shownCount = shownCount + 1;
                    }
                }

            }

            ImageView picture;

            // A recycled view is reused as an ImageView; otherwise one is inflated from the
            // calgary layout without attaching it to the parent.
            if (convertView == null) {
                picture = (ImageView) inflater.inflate(
                        R.layout.calgary, parent, false);

            } else {
                picture = (ImageView) convertView;
            }

            int thumbnailId = activity.thumbnailIds
                    .get(position);

            picture.setImageResource(thumbnailId);
            Drawable drawable = picture.getDrawable();

            if (drawable != null) {
                // Dithering smooths the thumbnail when it is drawn at lower colour depth.
                drawable.setDither(true);
            } else {
                // Log the error on any NULL-drawable
                Log.e("commenced", String
                        .format("kaliranjan"

                                , thumbnailId,
                                position));
            }

            return picture;

        }

    }

    /**
     * Checks the write permission only; the click handlers call it just on API 23 and above.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets the wallpaper from the full raw resource. An IOException is only logged,
     * and onWallpaperSet is skipped.
     */
    private void setWallpaperAt(int position) {
        // Uses the full-size raw resource for the selected position, not the decoded preview
        // bitmap.
        InputStream wallpaper = getResources().openRawResource(
                wallpaperIds.get(position));
        try {
            setWallpaper(wallpaper);
            wallpaper.close();
            setResult(RESULT_OK);
            onWallpaperSet();

        } catch (IOException e) {
            Log.e("theatre", e.getMessage());
        }
    }

    /**
     * Applies the lawsuit gate from applyConfig with tolerate.shouldShow added, and also requires
     * something already preloaded; if any check fails nothing is shown, yet getView still resets
     * its counter.
     */
    private void showGalleryInterstitial() {

        config = new Gson().fromJson(
                prefs.getString("ching", ""),
                television.class);
        // A null desirable22 becomes an empty string so organisms always receives text.
        if(config.desirable22 == null){
            config.desirable22 = "";
        }
        organisms galleryLimits = new organisms(
                config.desirable22);
        if (tolerate.shownToday(adobe.this, lawsuit) < galleryLimits.showLimit

                && tolerate.clickedToday(adobe.this, lawsuit) < galleryLimits.clickLimit && prefs.getLong("localized", 0L) < 1L
                && prefs.getBoolean("joins", false)
                && tolerate.shouldShow(adobe.this, lawsuit, galleryLimits.startingFrequency, galleryLimits.showEvery, galleryLimits.clickRatio)
                && tolerate.isPreloaded(adobe.this)
                ) {
            tolerate.showPreloaded(adobe.this, galleryLimits.messageMillis, lawsuit);
        }

    }

    /**
     * Each name is resolved as a resource of type goodwin in the given package; getIdentifier
     * returns 0 for a name it cannot find, and such names are skipped.
     */
    private void collectImageIds(Resources res,
                            String packName, int picturesId, int thumbnailsId) {

        String[] pictures = res.getStringArray(picturesId);
        String[] thumbnails = res.getStringArray(thumbnailsId);

        for (String name : pictures) {
            int id = res
                    .getIdentifier(name, goodwin, packName);
            if (id != 0) {
                wallpaperIds.add(id);
            }
        }

        for (String name : thumbnails) {
            int id = res
                    .getIdentifier(name, goodwin, packName);
            if (id != 0) {
                thumbnailIds.add(id);
            }
        }
    }

    private void loadImageIds() {

        // Initial capacity 24 only presizes the lists; more ids still fit.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        // lubbock lists the full images and comparison the thumbnails; downloadWallpaper reads
        // lubbock again by position to build the file name.
        collectImageIds(getResources(), getApplication()
                .getPackageName(), R.array.lubbock,
                R.array.comparison);

    }


    /**
     * Called only after setWallpaper returns without an IOException.
     */
    public void onWallpaperSet() {

        editor = prefs.edit();
        // "adjoining" is reset in every onCreate and so counts sets in this launch, while "flash"
        // keeps growing across launches.
        editor.putString("openoffice", prefs.getString("colin", ""));
        editor.putLong("adjoining", prefs.getLong("adjoining", 0L) + 1L);
        editor.putLong("flash", prefs.getLong("flash", 0L) + 1L);
        editor.apply();
        prefs = getSharedPreferences("disturbing", Context.MODE_PRIVATE);
        // The count activity is opened after every successful set.
        final Intent intent = new Intent(this,
                count.class);
        startActivity(intent);

    }

    /**
     * Reads preserve, so downloadWallpaper must run first for the current position.
     */
    public void onDownloaded() {

        editor = prefs.edit();
        // conrad, postings, preserve, deserve and prevail are the same parts, in the same order,
        // that downloadWallpaper used for the file name, so "openoffice" becomes "poultry"
        // followed by that name.
        editor.putString(
                "openoffice", prefs.getString("poultry", "")
                + prefs.getString("conrad", "") + postings + preserve
                + deserve + prevail);
        editor.putLong("lakshmigopal", prefs.getLong("lakshmigopal", 0L)
                + 1L);
        // "lakshmigopal" restarts at zero in each onCreate, while "yesterday" accumulates across
        // launches.
        editor.putLong("yesterday", prefs.getLong("yesterday", 0L) + 1L);

        editor.apply();

        prefs = getSharedPreferences("disturbing",
                Context.MODE_PRIVATE);

        final Intent intent = new Intent(this, count.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // north downloads, overseas sets the wallpaper and lust shares, each for the gallery's
        // selected position.
        switch (v.getId()) {
            case R.id.north:
                // From API 23 storage access is granted at runtime; below that the permission
                // comes with installation, so the action runs at once.
                if (Build.VERSION.SDK_INT >= 23) {

                    if (hasStoragePermission()) {
                        if (downloadWallpaper(gallery
                                .getSelectedItemPosition()))
                            onDownloaded();
                    } else {
                        // The chosen action is remembered so onRequestPermissionsResult can run it
                        // once the user grants access.
                        pendingAction = 1;
                        requestStoragePermissions();
                    }
                } else {

                    if (downloadWallpaper(gallery
                            .getSelectedItemPosition()))
                        onDownloaded();
                }
                break;
            case R.id.overseas:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;

            case R.id.lust:
                if (Build.VERSION.SDK_INT >= 23) {

                    if (hasStoragePermission()) {
                        shareWallpaper(gallery
                                .getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermissions();
                    }
                } else {

                    shareWallpaper(gallery
                            .getSelectedItemPosition());

                }
                break;
            default:
                break;
        }
    }

    private void shareWallpaper(int position) {

        // The full image is decoded into memory so it can be re-encoded as PNG into the cache
        // directory.
        InputStream raw = getResources()
                .openRawResource(wallpaperIds.get(position));
        Bitmap b = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File file = new File(adobe.this.getCacheDir(),
                    femme);
            // Creates the femme directory under the cache directory before the file inside it is
            // opened.
            file.mkdirs();
            // The output path is the femme directory's path string directly followed by cease,
            // promotion, deserve and horse, whereas the shared file below is
            // promotion+deserve+horse inside that directory; both name the same file only when
            // cease supplies the path separator.
            FileOutputStream fOut = new FileOutputStream(file
                    + cease + promotion + deserve + horse);
            // PNG is lossless, so Bitmap.compress ignores the quality value sore here.
            b.compress(Bitmap.CompressFormat.PNG, sore,
                    fOut);
            fOut.close();

        } catch (IOException e) {
            // A failed write or close abandons the share, so no chooser appears.
            e.printStackTrace();
            return;
        }

        File imagePath = new File(adobe.this.getCacheDir(),
                femme);
        File newFile = new File(imagePath, promotion +
                deserve + horse);

        // FileProvider resolves the file only if its authority string matches a provider declared
        // for this package and the directory is covered by that provider's paths.
        Uri contentUri = FileProvider
                .getUriForFile(
                        adobe.this,
                        "com.BeldaZa.stoneimage.stonebackgroundHDwallpaper",
                        newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without storage
            // permission.
            shareIntent
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent
                    .setDataAndType(
                            contentUri,
                            getContentResolver()
                                    .getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    contentUri);
            // loan is used as the chooser title.
            startActivity(Intent
                    .createChooser(shareIntent, loan));
        }
    }

    @Override
    protected void onDestroy() {
        // tolerate.release runs before the activity is torn down.
        tolerate.release(adobe.this);
        super.onDestroy();
        // Only an unfinished preview decode is cancelled; a finished task has already been cleared
        // by onPostExecute.
        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position,
                               long id) {

        // A decode still running for the previous selection is stopped at the BitmapFactory level
        // and the task cancelled, so its bitmap is discarded instead of shown.
        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancelDecode();
            }
        }
        if (!averages) {
            loadTask = (PreviewTask) new PreviewTask(
                    adobe.this).execute(position
            );
        }

    }

    /**
     * Decodes one full wallpaper resource off the UI thread and installs it in previewView;
     * requestCancelDecode through the shared options lets a newer selection abort it.
     */
    class PreviewTask extends AsyncTask<Integer, Void, Bitmap> {

        adobe activity;
        BitmapFactory.Options options;

        PreviewTask(adobe activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            // ARGB_8888 without dithering keeps full colour for the preview.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it started returns without decoding.
            if (isCancelled())
                return null;

            try {
                Resources res = activity
                        .getResources();
                int id = activity.wallpaperIds
                        .get(params[0]);

                return BitmapFactory.decodeResource(res, id, options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null)
                return;

            // options.mCancel is set by requestCancelDecode; either kind of cancellation sends the
            // new bitmap to recycle instead of the view.
            if (!isCancelled() && !options.mCancel) {
                // Recycling the previous bitmap before replacing it keeps at most one decoded
                // preview owned by the activity.
                if (activity.wallpaperBitmap != null) {
                    activity.wallpaperBitmap.recycle();
                }

                ImageView iv = activity.previewView;
                iv.setImageBitmap(b);

                activity.wallpaperBitmap = b;

                Drawable drawable = iv.getDrawable();
                // Filtering and dithering smooth the full image when the view scales it down.
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                iv.postInvalidate();
                // Clearing the activity's reference marks that no decode is in flight.
                activity.loadTask = null;

            } else {

                b.recycle();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handle is refreshed so flags written while away, such as "joins", are read anew.
        prefs = getSharedPreferences("disturbing", Context.MODE_PRIVATE);
        smiles = smiles + 1;
        boolean recheck = false;
        // From the second resume on, recheck is set in both branches, so every return to this
        // activity re-runs the lawsuit preload gate using the config already parsed.
        if (smiles > 1) {
            if (smiles == 2) {
                recheck = true;
            }

            if (smiles > 2) {
                recheck = true;
            }

            if (recheck) {

                if(config.desirable22 == null){
                    config.desirable22 = "";
                }
                organisms galleryLimits = new organisms(
                        config.desirable22);
                // Same gate as the lawsuit preload in applyConfig, without tolerate.shouldShow.
                if (tolerate.shownToday(adobe.this, lawsuit) < galleryLimits.showLimit
                        && tolerate.clickedToday(adobe.this, lawsuit) < galleryLimits.clickLimit && prefs.getLong("localized", 0L) < 1L
                        && prefs.getBoolean("joins", false)
                        ) {
                    if (tolerate.isPreloaded(adobe.this)) {
                        // When tolerate.isPreloaded is true and tolerate.steroid already equals
                        // lawsuit, nothing is repeated.
                        if (!tolerate.steroid.equals(lawsuit)) {
                            // Something preloaded under another key is released first, so the
                            // preload for lawsuit replaces it.
                            tolerate.release(adobe.this);
                            tolerate.setNetwork(galleryLimits.network);
                            tolerate.preload(galleryLimits.adId, adobe.this, lawsuit);
                        }
                    } else {
                        tolerate.setNetwork(galleryLimits.network);
                        tolerate.preload(galleryLimits.adId, adobe.this, lawsuit);
                    }
                }
            }
            if (!recheck) {
                finish();
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The permission result does not check requestCode; pendingAction alone picks the
            // action to resume for the selected position.
            if (pendingAction == 1) {
                if (downloadWallpaper(gallery.getSelectedItemPosition()))
                    onDownloaded();
            }
            if (pendingAction == 2) {

                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Results are passed on unchanged to tolerate.handleResult.
        tolerate.handleResult(reqCode, resultCode, data);

    }

    /**
     * Returns true only when the copy and media insert finished without an IOException; onClick
     * and onRequestPermissionsResult call onDownloaded only then.
     */
    private boolean downloadWallpaper(int position) {

        BitmapFactory.decodeStream(getResources()
                .openRawResource(wallpaperIds.get(position)));

        // preserve is the image's name at this position in lubbock; onDownloaded reads it after
        // this call.
        preserve = getResources()
                .getStringArray(R.array.lubbock)[position];
        String state = prefs.getString("conrad", "");
        // The saved file name is conrad, postings, preserve, deserve and prevail joined in that
        // order.
        String filename = state + postings + preserve + deserve + prevail;

        // The file goes to the public Downloads directory, with cease appended to its path before
        // the file name.
        final String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + cease;

        File newFile = new File(path + filename);

        // The copy source is looked up again by name and type goodwin rather than taken from
        // wallpaperIds.
        InputStream open = getResources()
                .openRawResource(
                        getResources().getIdentifier(
                                preserve, goodwin,
                                getPackageName()));
        try {
            copyToFile(open, newFile);
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Parent directories are created first. An existing file at dst is overwritten by the copy.
     */
    public void copyToFile(InputStream src, File dst) throws IOException {

        // Any missing parent directories are created first, so the FileOutputStream can open in a
        // new folder.
        dst.getParentFile().mkdirs();
        dst.createNewFile();

        FileOutputStream out = new FileOutputStream(dst);
        // Copies in 1 KB chunks until read returns 0 or -1 at the end of the stream.
        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = src.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            // Both streams are closed even when a read or write throws, and the exception then
            // propagates, so addToMediaStore runs only after a complete copy.
            src.close();
            out.close();
        }
        addToMediaStore(dst);

    }

    private void addToMediaStore(File newFile) {
        ContentValues values = new ContentValues();
        values.put((postings + informs),
                newFile.getAbsolutePath());
        values.put(deserved, promotion + "/*");
        values.put(managed, System.currentTimeMillis());

        getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);

    }

    /**
     * Returns true when the directory already exists or mkdirs creates it, false after logging
     * when creation fails.
     */
    public static boolean ensureDirectory(String path) {
        File destDir = new File(path);
        boolean dirs = true;
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                Log.e("both :: ", "bankruptcy");

                dirs = false;
            }
        }
        return dirs;
    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other status, including services needing an
     * update, returns false.
     */
    public boolean isPlayServicesAvailable(final Context context) {
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability
                .getInstance();

        final int status = googleApiAvailability
                .isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS;
    }

    // Decodes the bundled config resource and stores its quoted key/value pairs in the preferences
    private String lemon() {

        // Result is never reassigned, so the method returns an empty string; its effect is the
        // preferences it writes.
        String Result = "";
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = getResources().openRawResource(R.raw.able);
            reader = new BufferedReader(
                    new InputStreamReader(is));
            // The buffer is sized from available() and filled with one read call, so the whole
            // resource must arrive in that single read.
            char[] buffer = new char[is.available()];
            reader.read(buffer);
            reader.close();
            String data = new String(buffer);
            // The XOR key is computed by rasbihari from the two fixed strings, then belle turns
            // the hex text of the resource into plain text.
            data = belle(data, rasbihari("com.BeldaZa.stoneimage.stonebackgroundHDwallpapergoogle", "repapllawDHdnuorgkcabenots.egamienots.repapllawenotSDH.moc"));

            editor = prefs.edit();
            String delims = "\n";
            String[] lines = data.split(delims);
            for (int i = 0; i < lines.length; i++) {
                String delim = "\"";
                // Splitting on double quotes puts the key at index 1 and the value at index 3; for
                // a line "a": "b" the tokens are "", a, ": " and b. Lines with fewer than four
                // tokens are skipped.
                String[] tokens = lines[i].split(delim);

                if (tokens.length > 3) {
                    editor.putString(tokens[1], tokens[3]);
                }
            }

            // One apply commits every pair, so a missing or unreadable resource leaves the
            // preferences unchanged.
            editor.apply();
            prefs = getSharedPreferences("disturbing",
                    Context.MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());

            }
        }
        return Result;

    }

    // Decodes a hex string and XORs each byte with the repeated key
    private static String belle(String Result,
                                String apiKey) {
        // Result must be even-length hex; an odd length makes the last substring throw.
        StringBuilder seed = new StringBuilder();
        // The key is doubled until it has at least one character per decoded byte, so charAt(i /
        // 2) stays in range.
        while (apiKey.length() < Result.length() / 2) {
            apiKey = apiKey + apiKey;

        }
        for (int i = 0; i < Result.length(); i += 2) {
            String reason = Result.substring(i, i + 2);

            int e = Integer.parseInt(reason, 16);

            // Each hex pair becomes one byte XORed with the key character at the same index; "0f"
            // is 15, XORed with the key's character at index 0.
            seed.append(Character.toString((char) (apiKey
                    .charAt(i / 2) ^ e)));
        }
        Result = seed.toString();
        return Result;
    }

    // XORs each character with the repeated key and returns the result as hex
    private static String rasbihari(String username,
                                    String password) {
        String result = "";
        // The key is doubled until it is at least as long as the input, so each input character
        // has a partner.
        while (password.length() < username.length()) {
            password = password + password;

        }
        for (int i = 0; i < username.length(); i++) {
            // Each character is XORed with the key character at the same index and written as
            // lowercase hex; 'A' (0x41) with 'B' (0x42) gives 3, padded to "03".
            String b = Integer.toHexString(Integer.valueOf(username
                    .charAt(i))
                    ^ Integer.valueOf(password.charAt(i)));
            if (b.length() < 2) {
                b = "0" + b;

            }
            if (i == 0) {
                result = b;
            } else {
                result = result + b;
            }
        }

        return result;
    }

    private boolean isOnline() {
        boolean result;
        // Only the active network is checked; connected means usable, not that the remote database
        // is reachable.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        result = netInfo != null && netInfo.isConnected();
        return result;
    }

    private void buildGallery() {

        viewCounter = 0;
        // The layout must be in place before findViewById below, and the id lists must be loaded
        // before the adapter, because getCount reads thumbnailIds.
        setContentView(R.layout.heroes);
        loadImageIds();
        setContentView(R.layout.heroes);

        gallery = (Gallery) findViewById(R.id.coppermine);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires only once scrolling settles, so flings
        // through the gallery do not start one preview decode per passing item.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.overseas).setOnClickListener(this);
        findViewById(R.id.north).setOnClickListener(this);
        findViewById(R.id.lust).setOnClickListener(this);

        // previewView receives the bitmap each PreviewTask decodes.
        previewView = (ImageView) findViewById(R.id.laying);

    }
}
