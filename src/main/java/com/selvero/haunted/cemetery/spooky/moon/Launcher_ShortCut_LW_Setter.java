/*
 * Shows a launch screen with two animated images and calls Calldorado.startCalldorado twice, from
 * handler posts 3000 ms and 6000 ms after onPostCreate. Tapping the image opens the live wallpaper
 * picker below Jelly Bean, or the preview of this package's LVDE_WallpaperService from Jelly Bean
 * on. Taps do nothing until the second post has run. onDestroy removes any posts still pending.
 * The screen also changes the navigation flags where the platform allows, and on Lollipop and
 * later it colours the status bar and action bar.
 */
package com.selvero.haunted.cemetery.spooky.moon;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calldorado.Calldorado;

//=======================================
public class Launcher_ShortCut_LW_Setter extends Activity
{
	private ActionBar my_bar = null;
	private Handler mHandle1 = null;
	private Handler mHandle2 = null;
	/**
	 * Stays false until STUB_2 has run, which is about 6000 ms after onPostCreate.
	 */
	private boolean bLet_imv_clickable = false;
	//===========================================
	@Override
	protected void onCreate(Bundle _savedInstanceState)
    {
	 super.onCreate(_savedInstanceState);
	//+++++++++++++++++++++++++++
	 bLet_imv_clickable = false;
    //----------------------------
	 setTheme(R.style.Theme_MyPrefs);	
	 // The theme is set before setContentView so that the inflated layout uses it.
	 setContentView(R.layout.launcher_btn);
	 
	  // The flags are combined with XOR, so each flag is switched: one already set would be
	  // cleared. Starting from 0, the flags are added.
	  int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
	  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	  { 
		   uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; 
       }
	  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
	  {   
		  // Both blocks can apply, so on KitKat and later all four flags are switched.
		  uiOptions ^= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      }
	  
	    //------------------------
	 getWindow().getDecorView().setSystemUiVisibility(uiOptions);  
	    //------------------------
	 getWindow().setFormat(PixelFormat.RGBX_8888);
	 //----------------- set the proper color for status bar
     Update_Status_Bar_Color();
    }
	//==============================================================
	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
		Start_Animation_of_launch_img();
		// The posts run 3000 ms and 6000 ms after this call, and only the second one makes the
		// image clickable.
		Launch_STUB_1(3000);
		Launch_STUB_2(6000);
	}
	//==============================================================
	@Override
	protected void onDestroy()
	{
		// SDK start calls still pending are dropped with the activity.
		if(mHandle1 != null)
		{	mHandle1.removeCallbacks(STUB_1);  }
		if(mHandle2 != null)
		{	mHandle2.removeCallbacks(STUB_2);  }
		super.onDestroy();
	}
   //========================
	public static void init()
	{
	}
	//===========================================
	@Override
	public  boolean onCreateOptionsMenu(Menu _menu)
    {
		// The item has an empty title and only shows the icon; this activity has no handler for
		// selecting it.
		_menu.add("").setIcon(R.drawable.logo_alien)
 		   .setShowAsAction
 		   (MenuItem.SHOW_AS_ACTION_ALWAYS);
   	    
        return super.onCreateOptionsMenu(_menu);
     }
	//==============================================================
	private void Update_Status_Bar_Color()
	{
		 // setStatusBarColor exists only from API 21, so older versions keep their default bars.
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
	   	 {
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
             // Translucent status is cleared so that the colour set next is drawn as the bar
             // background.
             getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
             //-------------------------------------------------------------------
             getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_play_launcher));
	   		//--------------------
	   		BitmapDrawable bgd = (BitmapDrawable)getResources().getDrawable(R.drawable.action_bar_launcher);
	   		my_bar = getActionBar();
	   		// Repeat tiling on both axes fills the action bar with the bitmap instead of
	   		// stretching it.
	   		bgd.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT); 
	   		//------------------------------------------------
	   		my_bar.setBackgroundDrawable(bgd);
	   		//--------------------
	   		my_bar.setDisplayShowTitleEnabled(false);
	        my_bar.setDisplayShowTitleEnabled(true);
	   		
	   	}
	}
		
	//===========================================================
	// starts the animations of the launch images
	private void Start_Animation_of_launch_img()
		{
		  //--back picture
		  ImageView imv = findViewById(R.id.launch_img_bg);
		  // The back image plays comby_forward while the front image plays comby_backward.
		  Animation anim = AnimationUtils.loadAnimation(this, R.anim.comby_forward);
		  imv.startAnimation(anim);
		  //--front picture
		  ImageView imv1 = findViewById(R.id.launch_img);
		  anim = AnimationUtils.loadAnimation(this, R.anim.comby_backward);
		  imv1.startAnimation(anim);
		}
	//===========================================================
	public void imv_click_on_launch_img(View _vw)
	{
		if(bLet_imv_clickable)
		{
			// EXTRA_LIVE_WALLPAPER_COMPONENT only exists from API 16, so older versions get the
			// general chooser.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			  {	
				// Create a new Intent to view wallpaper chooser.
				Intent mIntent =  new Intent();
				// Set the Action to ACTION_LIVE_WALLPAPER_CHOOSER
				mIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Start Activity
				startActivity(mIntent);
	            //--- send broadcast
				sendBroadcast(mIntent);
			  }// if(Build.VERSION.SDK_INT < 16)--> ends
	         else 
	         {
				String sGPN = getPackageName();
				// The class name is built from the package name, so it resolves only while the
				// service sits at the package root under this name.
				ComponentName CN = new ComponentName(sGPN,sGPN+".LVDE_WallpaperService");
				Intent mIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				// setFlags(0) clears every flag, so unlike the older branch no task flags are set.
				mIntent.setFlags(0);
				mIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, CN);
				startActivity(mIntent);
				//--- send broadcast
				sendBroadcast(mIntent);
	         }// else --> ends
	        
			 // The activity closes after either branch, but only once a tap has been allowed.
			 finish();
				
	    }// if(bLet_imv_clickable)
		
	}// public void imv_click_on_launch_img(View 	_vw)
   //==================================================
	private void Launch_STUB_1(int _time)
	  {
		mHandle1 = new Handler();
		mHandle1.postDelayed(STUB_1, _time);
	  }
	//==================================================
	private void Launch_STUB_2(int _time)
	  {
		mHandle2 = new Handler();
		mHandle2.postDelayed(STUB_2, _time);
	 }

	//==================================================
	private Runnable STUB_1 = new Runnable()
	 {
		@Override
		 public void run()
		  {
			try{
	       		
				// The runnable removes its own remaining posts and nulls the handler, so onDestroy
				// skips it.
				mHandle1.removeCallbacks(STUB_1);
				mHandle1 = null;
				//----------------------------------
				Calldorado.startCalldorado(Launcher_ShortCut_LW_Setter.this);
			}catch(Exception e){} 
				
		}
	 };
	//================================
	private Runnable STUB_2 = new Runnable()
	 {
		@Override
		 public void run()
		  {
			try{
	       		
				// Same self-removal as STUB_1, so onDestroy finds nothing left to cancel.
				mHandle2.removeCallbacks(STUB_2);
				mHandle2 = null;
				//---------------------------------------------------
	       		Calldorado.startCalldorado(Launcher_ShortCut_LW_Setter.this);
				//---------------------------------------------------
				bLet_imv_clickable = true;
				
				}catch(Exception e){} 
				
		}
	 };
	
}// public class Launcher_ShortCut_LW_Setter --> ends

//===========================================
