package com.ralvalor.sandtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	@After
	public void close() {
		AppRunner.closeAll();
	}

	/**
	 * Counts warm yellow-orange pixels as sand. The digits and title are drawn in such a shade
	 * too.
	 */
	static boolean sandy(int c) {
		return Color.red(c) > 180 && Color.green(c) > 120 && Color.blue(c) < 110;
	}

	@Test
	public void launchDrawsTheMainScreen() throws Exception {
		MainActivity app = (MainActivity) AppRunner.launch().get();
		Bitmap screen = AppRunner.mainScreen(app);
		assertEquals(app.DISPLAY_Width, screen.getWidth(), 0);

		// the big hourglass, full of sand
		assertTrue(sandy(screen.getPixel((int) app.CenterX, (int) (app.SandUpperTop + app.SandUpperHeight * 0.25f))));
		// its sand keeps the same share of the glass as each small timer's
		assertEquals(app.SSandWidth / app.SmallTimer_Width, app.SandWidth / app.SandT_Width, 0.02f);
		// eight small timers down the list, each showing its glass
		for (int i = 0; i < 8; i++) {
			// Rows sit at odd multiples of DISPLAY_Height / 17, plus 0.8 of a small timer's
			// height. With a height of 1700 timer 0 is read at 100 + 0.8 × SmallTimer_Height.
			int y = (int) (app.DISPLAY_Height / 17 * (1 + 2 * i) + app.SmallTimer_Height * 0.8f);
			assertTrue("small timer " + i, screen.getPixel((int) (app.SmallTimer_Width / 2), y) != Color.BLACK);
		}
		// the countdown digits and the timer's name
		assertTrue(count(screen, app.CountT_Left, app.CountT_Top, app.DISPLAY_Width, app.DISPLAY_Height) > 200);
		assertTrue(count(screen, app.Title_Left, 0, app.Info_Left, app.Title_Height) > 20);
	}

	/**
	 * Counts over [left, right) × [top, bottom) after truncating. The box must lie inside the
	 * bitmap or getPixel throws.
	 */
	static int count(Bitmap b, float left, float top, float right, float bottom) {
		int n = 0;
		for (int x = (int) left; x < (int) right; x++)
			for (int y = (int) top; y < (int) bottom; y++)
				if (sandy(b.getPixel(x, y)))
					n++;
		return n;
	}
}
