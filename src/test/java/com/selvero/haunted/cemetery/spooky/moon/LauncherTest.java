/*
 * Drives the launcher activity through its lifecycle without showing it, then taps its image at
 * two moments on the main looper's clock. Before six seconds the tap must do nothing. From six
 * seconds on, it must open the system live wallpaper picker preset to this package's
 * LVDE_WallpaperService, send a broadcast with the same action and finish the activity.
 */
package com.selvero.haunted.cemetery.spooky.moon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest
{
	@Test
	public void launchImageOpensTheWallpaperPreviewOnlyFromSixSeconds()
	{
		// Not made visible: drawing the endless animations would move Robolectric's clock.
		Launcher_ShortCut_LW_Setter a = Robolectric.buildActivity(Launcher_ShortCut_LW_Setter.class)
				.create().start().postCreate(null).resume().get();
		// These check state set up during create: an action bar, the status bar colour taken from
		// resources, and an animation already attached to the background image.
		assertNotNull(a.getActionBar());
		assertEquals(a.getColor(R.color.status_bar_play_launcher), a.getWindow().getStatusBarColor());
		assertNotNull(a.findViewById(R.id.launch_img_bg).getAnimation());
		View img = a.findViewById(R.id.launch_img);

		// 5999 ms is one short of the 6000 ms threshold, so this click must start nothing and
		// leave the activity running.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5999));
		img.performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());

		// One more millisecond brings the total to 6000, the first moment at which the click is
		// expected to work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		img.performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
		String pkg = a.getPackageName();
		assertEquals(new ComponentName(pkg, pkg + ".LVDE_WallpaperService"),
				started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// getBroadcastIntents keeps every broadcast sent, in order, so the launcher's first
		// broadcast must carry this action.
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER,
				shadowOf(a.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(a.isFinishing());
	}
}
