/*
 * Runs adobe end to end: launching, browsing the gallery preview, setting the system wallpaper,
 * downloading and sharing. Preview and output images are identified by their top-left pixel, which
 * differs for the first, third and fourth gallery images. Selection changes are awaited through
 * Start.settle, since the preview loads off the main thread. Storage access is granted through the
 * application shadow, and the permission result is delivered by calling onRequestPermissionsResult
 * directly.
 */
package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Launch, browse, set wallpaper, download and share. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

    /**
     * Top-left pixel colours of the gallery images at positions 0, 2 and 3, in that order.
     */
    private static final int SLATE = 0xff708090, GRANITE = 0xff3c3c40, MARBLE = 0xffebe8e0;

    private final Application app = RuntimeEnvironment.getApplication();

    private static int previewColour(adobe activity) {
        ImageView preview = activity.findViewById(R.id.laying);
        // Assumes the preview holds a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static void select(adobe activity, int position) throws Exception {
        ImageView preview = activity.findViewById(R.id.laying);
        // The current drawable is captured so settle waits until the preview really changes,
        // rather than returning on the old image.
        Object before = preview.getDrawable();
        ((Gallery) activity.findViewById(R.id.coppermine)).setSelection(position);
        Start.settle(preview, before);
    }

    private File download(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void launchStoresSettingsFillsGalleryAndShowsFirstWallpaper() throws Exception {
        adobe activity = Start.open();

        // The first launch is expected to write more than 80 settings.
        assertTrue(Device.prefs().getAll().size() > 80);
        assertEquals(4, ((Gallery) activity.findViewById(R.id.coppermine)).getCount());
        assertEquals(SLATE, previewColour(activity));
    }

    @Test
    public void browsingPreviewsTheLastSelectedWallpaper() throws Exception {
        adobe activity = Start.open();
        Gallery gallery = activity.findViewById(R.id.coppermine);

        // Selecting 1 without waiting, then 3, must leave the preview on the last selection, not
        // on an older load that finishes late.
        gallery.setSelection(1);
        select(activity, 3);

        assertEquals(MARBLE, previewColour(activity));
    }

    @Test
    public void setWallpaperReplacesTheDeviceWallpaperAndOpensCount() throws Exception {
        adobe activity = Start.open();
        select(activity, 2);

        activity.findViewById(R.id.overseas).performClick();

        // Reads the bitmap the app handed to WallpaperManager for the home screen; position 2
        // gives the granite pixel.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(GRANITE, wallpaper.getPixel(0, 0));
        // A wallpaper set records the "colin" value under "openoffice" and counts 1 under
        // "adjoining".
        assertEquals(Device.setting("colin"), Device.setting("openoffice"));
        assertEquals(1, Device.prefs().getLong("adjoining", 0));
        assertEquals(count.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadCopiesToDownloadsRegistersItAndOpensCount() throws Exception {
        grantStorage();
        adobe activity = Start.open();
        select(activity, 2);

        activity.findViewById(R.id.north).performClick();
        // A second download of the same image must leave the file content intact, as compared
        // below.
        activity.findViewById(R.id.north).performClick(); // the same wallpaper again

        // Position 2 maps to the stone3 resource, and the file name is the "conrad" prefix plus
        // "_stone3.png".
        String name = Device.setting("conrad") + "_stone3.png";
        File saved = download(name);
        try (InputStream original = app.getResources().openRawResource(R.drawable.stone3)) {
            // The saved file must match the raw resource byte for byte.
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // The first insert into the content resolver registers the saved file's absolute path in
        // its _data column.
        ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), values.getAsString("_data"));
        assertEquals(Device.setting("poultry") + name, Device.setting("openoffice"));
        assertEquals(count.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadWithoutPermissionAsksAndRunsOnlyOnGrant() throws Exception {
        adobe activity = Start.open();

        activity.findViewById(R.id.north).performClick();
        // With no permission granted, the click only requests WRITE_EXTERNAL_STORAGE. The
        // request's own started intent is dequeued so later checks see only what the app starts.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity).getNextStartedActivity(); // the permission request
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        File saved = download(Device.setting("conrad") + "_stone1.png");
        assertFalse(saved.exists());

        // A denial writes nothing and starts nothing.
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(saved.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        grantStorage();
        // The shadow grant must come before the granted result, because the download checks the
        // permission again.
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(saved.exists());
        assertEquals(count.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsAPngThroughTheFileProvider() throws Exception {
        adobe activity = Start.open();
        select(activity, 3);

        activity.findViewById(R.id.lust).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity).getNextStartedActivity(); // the permission request
        // Sharing follows the same permission flow as downloading: nothing is started after a
        // denial.
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        grantStorage();
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND intent whose stream URI uses the package name as its authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName(), stream.getAuthority());
        // The shared file sits in the cache directory, in a subfolder named by the "harrison"
        // setting. Decoding it must give the marble pixel of position 3.
        File shared = new File(new File(app.getCacheDir(), Device.setting("harrison")), stream.getLastPathSegment());
        assertEquals(MARBLE, BitmapFactory.decodeFile(shared.getPath()).getPixel(0, 0));
    }
}
