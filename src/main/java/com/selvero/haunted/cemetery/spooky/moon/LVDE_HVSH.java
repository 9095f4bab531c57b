/*
 * A SurfaceHolder that can stand in for the wallpaper engine's own holder. Callbacks, size,
 * format, surface and canvas locking all reach the wrapped holder unchanged, so a player given
 * this wrapper draws to the same surface. The one exception is setKeepScreenOn, which does
 * nothing.
 */
package com.selvero.haunted.cemetery.spooky.moon;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

//=== hands every call on to the engine's holder, but setKeepScreenOn ===========
public class LVDE_HVSH implements SurfaceHolder
{
	/**
	 * Set once by the constructor and never replaced. Every method except setKeepScreenOn
	 * dereferences it, so a null holder makes each of them throw NullPointerException.
	 */
	private SurfaceHolder sh = null;
	//-------------------------------
	public LVDE_HVSH(SurfaceHolder _sh)
	{
		sh = _sh;
	}
	//===========================================================
	// A wallpaper engine's holder throws here, and MediaPlayer calls it from setDisplay, start
	// and stop.
	@Override
	public void setKeepScreenOn(boolean _screenOn)
	{
	}
	//===========================================================
	@Override
	public void addCallback(Callback _callback) { sh.addCallback(_callback); }
	@Override
	public void removeCallback(Callback _callback) { sh.removeCallback(_callback); }
	@Override
	public boolean isCreating() { return sh.isCreating(); }
	@Override
	@SuppressWarnings("deprecation")
	public void setType(int _type) { sh.setType(_type); }
	@Override
	public void setFixedSize(int _width, int _height) { sh.setFixedSize(_width, _height); }
	@Override
	public void setSizeFromLayout() { sh.setSizeFromLayout(); }
	@Override
	public void setFormat(int _format) { sh.setFormat(_format); }
	/**
	 * Each lockCanvas must be paired with unlockCanvasAndPost. Both go to the same wrapped holder,
	 * so a canvas locked through the wrapper can be posted either through it or through the holder
	 * directly.
	 */
	@Override
	public Canvas lockCanvas() { return sh.lockCanvas(); }
	@Override
	public Canvas lockCanvas(Rect _dirty) { return sh.lockCanvas(_dirty); }
	@Override
	public Canvas lockHardwareCanvas() { return sh.lockHardwareCanvas(); }
	@Override
	public void unlockCanvasAndPost(Canvas _canvas) { sh.unlockCanvasAndPost(_canvas); }
	@Override
	public Rect getSurfaceFrame() { return sh.getSurfaceFrame(); }
	@Override
	public Surface getSurface() { return sh.getSurface(); }
}
//========================================================
