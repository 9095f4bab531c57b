/*
 * Receives package-removal broadcasts and, when the package named in the intent is this app's own,
 * starts the launcher activity in a new task.
 */
package com.selvero.haunted.cemetery.spooky.moon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//=== handles the removal broadcast of this package ============
public class onUpdateAppActionReceiver extends BroadcastReceiver
{
    //-------------------------------
	public  onUpdateAppActionReceiver()
	{
		super();
	}
	//===========================================================
	@Override
	public void onReceive(Context _ctx, Intent _int)
	{
    	Intent my_stub_intent; 
		//=========================
    	if(_int != null)
	    {
	      // The data URI's scheme-specific part is the package name; for example
	      // "package:com.example" gives "com.example".
	      String package_name = _int.getData().getSchemeSpecificPart();
	      //----------------------------------
	      if(package_name.equals(_ctx.getPackageName()) &&
	          _int.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
	       {
		    my_stub_intent = new Intent(_ctx,Launcher_ShortCut_LW_Setter.class);
		    // NEW_TASK is needed because a receiver's context is not an activity.
		    my_stub_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    _ctx.startActivity(my_stub_intent);
	       }
		}// if(_int != null) --> ends
		
	}// OnReceive() --> ends
		//====--------------------------------------
	}
//========================================================
