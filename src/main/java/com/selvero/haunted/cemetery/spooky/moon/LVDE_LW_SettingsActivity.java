/*
 * Shows the preference screen from R.xml.lw_settings and stores its values in a file named after
 * the package, rather than the activity's default preferences file. This way every change lands
 * where the engine reads it.
 */
package com.selvero.haunted.cemetery.spooky.moon;

import android.os.Bundle;
import android.preference.PreferenceActivity;

//=== the two check boxes that each wallpaper engine reads ===========
public class LVDE_LW_SettingsActivity extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle _savedInstanceState)
	{
		super.onCreate(_savedInstanceState);
		// The engine opens getSharedPreferences(getPackageName(), MODE_PRIVATE).
		getPreferenceManager().setSharedPreferencesName(getPackageName());
		addPreferencesFromResource(R.xml.lw_settings);
	}
}
//========================================================
