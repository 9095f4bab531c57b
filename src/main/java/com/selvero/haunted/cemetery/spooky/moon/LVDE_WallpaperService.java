/*
 * Runs the live wallpaper: each engine plays a muted, looping video on its surface and, outside
 * preview with sound on, one looping sound track shared through a static player. Playback is not
 * started in onCreate. An engine that becomes visible after having been hidden posts rPOST lpTime
 * ms later, and rPOST builds both players. Hiding the engine releases the players, and for
 * non-preview engines so do surface loss and engine destruction. The sound and double-tap switches
 * are read from shared preferences into static fields each time an engine is constructed.
 */
package com.selvero.haunted.cemetery.spooky.moon;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;

//#######################################
public class LVDE_WallpaperService extends WallpaperService
{
	//###############################################
	public static boolean bSound = true;
	static boolean bDoubleTap = true;
	//###############################################
	private static MediaPlayer mps = null; 
	/**
	 * Held by the service, so every engine shares one detector, and each non-preview onCreate
	 * replaces it with a new one.
	 */
	private GestureDetector gs = null;
	/**
	 * Counts engine creations across the whole service instance, not per engine, and is never
	 * reset.
	 */
	private int my_create = 1;
	//--------------------------------------------------------------------
	private int lpTime = 333;
	//--------------------------------------------------------------------
	private class BODY_Engine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener
	{    	
    	/**
    	 * bLetStop and bLetStart always hold opposite values, so each hide is handled once and a
    	 * show only starts playback after a hide. Starting as true/false means the very first show
    	 * does not post rPOST; the first playback comes on the first show after a hide.
    	 */
    	boolean bLetStop = true;
		boolean bLetStart = false;
		
