/*
 * Turns a double tap on the wallpaper into a launch of the settings activity, but only while the
 * static LVDE_WallpaperService.bDoubleTap flag is set. The context given to the constructor is the
 * one used for that launch, and the static launch method can also be called elsewhere with any
 * context.
 */
package com.selvero.haunted.cemetery.spooky.moon;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

//=== a double tap on the wallpaper opens the settings ===========
public class LVDE_GestureListener extends GestureDetector.SimpleOnGestureListener
{
	private Context cxt = null;
	//-------------------------------
	public LVDE_GestureListener(Context _cxt)
	{
		super();
		cxt = _cxt;
	}
	//===========================================================
	@Override
	public boolean onDoubleTap(MotionEvent _event)
	{
		if(LVDE_WallpaperService.bDoubleTap)
		{	Launch_LW_SettingsActivity(cxt);  }
		// Returns true even when the flag is off, so the double tap counts as handled either way.
		return true;
	}
	//===========================================================
	public static void Launch_LW_SettingsActivity(Context _cxt)
	{
		Intent my_intent = new Intent(_cxt, LVDE_LW_SettingsActivity.class);
		// The service context has no task of its own.
		my_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_cxt.startActivity(my_intent);
	}
}
//========================================================
