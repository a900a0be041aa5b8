/*
 * Builds a screen whose texts, link targets and share settings all come from one private
 * SharedPreferences file, and which opens each of eight image links either in a chosen installed
 * app or through a store URL. onCreate reads the stored strings into fields that register and the
 * share menu use later, so both depend on onCreate having run first. It then parses a stored JSON
 * string with Gson into a television object, builds organisms limits from it, and calls
 * tolerate.loadAndShow only when daily counts, two stored flags and tolerate.shouldShow all allow
 * it. Activity results are also passed to tolerate.
 */
package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class rivera extends Activity {

    /**
     * Shared by onCreate and the click listeners, which read their link keys from it at click
     * time.
     */
    SharedPreferences prefs;
    /**
     * Prefix that register puts before its package argument to build the first URI it tries.
     */
    String appUriPrefix;
    /**
     * Package name that a resolved activity must belong to before register launches it directly.
     */
    String targetPackage;
    /**
     * Prefix used for register's fallback URI and for the share text, where this app's own package
     * name is appended.
     */
    String storeUrl;
    /**
     * MIME type given to the share intent.
     */
    String shareType;
    String selected;
    String key;
    String label;
    String titleText;
    String extraValue;
    String defaultValue;
    SharedPreferences.Editor editor;

    /**
     * Ends the activity, as the guyana button listener does; the View parameter gives it a
     * click-handler signature.
     */
    public void exits(View view) {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lengths);

        Button button = (Button) findViewById(R.id.guyana);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every key is read with an empty-string default, so a missing key yields empty text and
        // empty URI parts, never null.
        prefs = getSharedPreferences("disturbing", Context.MODE_PRIVATE);
        defaultValue = "";

        selected = prefs.getString("ambitious", defaultValue);
        key = prefs.getString("sitakanta", defaultValue);
        appUriPrefix = prefs.getString("crash", defaultValue);
        storeUrl = prefs.getString("ruling", defaultValue);
        label = prefs.getString("nail", defaultValue);


        titleText = prefs.getString("stir", defaultValue);




        targetPackage = prefs.getString("anupanoop", defaultValue);
        shareType = prefs.getString("readable", defaultValue);
        extraValue = prefs.getString("rally", defaultValue);

        // Copies the "ambitious" value into "react" each time the screen is created; apply writes
        // in the background without blocking onCreate.
        prefs.edit().putString("react", selected).apply();

        ((TextView) findViewById(R.id.jumping)).setText(
                prefs.getString("wound", defaultValue));


        ((TextView) findViewById(R.id.hayes)).setText(
                prefs.getString("unto", defaultValue));


        // The eight blocks from here on share one pattern: a heading text, a caption that is
        // always the "viewpoints" value, and an image whose click calls register with a key
        // specific to that block.
        ImageView myImageView = (ImageView) findViewById(R.id.tran);
        TextView myTextView = (TextView) findViewById(R.id.reduction);

        myTextView.setText(
                prefs.getString("viewpoints", defaultValue));


        myImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is looked up when the click happens, so a value stored after onCreate is
                // still used.
                register(rivera.this, prefs.getString("predicts", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.trace)).setText(
                prefs.getString("studied", defaultValue));


        ImageView myImageView5 = (ImageView) findViewById(R.id.whistle);
        TextView myTextView5 = (TextView) findViewById(R.id.erica);

        myTextView5.setText(
                prefs.getString("viewpoints", defaultValue));


        myImageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(rivera.this, prefs.getString("darlington", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.scales)).setText(
                prefs.getString("shack", defaultValue));


        ImageView myImageView6 = (ImageView) findViewById(R.id.waseem);
        TextView myTextView6 = (TextView) findViewById(R.id.obligated);

        myTextView6.setText(
                prefs.getString("viewpoints", defaultValue));


        myImageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(rivera.this, prefs.getString("deputy", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.bloomberg)).setText(
                prefs.getString("replace", defaultValue));


        ImageView myImageView2 = (ImageView) findViewById(R.id.dated);
        TextView myTextView2 = (TextView) findViewById(R.id.coherent);

        myTextView2.setText(
                prefs.getString("viewpoints", defaultValue));


        myImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(rivera.this, prefs.getString("senator", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.rahul)).setText(
                prefs.getString("pranit", defaultValue));


        ImageView myImageView3 = (ImageView) findViewById(R.id.kramer);
        TextView myTextView3 = (TextView) findViewById(R.id.lacrosse);

        myTextView3.setText(
                prefs.getString("viewpoints", defaultValue));


        myImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(rivera.this, prefs.getString("auditor", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.everytime)).setText(
                prefs.getString("opengl", defaultValue));


        ImageView myImageView4 = (ImageView) findViewById(R.id.resolving);
        TextView myTextView4 = (TextView) findViewById(R.id.aruba);

        myTextView4.setText(
                prefs.getString("viewpoints", defaultValue));


        myImageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(rivera.this, prefs.getString("oral", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.timeless)).setText(
                prefs.getString("slovakia", defaultValue));


        ImageView myImageView7 = (ImageView) findViewById(R.id.releasing);
        TextView myTextView7 = (TextView) findViewById(R.id.gesture);

        myTextView7.setText(
                prefs.getString("viewpoints", defaultValue));


        myImageView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(rivera.this, prefs.getString("paramhansa", defaultValue));
            }
        });

        ((TextView) findViewById(R.id.lexington)).setText(
                prefs.getString("layouts", defaultValue));


        ImageView myImageView8 = (ImageView) findViewById(R.id.woes);
        TextView myTextView8 = (TextView) findViewById(R.id.urls);

        myTextView8.setText(
                prefs.getString("viewpoints", defaultValue));


        myImageView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(rivera.this, prefs.getString("collection", defaultValue));
            }
        });


        RelativeLayout rl = (RelativeLayout)findViewById(R.id.mainLL);
        // Set in code, so it replaces any background the layout gives mainLL.
        rl.setBackgroundColor(Color.rgb(0, 0, 0));




        Gson gson=new Gson();
        television receivedSettings=gson.fromJson(prefs.getString("ching", defaultValue),television.class);
        // An absent "ching" parses to null and is read as an empty config.
        if(receivedSettings==null)receivedSettings=new television();
        // Defaulted so the organisms constructor gets an empty string rather than null when the
        // JSON lacks that key.
        if(receivedSettings.desirable41==null)receivedSettings.desirable41="";
        // Called before any tolerate counter is read below.
        tolerate.init(this);
        organisms limits=new organisms(receivedSettings.desirable41);



        // All five tests must pass, and && short-circuits, so shouldShow runs only after the
        // cheaper checks succeed. For example, with showLimit 3 and three shows already counted
        // today, the first test fails and nothing else is evaluated. With defaults 0 and false,
        // the "localized" test passes but the "joins" test fails until true is stored.
        if(tolerate.shownToday(this,key)<limits.showLimit &&
        tolerate.clickedToday(this,key)<limits.clickLimit &&
                prefs.getLong("localized",0)<1 &&
        prefs.getBoolean("joins",false) &&
        tolerate.shouldShow(this,key,limits.startingFrequency,limits.showEvery,limits.clickRatio))
        {
            // The network is set before loadAndShow so that call uses the limits' network.
            tolerate.setNetwork(limits.network);
            tolerate.loadAndShow(limits.adId,(Activity)this, limits.messageMillis, key);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notable, menu);
        // The super result is returned, so the framework decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The share text is plain concatenation: prefix "P" with package "a.b" gives "Pa.b".
        if (id == R.id.action_share) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, storeUrl + getPackageName());
            sharingIntent.setType(shareType);
            // No chooser is wrapped around the intent, so the system resolves ACTION_SEND for the
            // stored type itself.
            startActivity(sharingIntent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    // Opens the link in the target app when it is installed, otherwise through the store URL.
    public void register(Context context, String widgetpackage)
    {

        // The URI is built by plain concatenation, with no encoding of widgetpackage.
        Intent linkToMarket= new Intent(Intent.ACTION_VIEW, Uri.parse(appUriPrefix +widgetpackage));
        PackageManager manager = context.getPackageManager();
        // Flags 0 means the result is not limited to activities in the default category.
        List<ResolveInfo> infos = manager.queryIntentActivities(linkToMarket, 0);
        boolean found = false;
        for (ResolveInfo info: infos)
        {
            // The first match from targetPackage wins and the loop stops there; an empty
            // targetPackage compares equal to no real package name, so the fallback runs.
            if(info.activityInfo.applicationInfo.packageName.equals(targetPackage))
            {
                ActivityInfo ai = info.activityInfo;
                ComponentName component = new ComponentName(ai.applicationInfo.packageName, ai.name);
                // NEW_TASK lets startActivity work even when the context passed in is not an
                // Activity.
                linkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                linkToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                linkToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // An explicit component makes the system skip the chooser and open that activity.
                linkToMarket.setComponent(component);
                context.startActivity(linkToMarket);
                found = true;
                break;
            }
        }
        // Reached when no resolved activity belongs to targetPackage; the same widgetpackage is
        // then appended to storeUrl instead.
        if (!found)
        {
            linkToMarket=new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + widgetpackage));
            context.startActivity(linkToMarket);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to tolerate.handleResult whatever its request code.
        tolerate.handleResult(requestCode,resultCode,data);
    }
}
