package com.veltelor.skaka.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.veltelor.skaka.R;
import com.veltelor.skaka.model.CircularObject;
import com.veltelor.skaka.model.Player;
import com.veltelor.skaka.view.TurdView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TurdActivityTest {

	/** Drags the fly under (fromX, fromY) to (x, y); a second move lets the screen see it there. */
	private static void drag(TurdActivity turd, float fromX, float fromY, float x, float y) {
		GameActivityTest.touch(turd, MotionEvent.ACTION_DOWN, fromX, fromY);
		GameActivityTest.touch(turd, MotionEvent.ACTION_MOVE, x, y);
		GameActivityTest.touch(turd, MotionEvent.ACTION_MOVE, x, y);
		GameActivityTest.touch(turd, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void fliesDraggedToCornersClaimThemAndTheCentreStartsTheMatch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button2).performClick();
		TurdActivity turd = Robolectric.buildActivity(TurdActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		int w = turd.view.getWidth(), h = turd.view.getHeight();
		// resetPoints puts fly 2 up and right of the centre, fly 4 up and left; corner 1 is top
		// left, corner 3 top right.
		CircularObject upRight = turd.model.getFlies().get(1), upLeft = turd.model.getFlies().get(3);
		CircularObject topLeft = turd.model.getCorners().get(0);

		drag(turd, upLeft.x, upLeft.y, 30, 30);
		drag(turd, upRight.x, upRight.y, w - 30, 30);
		assertEquals(2, turd.model.getAmountPlayers());
		assertEquals(upLeft.drawable, topLeft.drawable);
		GameActivityTest.touch(turd, MotionEvent.ACTION_DOWN, 30, h - 30);
		assertEquals(null, shadowOf(turd).getNextStartedActivity());

		// picked up again in its corner and dragged away, the fly frees it
		drag(turd, 30, 30, w / 2 - 120, h / 2 - 120);
		assertEquals(1, turd.model.getAmountPlayers());

		GameActivityTest.touch(turd, MotionEvent.ACTION_DOWN, w / 2, h / 2);
		Intent start = shadowOf(turd).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), start.getComponent().getClassName());
		assertArrayEquals(new int[] {upRight.drawable}, start.getIntArrayExtra("colors"));
		assertArrayEquals(new int[] {Player.CORNER_TOP_RIGHT}, start.getIntArrayExtra("corners"));
	}

	@Test
	public void theIntroFliesFadeOutPastTheCornersAndStopWithTheScreen() throws Exception {
		ActivityController<TurdActivity> controller = Robolectric.buildActivity(TurdActivity.class).setup();
		TurdView view = controller.get().view;
		Field field = TurdView.class.getDeclaredField("mfly1");
		field.setAccessible(true);
		CircularObject fly = (CircularObject) field.get(view);
		// one whole loop of the intro, about 2 s
		for (int i = 0; i < 230; i++) {
			assertTrue(fly.alpha >= 0 && fly.alpha <= 255);
			Thread.sleep(10);
		}

		// named after the view, whose text starts with its class and hash
		String name = "TimerThread " + TurdView.class.getName() + "{" + Integer.toHexString(view.hashCode());
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().startsWith(name)).findFirst().get();
		controller.pause().stop().destroy();
		timer.join(1000);
		assertFalse(timer.isAlive());
	}
}
