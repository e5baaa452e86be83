/*
 * Boots the app through its launcher intent under Robolectric with native graphics and lets the
 * main looper settle. It then walks the visible view tree, printing each text, and renders the
 * decor view into a PNG.
 */
package com.EvveDor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the backend stand-in, then the launcher as the device would start it. Prints the texts
 * on the screen and writes target/start.png. Run with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {

	@Test
	public void start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = start(MainActivity.class, launch);
		idle();
		View root = main.getWindow().getDecorView();
		System.out.println("Backend stand-in at " + server.baseUrl());
		System.out.println("Screen: " + main.getClass().getSimpleName() + " \"" + main.getTitle() + "\"");
		print(root);
		// Bitmap.createBitmap throws on a zero width or height, so the decor view must be laid out
		// by idle() first.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream does not create folders, so target must already exist.
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/start.png");
	}

	private static void print(View v) {
		// Views that are INVISIBLE or GONE are skipped together with their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty TextView prints its hint in brackets instead.
			String s = t.getText().length() > 0 ? t.getText().toString() : "[" + t.getHint() + "]";
			System.out.println("  " + s);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i));
			}
		}
	}
}
