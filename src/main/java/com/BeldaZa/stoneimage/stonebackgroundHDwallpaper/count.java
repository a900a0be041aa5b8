/*
 * An exit screen that decides, from strings and counters in the "disturbing" preferences, whether
 * to show a rating prompt and whether to show or preload interstitials through the static helper
 * tolerate. The JSON under "ching" is parsed by Gson into television, and its desirable31 and
 * desirable32 strings are parsed by organisms into show and click limits. The "react" preference
 * is shared state: onCreate and onDestroy write enclosed, StartListener writes weather before
 * opening a viewer, and onResume compares the stored value to decide whether this screen stays or
 * finishes. In onCreate, tolerate.init(this) runs before the other tolerate calls.
 */
package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Holds many preference-backed strings that act as match values, keys or URL prefixes, plus
 * counters that gate the rating route and interstitials.
 */
public class count extends Activity
{
	String enclosed ;
	String janya ;
	String indulal ;
	String things ;
	String suketu ;
	String weather ;
	String acoustic ;
	String opposite ;
	String versatile ;
	String anupanoop ;
	String disclose ;
	String healthy ;
	String debian ;
	String press ;
	String crash ;
	String ruling ;
	String runaway ;
	String saga ;
	String whitney ;
	String suhas ;
	String charity ;
	String nail ;
	String stir ;
	String crossword ;
	/**
	 * Flags added to the view intents in StartListener; parsed from the "nihar" preference,
	 * falling back to crossword.
	 */
	int intentFlags;
	SharedPreferences prefs ;
	SharedPreferences.Editor editor ;
	/**
	 * Rating counter, persisted as "localized" and raised by StartListener when the store route is
	 * taken; any value of 1 or more blocks both the rating prompt and interstitials.
	 */
	long localized ;
	long lakshmigopal ;
	long adjoining ;
	long yesterday ;
	long flash ;
	long cyan ;
	/**
	 * Counts how often the single centered button layout was shown, persisted as "medical"; the
	 * rating prompt stops at 5.
	 */
	long medical ;
	television tvConfig ;
	private InterstitialAd interstitialAd;
	/**
	 * Counts onResume calls on this instance; the first one, which follows onCreate, is ignored.
	 */
	long resumeCount ;
	Button spacecraftButton, academicsButton;
	
	@SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
  
		resumeCount = 0 ;

		tvConfig = new television();
		prefs = getSharedPreferences("disturbing", Context.MODE_PRIVATE);
		
		enclosed = prefs.getString("enclosed", "");
		
		janya = prefs.getString("janya", "");
		
		indulal = prefs.getString("indulal", "");
		
		things = prefs.getString("things", "");
		
		suketu = prefs.getString("suketu", "");
		
		weather = prefs.getString("weather", "");
		
		acoustic = prefs.getString("acoustic", "");
		
		opposite = prefs.getString("opposite", "");
		
		versatile = prefs.getString("versatile", "");
		
		anupanoop = prefs.getString("anupanoop", "");
		
		// Unlike its neighbours, healthy is not read from preferences and stays empty.
		healthy = "";
		
		debian = prefs.getString("debian", "");
		
		press = prefs.getString("press", "");
		
		runaway = prefs.getString("runaway", "");

		disclose = prefs.getString("disclose", "");

		saga = prefs.getString("saga", "");
		
		whitney = prefs.getString("whitney", "");
		
		suhas = prefs.getString("suhas", "");
		
		crash = prefs.getString("crash", "");
		
		ruling = prefs.getString("ruling", "");
		
		nail = prefs.getString("nail", "");
		
		stir = prefs.getString("stir", "");
		
		crossword = prefs.getString("crossword", "");
		
		charity = prefs.getString("charity", "");
		
		// Integer.parseInt throws NumberFormatException unless "nihar", or crossword when that key
		// is absent, holds an integer, so an empty value stops onCreate here.
		intentFlags = Integer.parseInt(prefs.getString("nihar", crossword));
		
