package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the app as a phone's launcher does, on a device with
 * network and Google Play services, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        installPlayServices();
        adobe activity = open();

        Gallery gallery = activity.findViewById(R.id.coppermine);
        System.out.println("Launched " + activity.getComponentName().getClassName());
        System.out.println("Gallery items: " + gallery.getCount());
        for (int id : new int[] {R.id.overseas, R.id.north, R.id.lust}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
        System.out.println("Preview shows an image: "
                + (((ImageView) activity.findViewById(R.id.laying)).getDrawable() != null));
    }

    /** The host's part: Google Play services on the device. */
    static void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    /** Resolves the launcher entry, brings it to resumed and waits for the sync and preview. */
    static adobe open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ActivityInfo entry = context.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        Activity activity = Robolectric.buildActivity(
                Class.forName(entry.name).asSubclass(Activity.class), launcher).setup().get();
        settle((ImageView) activity.findViewById(R.id.laying), null);
        return (adobe) activity;
    }

    /** Runs the main looper until the preview holds a drawable other than the one given. */
    static void settle(ImageView preview, Object before) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int wait = 0; wait < 100 && preview.getDrawable() == before; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
