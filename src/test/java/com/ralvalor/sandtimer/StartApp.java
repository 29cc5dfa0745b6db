package com.ralvalor.sandtimer;

import android.app.Activity;
import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app as the launcher does, lets it load and draw
 * its main screen, and writes that frame to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ActivityController<? extends Activity> app = AppRunner.launch();
		Bitmap screen = AppRunner.mainScreen((MainActivity) app.get());
		// Relative to the working directory; without a target folder there the stream throws.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen written to " + file.getAbsolutePath());
		// This class has no @After, so the activity is taken down here, which also ends its
		// drawing thread.
		app.pause().stop().destroy();
	}
}