		// Marks the screen as freshly opened, so a later onResume that finds enclosed keeps it.
		getSharedPreferences("disturbing", Context.MODE_PRIVATE).edit().putString("react", enclosed).apply();
		
        Gson gson = new Gson();

        String	configString= prefs.getString("ching", "");

		// Needs "ching" to hold a JSON object: Gson returns null for an empty string, and settings
		// is dereferenced further down.
		television settings = gson.fromJson(configString, television.class);

		// Retrieve local counters

		adjoining = prefs.getLong("adjoining", 0);

		lakshmigopal = prefs.getLong("lakshmigopal", 0);

		flash = prefs.getLong("flash", 0);

		yesterday = prefs.getLong("yesterday", 0);

		cyan = prefs.getLong("cyan", 0);

		localized = prefs.getLong("localized", 0);

		medical = prefs.getLong("medical", 0);

		setContentView(R.layout.anwar);

		spacecraftButton = (Button)findViewById(R.id.spacecraft);

		spacecraftButton.setText(prefs.getString("detected", ""));

		academicsButton = (Button)findViewById(R.id.academics);

		academicsButton.setText(prefs.getString("complained", ""));

		spacecraftButton.setOnClickListener(new StartListener(this));

		academicsButton.setOnClickListener(new ContinueListener(this));

		Button closeButton = (Button)findViewById(R.id.saras);

		RatingBar myRatingBar = (RatingBar)findViewById(R.id.dock);

		// Hidden by default; only the rating branch below makes it visible.
		myRatingBar.setVisibility(View.GONE);


		closeButton.setOnClickListener(new CloseListener(this));

		if(settings.desirable31 == null)
		{
			settings.desirable31 = "";
		}

		tolerate.init(this);

		// These limits govern the exit interstitial tracked under janya; the ContinueListener
		// interstitial uses desirable32 instead.
		organisms interstitialLimits = new organisms(settings.desirable31);

		// Stays false unless all five nested checks pass; limits parsed from "" are all 0, so the
		// first comparison then needs shownToday to return below 0.
		boolean interstitialLimitReached = false;

		if(tolerate.shownToday(count.this, janya) < interstitialLimits.showLimit)
		{
			if(tolerate.clickedToday(count.this, janya) < interstitialLimits.clickLimit)
			{
				// Reads the stored counter rather than the field, so increments applied by
				// StartListener are seen.
				if(prefs.getLong("localized", 0) < 1)
				{
					if(prefs.getBoolean("joins", false))
					{
						if(tolerate.shouldShow(count.this, janya, interstitialLimits.startingFrequency, interstitialLimits.showEvery, interstitialLimits.clickRatio))
						{
							interstitialLimitReached = true;
						}
					}
				}
			}
		}


