/*
 * A full-screen screen that shows a centered white message for a time read from the "udyam" and
 * "match" extras, then finishes with RESULT_OK and an extra whose key comes from the "kept"
 * preference. While it opens, it sets "react" to the stored "things" value, which count.onResume
 * accepts, so the screen underneath stays open when this one returns. With no extras or a duration
 * of zero, no timer is started and the screen stays until the user leaves it.
 */
package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class rahas extends Activity
{
	
	long durationMillis ; 
	SharedPreferences prefs ;
	Bundle extras ;
	String message;
	String resultKey ;
	CountDownTimer timer ;
	
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
  
		// Read the display duration and message
		extras = getIntent().getExtras();
		
		if(extras == null) 
		{
			durationMillis = 0 ;
			message = "";
		} 
		else 
		{
			// Bundle.getLong returns 0 when "udyam" is missing, which disables the timer below.
			durationMillis = extras.getLong("udyam");
			message = extras.getString("match");

		}
		
		prefs = getSharedPreferences("disturbing", Context.MODE_PRIVATE);
		
		resultKey = prefs.getString("kept", "");
		
		// Uses the same "things" key that count loads into its things field, so the two values
		// match.
		prefs.edit().putString("react", prefs.getString("things", "")).apply();
		
		// No title bar
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Full screen mode
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
    	RelativeLayout relativeLayout = new RelativeLayout(this);
    	
    	TextView title = new TextView(this);
    	
    	RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    	
    	relativeLayout.setLayoutParams(relativeLayoutParams);    	
    	
    	title.setText(message);
    	
    	title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    	
    	title.setTextColor(Color.WHITE);
    	
    	RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	
    	rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

    	relativeLayout.addView( title, rlp );
    	
        setContentView(relativeLayout);
        
        // if the duration is set
        if(durationMillis > 0)
		{
        	// finish with a result once the duration has elapsed
			
        	timer = new CountDownTimer(durationMillis, durationMillis) 
			{

				// The tick interval equals the whole duration, so only onFinish matters.
				public void onTick(long millisUntilFinished) 
				{
	
				}
	
				public void onFinish() 
				{
	
					Intent returnIntent = new Intent();
	
					// The result carries just the key read from "kept", with an empty value.
					returnIntent.putExtra(resultKey,"");
	
					setResult(RESULT_OK, returnIntent);
	
					finish();
	
				}
	
			}.start();
        	
		}

    	
    }
    
    @Override
    protected void onDestroy() 
    {
    	// A screen left before the delay elapses gives no result.
    	if(timer != null) timer.cancel();
    	super.onDestroy();
    }

	@Override
    protected void onResume()
    {
        super.onResume();
    }

}
