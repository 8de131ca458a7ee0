package com.au.solvevex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.au.solvevex.activities.Splash;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: Splash launched against the back-end stand-in; prints what the screen
 * shows and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHost {

	@Test
	public void start() throws Exception {
		Splash splash = startSplash();
		View screen = splash.getWindow().getDecorView();
		System.out.println("The screen shows:\n" + texts(screen));
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
