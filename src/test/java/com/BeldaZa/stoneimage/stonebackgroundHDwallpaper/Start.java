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
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(playServices);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ActivityInfo entry = context.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        Activity activity = Robolectric.buildActivity(
                Class.forName(entry.name).asSubclass(Activity.class), launcher).setup().get();
        ImageView preview = activity.findViewById(R.id.laying);
        // The config sync runs on the main looper; the preview decodes in the background.
        for (int wait = 0; wait < 100 && preview.getDrawable() == null; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        Gallery gallery = activity.findViewById(R.id.coppermine);
        System.out.println("Launched " + entry.name);
        System.out.println("Gallery items: " + gallery.getCount());
        for (int id : new int[] {R.id.overseas, R.id.north, R.id.lust}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
        System.out.println("Preview shows an image: " + (preview.getDrawable() != null));
    }
}
