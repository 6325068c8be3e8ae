/*
 * Splash screen locked to portrait. It fades in the splash image, then after about five seconds on
 * a background thread opens LoginActivity and finishes itself. onDestroy interrupts that thread,
 * so leaving early skips the launch. Configuration changes delivered to onConfigurationChanged
 * show a short toast naming the new orientation.
 */
package com.torrerix.justpay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Splashscreen extends Activity {
	Thread splashTread;
	TextView swaliyasoft,swaliyasoft_text2;
	LinearLayout liner1_bc;
     MediaPlayer mediaPlayer;
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		// RGBA_8888 gives the window a full eight bits per colour channel, which can reduce
		// banding in gradients.
		window.setFormat(PixelFormat.RGBA_8888);
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Start the splash animation and timer
		StartAnimations();
	
		
		swaliyasoft= (TextView) findViewById(R.id.swaliyasoft_text);
		
		swaliyasoft_text2= (TextView) findViewById(R.id.swaliyasoft_text2);
		
		liner1_bc= (LinearLayout) findViewById(R.id.liner1_bc);
		// An alpha of 0.9 leaves the layout slightly see-through.
		liner1_bc.setAlpha(0.9f);
		
	}
	@Override

	public void onConfigurationChanged(Configuration newConfig) {

	super.onConfigurationChanged(newConfig);

	// Checks the orientation of the screen

	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

	Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();

	} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

	Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();

	}

	}
	private void StartAnimations() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
		anim.reset();
		ImageView splashImage = (ImageView) findViewById(R.id.splash);
		splashImage.clearAnimation();
		splashImage.startAnimation(anim);

		// thread for displaying the SplashScreen
		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Sleeps in 100 ms steps until 5000 ms, 50 steps in all. An interrupt during
					// any sleep throws InterruptedException and skips the launch.
					while (waited < 5000) {
						sleep(100);
						waited += 100;
					}
					Intent intent = new Intent(Splashscreen.this,
							LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					finish();
				} catch (InterruptedException e) {
					
				} finally {
					// finish runs on every exit path, so the splash closes whether the wait
					// completed or was interrupted; after a normal launch it is called a second
					// time.
					finish();
				}
			}
		};
		splashTread.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// leaving during the wait (back) stops the timer, so the login screen does not open
		splashTread.interrupt();
	}

}
