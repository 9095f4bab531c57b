/*
 * Tests the wallpaper service's engines by attaching them by hand, showing them and stepping
 * Robolectric's main looper clock. The engine's video player field mp and the service's static
 * sound player mps are then read by reflection. The tests show that playback starts 333 ms after
 * visibility, that hiding or destroying the surface releases both players, that preview mode and
 * the sound and double-tap settings are honoured, and that a third engine opens the settings. The
 * sound player is static, so tearDown's kill_mps keeps one test's player from leaking into the
 * next.
 */
package com.selvero.haunted.cemetery.spooky.moon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private LVDE_WallpaperService service;

	@Before
	public void setUp()
	{
		// Every data source reports a 500 ms duration and no preparation delay, so Robolectric's
		// fake players can prepare and play at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	@After
	public void tearDown()
	{
		LVDE_WallpaperService.kill_mps();
	}

	/** Makes a service and an engine and does the host's part of attaching it. */
	private WallpaperService.Engine engine(boolean preview) throws Exception
	{
		// One service per test, so later calls add engines to the same service;
		// thirdEngineCreationOpensTheSettings relies on this.
		if(service == null)
		{	service = Robolectric.setupService(LVDE_WallpaperService.class);  }
		WallpaperService.Engine engine = service.onCreateEngine();
		// allocateInstance builds the hidden IWallpaperEngineWrapper without running its
		// constructor, which would need host objects the test lacks. Only mIsPreview is set, and
		// the engine's isPreview() reads it from this wrapper.
		Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Object wrapper = ((Unsafe) unsafe.get(null)).allocateInstance(
				Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper"));
		ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
		// Called by hand because no host attaches the engine here.
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	/** Visible, hidden, visible, as the host reports while it creates the surface; then waits. */
	private void show(WallpaperService.Engine engine, long waitMillis)
	{
		engine.onVisibilityChanged(true);
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMillis));
	}

	private MediaPlayer video(WallpaperService.Engine engine) { return ReflectionHelpers.getField(engine, "mp"); }
	private MediaPlayer sound() { return ReflectionHelpers.getStaticField(LVDE_WallpaperService.class, "mps"); }

	private void prefer(String key, boolean value)
	{
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	@Test
	public void shownEnginePlaysVideoAndSoundUntilHiddenOrDestroyed() throws Exception
	{
		WallpaperService.Engine engine = engine(false);
		// 332 ms is one short of the 333 ms delay after the visibility calls, so no video player
		// exists yet.
		show(engine, 332);
		assertNull(video(engine));

		// The extra millisecond reaches 333 ms. Both players must now be looping: the video muted,
		// the sound at volume 0.6.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(video(engine).isPlaying() && video(engine).isLooping());
		assertEquals(0f, shadowOf(video(engine)).getLeftVolume(), 0f);
		assertTrue(sound().isPlaying() && sound().isLooping());
		assertEquals(0.6f, shadowOf(sound()).getLeftVolume(), 0f);

		// Hiding releases both players at once, with no delay.
		engine.onVisibilityChanged(false);
		assertNull(video(engine));
		assertNull(sound());

		engine.onVisibilityChanged(true);
		// After showing again and waiting out the delay, destroying the surface must release both
		// players as well.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(333));
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertNull(video(engine));
		assertNull(sound());
	}

	@Test
	public void soundSettingOffPlaysTheVideoAlone() throws Exception
	{
		// Written before the engine is created, into the same file the settings activity writes.
		prefer("check_box_sound", false);
		WallpaperService.Engine engine = engine(false);
		show(engine, 333);
		assertTrue(video(engine).isPlaying());
		assertNull(sound());
	}

	@Test
	public void previewPlaysNoSoundAndTakesNoGestures() throws Exception
	{
		WallpaperService.Engine engine = engine(true);
		show(engine, 333);
		assertTrue(video(engine).isPlaying());
		assertNull(sound());
		// The service's field gs must stay null for a preview engine.
		assertNull(ReflectionHelpers.getField(service, "gs"));
	}

	@Test
	public void hidingWithinTheDelayStartsNothing() throws Exception
	{
		WallpaperService.Engine engine = engine(false);
		// With a zero wait, the delayed start is still pending when the engine is hidden. A full
		// 333 ms later nothing may exist, so hiding must cancel the pending start.
		show(engine, 0);
		engine.onVisibilityChanged(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(333));
		assertNull(video(engine));
		assertNull(sound());
	}

	@Test
	public void previewKeepsToItsOwnPlayer() throws Exception
	{
		// The active engine must keep playing after the preview is shown and hidden, so hiding the
		// preview releases only its own video player.
		WallpaperService.Engine active = engine(false);
		show(active, 333);
		WallpaperService.Engine preview = engine(true);
		show(preview, 333);
		assertTrue(video(preview).isPlaying());
		preview.onVisibilityChanged(false);
		assertTrue(video(active).isPlaying());
	}

	private void doubleTap(WallpaperService.Engine engine)
	{
		long t = SystemClock.uptimeMillis();
		// Two taps 100 ms apart, each held for 50 ms, fall within the platform's double-tap
		// timeout, so GestureDetector reports a double tap.
		for(long down : new long[] {t, t + 100})
		{
			engine.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
			engine.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		}
	}

	@Test
	public void doubleTapOpensTheSettingsWhileItIsOn() throws Exception
	{
		// Both settings default to on when the file is empty, so the first double tap must open
		// the settings in a new task.
		doubleTap(engine(false));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LVDE_LW_SettingsActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		prefer("check_box_double_tap", false);
		doubleTap(engine(false));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void thirdEngineCreationOpensTheSettings() throws Exception
	{
		engine(false);
		engine(false);
		// Two creations in the same service start nothing; the third must launch the settings
		// activity.
		assertNull(shadowOf(app).getNextStartedActivity());
		engine(false);
		assertEquals(LVDE_LW_SettingsActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