		// Rating branch: nothing recorded under acoustic today, no exit interstitial due, not
		// rated yet and fewer than five prompts shown.
		if((tolerate.shownToday(count.this, acoustic) == 0) && (interstitialLimitReached == false) && (localized < 1) && (medical < 5))
		{
			TextView myTextView = (TextView)findViewById(R.id.zaire);

			myTextView.setText(prefs.getString("accuracy", ""));

			myRatingBar.setVisibility(View.VISIBLE);

            gson = new Gson();

            configString = prefs.getString("ching", "");

            settings = gson.fromJson(configString, television.class);

            if (settings.desirable32 == null) {
                settings.desirable32 = "";
            }

            organisms limits = new organisms(settings.desirable32);

            // Needs the combined adjoining and lakshmigopal counts above settings.owing and
            // settings.gossip equal to charity; for example 2 + 1 = 3 passes when owing is 2.
            if ( ( (prefs.getBoolean("joins", false) == false ) || (tolerate.shownToday(count.this, acoustic) == 0) ) && ((adjoining + lakshmigopal) > settings.owing) && (settings.gossip.equals(charity)))
            {
                RelativeLayout.LayoutParams params ;

                Button myButton = (Button)findViewById(R.id.academics);

                myButton.setVisibility(View.GONE);

                myButton = (Button)findViewById(R.id.spacecraft);

                params = (RelativeLayout.LayoutParams) myButton.getLayoutParams();

                // addRule with 0 clears the right alignment, so the rule added next can center the
                // remaining button.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                myButton.setLayoutParams(params);

                editor = prefs.edit();

                // Increments the stored count and the field together, so StartListener's check
                // against 5 sees the new value.
                editor.putLong("medical", prefs.getLong("medical", 0) + 1);

                editor.apply();

                prefs = getSharedPreferences("disturbing", Context.MODE_PRIVATE);

                medical = medical + 1;

            }
            else if ( (flash + yesterday) > 15 && (adjoining + lakshmigopal) > 1 )
            {
                // Fallback route: for example flash 10 plus yesterday 6 gives 16 > 15, and
                // adjoining 1 plus lakshmigopal 1 gives 2 > 1.
                RelativeLayout.LayoutParams params ;

                Button myButton = (Button)findViewById(R.id.academics);

                myButton.setVisibility(View.GONE);

                myButton = (Button)findViewById(R.id.spacecraft);

                params = (RelativeLayout.LayoutParams) myButton.getLayoutParams();

                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                myButton.setLayoutParams(params);

                editor = prefs.edit();

                editor.putLong("medical", prefs.getLong("medical", 0) + 1);

                editor.apply();

                prefs = getSharedPreferences("disturbing", Context.MODE_PRIVATE);

                medical = medical + 1;

            }

		}
		else
		{
			TextView myTextView = (TextView)findViewById(R.id.zaire);

			// Text shown when the rating branch is skipped.
			myTextView.setText(prefs.getString("madhup", ""));

		}

		TextView nameTextView = (TextView) this.findViewById(R.id.foods);

		nameTextView.setText(prefs.getString("phillip", ""));


		nameTextView = (TextView) this.findViewById(R.id.savvy);

		nameTextView.setText(prefs.getString("openoffice", ""));

		// The network is set before loadAndShow, so the ad is requested from the network named in
		// desirable31.
		if (interstitialLimitReached)
        {
            tolerate.setNetwork(interstitialLimits.network);

			tolerate.loadAndShow(interstitialLimits.adId, count.this, interstitialLimits.messageMillis, janya);
        }



		if(settings.desirable32 == null)
		{
			settings.desirable32 = "";
		}

		// Limits for the interstitial tracked under indulal, which is preloaded here so
		// ContinueListener can show it.
		organisms limits = new organisms(settings.desirable32);

