/*
 * Opens the settings activity and checks that both check boxes start checked. It then clicks the
 * first list row and reads the package-named file the engine uses, expecting the sound setting
 * stored as false.
 */
package com.selvero.haunted.cemetery.spooky.moon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class SettingsActivityTest
{
	@Test
	public void uncheckingSoundIsStoredWhereTheEngineReadsIt()
	{
		LVDE_LW_SettingsActivity a = Robolectric.buildActivity(LVDE_LW_SettingsActivity.class).setup().get();
		// Runs whatever the setup posted to the main looper before the preferences are inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CheckBoxPreference) a.findPreference("check_box_sound")).isChecked());
		assertTrue(((CheckBoxPreference) a.findPreference("check_box_double_tap")).isChecked());

		// Row 0 is taken to be the sound box. Because getBoolean defaults to true, a key that was
		// never written also fails the assertion.
		a.getListView().performItemClick(null, 0, 0);
		assertFalse(a.getSharedPreferences(a.getPackageName(), Context.MODE_PRIVATE)
				.getBoolean("check_box_sound", true));
	}
}