		/**
		 * mp plays R.raw.port muted onto the engine surface and belongs to this engine. mps
		 * holds the sound and is static, so static callers such as kill_mps reach the same player.
		 */
		private MediaPlayer mp = null; 
		/**
		 * Non-null while rPOST is pending; run() sets it back to null when it finishes without an
		 * exception.
		 */
		private Handler mHandle = null;
		private LVDE_HVSH new_vsh;
		private SharedPreferences sprefs = null;
		//==================================
		//++++++++++++++++++++++++++++++++++
// IMPORTANT - Post Engine Launching |BEGIN++++++============
		private Runnable rPOST = new Runnable()
		{
            @Override
        	public void run()
            {
               // Any exception from building the players is swallowed here, including those that
               // mp_create_start_play does not catch itself.
               try{
            	   // Restore mp player
            	   mp_create_start_play(new_vsh);
            	   //------------------------------------
            	   if(!isPreview() && bSound)
            	   {     mps_create_start_play(LVDE_WallpaperService.this);  }
            	   //------------------------------------
            	   mHandle.removeCallbacks(rPOST);
                   // Dropping the handler tells onVisibilityChanged that nothing is pending.
                   mHandle = null;
                   //------------------------------------
      			}catch(Exception e){} 
           }
        };
// IMPORTANT - Post Engine Launching |END     ===========
		//++++++++++++++++++++++++++++++++++++++++++++++++
		private void Launch_POST(int _time)
		{
        	// A new Handler on the calling thread's looper, so rPOST later runs on the same thread
        	// as the engine callbacks.
        	mHandle = new Handler();
            mHandle.postDelayed(rPOST,_time);
		}
		//++++++++++++++++++++++++++++++++++++++++++++++++
		//==================================
        BODY_Engine()
        {
        	super();
        	//-----------------------------
            sprefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    		sprefs.registerOnSharedPreferenceChangeListener
    		(BODY_Engine.this);
    		//-----------------------------
			bDoubleTap = sprefs.getBoolean("check_box_double_tap",true);
			// Both fields are static, so the values read by the most recently constructed engine
			// apply to all engines.
			bSound = sprefs.getBoolean("check_box_sound",true);
            //------------------------------
            setTouchEventsEnabled(true);
            //------------------------------
            
        }
        //==================================
        //----------------------------------
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
		{
		}
		//----------------------------------
		@Override
		public void onCreate(SurfaceHolder _holder)
		{
			
			// Example: my_create starts at 1, so the first engine moves it to 2 and the second to
			// 3. The third sees 3 > 2 and only opens the settings activity, and super.onCreate is
			// not called for it.
			Context main_app_cxt = LVDE_WallpaperService.this;
			//----------------------------------------------------------
			if(my_create <= 2)
		    {
		    	my_create++;
		    	//Let it work as usual | begin
		    	//-----------------------------
				new_vsh = new LVDE_HVSH(_holder);
			    // new_vsh belongs to this engine; rPOST later plays its video on it.
			    super.onCreate(new_vsh);
			  //---------------------------------
                if(!isPreview())
				{	SetGestureDetector(main_app_cxt);  }
                
		    }// if(my_create <= 2) --> ends
			else{   // do your real job - start own LW Settings Activity
				// This branch never builds new_vsh, so a later rPOST on this engine passes null to
				// the video player.
				LVDE_GestureListener.Launch_LW_SettingsActivity(main_app_cxt);
			}
			
		}// public void onCreate(SurfaceHolder _holder) --> ends
        //==========================================================
        @Override
		public void onDestroy()
        {
			super.onDestroy();
			 // Only non-preview engines release the players here; a preview engine's video player
			 // is released when it is hidden.
			 if(!isPreview())
		     {
				kill_mp(); 
				// The shared sound player is stopped only while the sound switch is on, the same
				// condition rPOST uses to start it.
				if(bSound)
				{	kill_mps();  }
		     } 
			
			
		}// public void onDestroy()  --> ends
      //==========================================================
		@Override
        public void onSurfaceDestroyed(SurfaceHolder _holder)
        {
			// Same release as onDestroy, so the player stops drawing once the surface is gone.
			super.onSurfaceDestroyed(_holder);
			//----------------------------
            if(!isPreview())
		    {
				kill_mp(); 
				if(bSound)
				{	kill_mps();  }
		    } 
			
		}// public void onSurfaceDestroyed(SurfaceHolder _holder) --> ends
      //==========================================================
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			//-------------------------------------
			 if(bLetStart && visible)
			  {
				  bLetStart = false;
		    	  bLetStop = true;
		    	  // Example: with lpTime 333, a show calls rPOST about a third of a second later,
		    	  // unless a hide cancels it first.
		    	  Launch_POST(lpTime);
			  }
         //-------------------------------------
		     if(bLetStop && !visible)
		      {
		    	  bLetStart = true;
		    	  bLetStop = false;
		    	  // A playback still pending from a show less than lpTime ms ago is cancelled.
		    	  if(mHandle != null)
		    	  {	mHandle.removeCallbacks(rPOST);  }
		    	  // The video player is released whether or not the engine is a preview.
		    	  kill_mp(); 
		    	  //--------------------
		    	  if(bSound)
		    	  {	kill_mps();  }
		      }
	   
		}//public void onVisibilityChanged(boolean visible)
     //======================================================
		 @Override
		 public void onTouchEvent(MotionEvent _event)
	      {
			 //------------------------------------
		   	  if(!isPreview() && gs != null)
		      { gs.onTouchEvent(_event);    }
		   //----------------------------------------------------
	   }// public void onTouchEvent(MotionEvent _event)  --> ends
	//==============================================================
	 private void kill_mp()
     {
      // The null check and the reset to null make repeated calls harmless, which matters because
      // hide, surface loss and destroy can each call this in turn.
      if(mp != null)
       {   
    	  mp.stop();
    	  mp.release();
    	  mp = null;
       }
    
      }// private void kill_mp()--> ends
  //========================================================   
    private void mp_create_start_play(SurfaceHolder _vsh)
    {
    	// Only IOException is caught here; other exceptions travel up to the catch in rPOST.
    	try
    	{
    		// Releasing any earlier player first keeps at most one video player per engine.
    		kill_mp(); // release the player
    	    mp = new MediaPlayer();
    	    //----------------------------
    	    mp.reset();  // we win back the state
        	//--------------
        	mp.setDisplay(_vsh);
        	//--looping
        	mp.setLooping(true);
        	//-------------------------
    	    AssetFileDescriptor afd = getApplicationContext().getResources().openRawResourceFd(R.raw.port);
        	mp.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getDeclaredLength());
        	// Zero volume on both channels keeps the video silent; any audible sound comes from
        	// mps.
        	mp.setVolume(0.0f,0.0f);
        	afd.close();
        	//------------------------------
        	mp.prepare();
        	//------------------------------
        	mp.start();
            
    	}
    	catch (IOException e)
    	{     
    	}
    	
    }// mp_create_start_play()--> ends
	     
	}// class BODY_Engine extends Engine implements .... --> ends
			
    
	//===============================================================
    private void SetGestureDetector(Context _cxt)
    {
    	// The listener gets the same context as the detector.
    	gs = new GestureDetector(_cxt, new LVDE_GestureListener(_cxt));
    }
    //===============================================================
    public static void kill_mps() 
     {
    	  // Static, so it stops the one shared sound player no matter which engine or caller
    	  // invokes it.
    	  if(mps != null)
    	  {
    		  mps.stop();
    		  mps.release();
    		  mps = null;
    	  }
     }// public static void kill_mps()
    
  //=================================================
    public static void mps_create_start_play(Context _cxt)
    {
    	try
    	{
    		// Any earlier sound player is released first, so starting again from several engines
    		// leaves only one playing.
    		kill_mps(); // release the player
    	    mps = new MediaPlayer();
    	    //----------------------------
    	    mps.reset();  // we win back the state
        	//--------------
        	mps.setDisplay(null);
        	//--looping
        	mps.setLooping(true);
        	//-------------------------
    	    AssetFileDescriptor afd = _cxt.getResources().openRawResourceFd(R.raw.sound);
        	mps.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getDeclaredLength());
        	// Plays both channels at 0.6 of full volume.
        	mps.setVolume(0.6f,0.6f);
        	afd.close();
        	//------------------------------
        	mps.prepare();
        	//------------------------------
        	mps.start();
            
    	}
    	catch (IOException e)
    	{     
    	}
    	
    }// mps_create_start_play()--> ends
    //========================================================== 
	@Override
	public void onCreate()
	{
		super.onCreate();
	 	Launcher_ShortCut_LW_Setter.init();
	}
   //===========================================================
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	
	}
    //===========================================================
	@Override
	public Engine onCreateEngine()
	{
		// Every engine is new, but all of them share the service's gs, my_create and static
		// players.
		return new BODY_Engine();
	}
  
	//===========================================================
 	
	
}// public class LVDE_WallpaperService() --> ends
//###################################################