		if((tolerate.shownToday(count.this, indulal) < limits.showLimit) && (tolerate.clickedToday(count.this, indulal) < limits.clickLimit) && (prefs.getLong("localized", 0) < 1))
		{
			if(prefs.getBoolean("joins", false))
			{
				tolerate.setNetwork(limits.network);

				tolerate.preload(limits.adId, this, indulal);
			}
			
		}	

    }
    
    @Override
    protected void onDestroy() 
    {
        // Resets "react" so the value does not carry over to a later instance.
        getSharedPreferences("disturbing", Context.MODE_PRIVATE).edit().putString("react", enclosed).apply();
        
    	super.onDestroy();
    }

	@Override
    protected void onResume()
    {
        super.onResume();

		resumeCount = resumeCount + 1;

		if(resumeCount > 1)
		{
			boolean enable_display = false;

			if( resumeCount > 1 )
			{
				// things is the value rahas stores in "react"; suketu is accepted only when
				// tolerate.needy equals janya; enclosed means nothing was opened in between.
				if(getSharedPreferences("disturbing", Context.MODE_PRIVATE).getString("react", "").equals(things))
				{
					enable_display = true;
				}
				else if(getSharedPreferences("disturbing", Context.MODE_PRIVATE).getString("react", "").equals(suketu))
				{
					if( tolerate.needy.equals(janya) )
					{
						enable_display = true;
					}
				}
				else if(getSharedPreferences("disturbing", Context.MODE_PRIVATE).getString("react", "").equals(enclosed))
				{
					enable_display = true;
				}

			}

			if(enable_display == true)
			{
				Gson gson = new Gson();

				String	configString= prefs.getString("ching", "");

				television settings = gson.fromJson(configString, television.class);

				if(settings.desirable32 == null)
				{
					settings.desirable32 = "";
				}

				organisms limits = new organisms(settings.desirable32);

				if((tolerate.shownToday(count.this, indulal) < limits.showLimit) && (tolerate.clickedToday(count.this, indulal) < limits.clickLimit) && (prefs.getLong("localized", 0) < 1))
				{
					if(prefs.getBoolean("joins", false))
			        {
						// Preloads again when nothing is preloaded, or when the preloaded ad
						// belongs to another key (steroid differs), releasing that ad first.
						if(tolerate.isPreloaded(count.this))
						{
							if( tolerate.steroid.equals(indulal) == false)
							{
								tolerate.release(count.this);

								tolerate.setNetwork(limits.network);

								tolerate.preload(limits.adId, this, indulal);
							}

						}
				        else
				        {
				        	tolerate.setNetwork(limits.network);

							tolerate.preload(limits.adId, this, indulal);
				        }
					}
				}
			}

			// No known "react" value matched, for example after returning from the weather viewer,
			// so the screen closes.
			if(enable_display == false)
			{
				getSharedPreferences("disturbing", Context.MODE_PRIVATE).edit().putString("react", enclosed).apply();

				finish();
			}
			else
			{
				// Resets "react" so the next resume is judged on its own.
				getSharedPreferences("disturbing", Context.MODE_PRIVATE).edit().putString("react", enclosed).apply();
			}


		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Forwards every result to tolerate; super.onActivityResult is not called.
		tolerate.handleResult(requestCode, resultCode, data);
	}

	/**
	 * Close button: ends the screen with no counters changed.
	 */
	class CloseListener implements View.OnClickListener
	{
		final Activity activity;

		CloseListener(Activity activity)
		{
			this.activity = activity;
		}

		public void onClick(View v)
		{
			activity.finish();

		}
	}

	class StartListener implements View.OnClickListener
	{
		final count activity;

		/**
		 * Parsed once, when the listener is built in onCreate, so later changes to "ching" are not
		 * seen by onClick.
		 */
		television config = (new Gson()).fromJson(prefs.getString("ching", ""),television.class);

		StartListener(count activity)
		{
			this.activity = activity;
		}

		public void onClick(View v)
		{

			// Same gate as the rating branch, minus the interstitial check: opens the store page
			// and counts the rating.
			if( (tolerate.shownToday(activity, acoustic) == 0) && (activity.localized < 1) && (activity.medical < 5))
			{
				try
				{
					register(activity, activity.getPackageName());

					activity.editor = activity.prefs.edit();

					activity.editor.putLong("localized", activity.prefs.getLong("localized", 0) + 1);

					activity.editor.apply();

					// StartListener is an inner class, so this reassigns the outer prefs field
					// through the outer activity.
					prefs = getSharedPreferences("disturbing", Context.MODE_PRIVATE);

					activity.localized = (activity.localized + 1);
				}
				catch (ActivityNotFoundException anfe)
				{
					// Thrown by the web fallback in register when no app can open the page; the
					// screen closes instead.
					activity.finish();
				}
			}
			else
			  {

				  // An even combined count, for example 2 + 2 = 4, plus reverend matching opposite
				  // opens the URL built from nail and "holocaust"; an odd count falls through to
				  // the versatile check.
				  if( (((activity.adjoining + activity.lakshmigopal) % 2) == 0) && (config.reverend.toLowerCase().equals(opposite)))
				  {
					  Intent myIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse((nail + activity.prefs.getString("holocaust", ""))));

					  myIntent.addFlags(intentFlags);

					  try
					  {
						  // Set before launching; unless weather equals a value onResume accepts,
						  // returning here closes this screen.
						  getSharedPreferences("disturbing", Context.MODE_PRIVATE).edit().putString("react", weather).apply();

						  activity.startActivity(myIntent);

					  }
					  catch (ActivityNotFoundException anfe)
					  {
						  activity.finish();

					  }

				  }
				  else if(config.reverend.toLowerCase().equals(versatile))
				  {
					  Intent myIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse((nail + activity.prefs.getString("holocaust", ""))));

					  myIntent.addFlags(intentFlags);

					  try
					  {
						  getSharedPreferences("disturbing", Context.MODE_PRIVATE).edit().putString("react", weather).apply();

						  activity.startActivity(myIntent);

					  }
					  catch (ActivityNotFoundException anfe)
					  {
						  activity.finish();

					  }

				  }
				  else
				  {
					  // "react" stays enclosed on this route, so the screen is kept when the user
					  // comes back.
					  Intent myIntent = new Intent(activity, rivera.class);

					  activity.startActivity(myIntent);

				  }

			  }

		}

	}

	/**
	 * Continue button: shows the preloaded indulal interstitial when every limit allows it, and
	 * otherwise closes the screen.
	 */
	class ContinueListener implements View.OnClickListener
	{
		final count activity;

		ContinueListener(count activity)
		{
			this.activity = activity;
		}

		public void onClick(View v)
		{

			Gson gson = new Gson();

			String	configString= prefs.getString("ching", "");

			television settings = gson.fromJson(configString, television.class);

			if(settings.desirable32 == null)
			{
				settings.desirable32 = "";
			}

			organisms limits = new organisms(settings.desirable32);

			boolean display_interstitial = false;

			if(tolerate.shownToday(activity, indulal) < limits.showLimit)
			{
				if(tolerate.clickedToday(activity, indulal) < limits.clickLimit)
				{
					if(prefs.getLong("localized", 0) < 1)
					{
						if(prefs.getBoolean("joins", false))
						{
							// shouldShow receives the starting frequency, show-every interval and
							// click ratio parsed from desirable32.
							if(tolerate.shouldShow(activity, indulal, limits.startingFrequency, limits.showEvery, limits.clickRatio))
							{
								display_interstitial = true;
							}
						}
					}
				}
			}

			if(display_interstitial == true)
			{
				// When isPreloaded returns false the activity finishes without calling showPreloaded.
				if(tolerate.isPreloaded(activity))
				{
					// The activity is not finished on this path; that is left to what happens
					// after the ad.
					tolerate.showPreloaded(activity, limits.messageMillis, indulal);
				}
				else
				{
					activity.finish();
				}

			}
			else
			{
				activity.finish();
			}

		}
	}

	
    /**
     * Opens the page crash + packageName in the app whose package name equals anupanoop; when none
     * of the resolved activities belongs to it, opens ruling + packageName with any app instead.
     */
    public void register(Context appContext, String packageName) 
	{
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(crash + packageName));

        PackageManager manager = appContext.getPackageManager();

        boolean marketFound = false;

        List<ResolveInfo> otherApps = manager.queryIntentActivities(rateIntent, 0);

        for (ResolveInfo otherApp: otherApps) 
        {
           
        	// look for the configured store application
            if (otherApp.activityInfo.applicationInfo.packageName.equals(anupanoop))
        	{
        		
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                
                // Pins the intent to the matched activity so no chooser appears.
                ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name );

                // make sure it does NOT open in the stack of your activity
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                // task reparenting if needed
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                
                // only the store application is allowed to 
                // intercept the intent
                rateIntent.setComponent(componentName);
                
                appContext.startActivity(rateIntent);
                
                marketFound = true;
                
                // Stops at the first matching activity.
                break;

           }
        }

        // if the store application is not present, open the web URL
        if (!marketFound) 
		{
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ruling+ packageName));
            
            appContext.startActivity(webIntent);
            
        }
    }

}
