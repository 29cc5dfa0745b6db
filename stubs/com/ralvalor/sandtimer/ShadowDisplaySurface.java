/*
 * Stand-in for the device's display surface; not part of the app. Robolectric's own SurfaceView
 * holder has no surface, so a drawing thread could never draw there. This shadow, registered for
 * every Robolectric run in robolectric.properties, gives each SurfaceView a valid surface whose
 * canvas draws into a display-sized bitmap, and keeps the last frame that the newest one posted
 * to look at.
 */
package com.ralvalor.sandtimer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

@Implements(SurfaceView.class)
public class ShadowDisplaySurface extends ShadowView {

	private static final Object lock = new Object();
	private static Bitmap shown;
	private static Holder newest;
	private Holder holder;

	@Implementation
	protected SurfaceHolder getHolder() {
		if (holder == null)
			holder = new Holder(realView.getResources().getDisplayMetrics());
		return holder;
	}

	/** A copy of the frame last posted to the display, or null before the first one. */
	public static Bitmap lastFrame() {
		synchronized (lock) {
			return shown == null ? null : shown.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	private static class Holder implements SurfaceHolder {
		private final Surface surface = new Surface() {
			@Override
			public boolean isValid() {
				return true;
			}
		};
		private final Rect frame;
		private Bitmap back;

		Holder(DisplayMetrics display) {
			frame = new Rect(0, 0, display.widthPixels, display.heightPixels);
			synchronized (lock) {
				shown = null;
				newest = this;
			}
		}

		public Canvas lockCanvas() {
			if (back == null)
				back = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
			return new Canvas(back);
		}

		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		// The drawn frame is shown; the one it replaces is drawn over next. Only the newest
		// surface view is on the display.
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (lock) {
				if (this != newest)
					return;
				Bitmap old = shown;
				shown = back;
				back = old;
			}
		}

		public Surface getSurface() {
			return surface;
		}

		public Rect getSurfaceFrame() {
			return new Rect(frame);
		}

		public boolean isCreating() {
			return false;
		}

		/**
		 * Callbacks are dropped, so surfaceCreated and surfaceChanged never come, unlike Android,
		 * which calls them as the surface appears and changes.
		 */
		public void addCallback(Callback callback) {
		}

		public void removeCallback(Callback callback) {
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}
	}
}
