/*
 * Checks that the main menu's spinner offers three choices, that picking the second and pressing
 * start launches GameActivity, and that the started match draws its players' corners. The game's
 * view is drawn into a bitmap, and each corner pixel is compared with the pixel halfway down the
 * same edge.
 */
package com.veltelor.skaka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.veltelor.skaka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics makes Canvas drawing write real pixels, which the pixel comparisons need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Test
	public void startPlaysAMatchWithTheChosenNumberOfPlayers() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Spinner spinner = main.findViewById(R.id.spinner);
		assertEquals(3, spinner.getCount());
		// Selection 1, the second entry, is what the corner check below treats as three players.
		spinner.setSelection(1);
		main.findViewById(R.id.button1).performClick();
		Intent start = shadowOf(main).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), start.getComponent().getClassName());

		GameActivityTest.knowSounds();
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, start).setup();
		// The first child of the content frame is the game's own view, drawn without the window
		// decor.
		View view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(drawn));
		controller.pause();
		// Three players take corners 2, 1 and 3: the top-left corner (0) stays bare, the others show.
		int w = view.getWidth(), h = view.getHeight();
		// A bare corner matches the middle of its edge, while each taken corner differs from it;
		// the offsets 2 and w - 3 or h - 3 keep the samples inside the bitmap.
		assertEquals(drawn.getPixel(2, h / 2), drawn.getPixel(2, 2));
		assertNotEquals(drawn.getPixel(w - 3, h / 2), drawn.getPixel(w - 3, 2));
		assertNotEquals(drawn.getPixel(2, h / 2), drawn.getPixel(2, h - 3));
		assertNotEquals(drawn.getPixel(w - 3, h / 2), drawn.getPixel(w - 3, h - 3));
	}
}
