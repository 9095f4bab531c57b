/*
 * Checks that onUpdateAppActionReceiver, the receiver registered for ACTION_PACKAGE_REMOVED,
 * starts the launcher activity only when the removed package is this app's own. The launch must
 * carry FLAG_ACTIVITY_NEW_TASK as its sole flag.
 */
package com.selvero.haunted.cemetery.spooky.moon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest
{
	/**
	 * Robolectric registers the manifest's receivers for their actions alone, so an intent that
	 * carries the package's URI is handed to the receiver that it registered for the action.
	 */
	private void removed(Application app, String pkg)
	{
		// get(0) takes the first receiver found for the action, and the next line fails the test
		// unless it is onUpdateAppActionReceiver.
		BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_REMOVED)).get(0);
		assertTrue(receiver instanceof onUpdateAppActionReceiver);
		receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null)));
	}

	@Test
	public void removalOfThisPackageStartsTheLauncherInANewTask()
	{
		Application app = RuntimeEnvironment.getApplication();
		// A foreign package name must start nothing.
		removed(app, "com.example.other");
		assertNull(shadowOf(app).getNextStartedActivity());

		removed(app, app.getPackageName());
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Launcher_ShortCut_LW_Setter.class.getName(), started.getComponent().getClassName());
		// The whole flag word is compared, not a single bit, so any extra flag fails the test.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
	}
}
