package com.telmelix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;

import com.telmelix.R;
import com.telmelix.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

	/** Which shape the ball draws now. */
	private String shapeOf(ShapeLoadingView ball) {
		Canvas canvas = new Canvas();
		ball.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		return (drawn.getCirclePaintHistoryCount() > 0 ? "circle" : "")
				+ (drawn.getRectPaintHistoryCount() > 0 ? "rect" : "")
				+ (drawn.getPathPaintHistoryCount() > 0 ? "triangle" : "");
	}

	/** Lets the ball fall until it changes shape, then rise for 600 ms; returns the new shape. */
	private String bounce(ShapeLoadingView ball) {
		String before = shapeOf(ball);
		for (int i = 0; i < 40 && shapeOf(ball).equals(before); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// in short steps, so that an animation started meanwhile gets its frames
		for (int i = 0; i < 12; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return shapeOf(ball);
	}

	@Test
	public void theBallChangesShapeOnEachBounceAndTurnsAsItsShapeDoes() {
		// frames follow the clock, so the endless bounce cannot hold the looper
		ShadowChoreographer.setPaused(true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShapeLoadingView ball = (ShapeLoadingView) activity.findViewById(R.id.lv_main_loading)
				.findViewById(R.id.shapeLoadingView);
		assertEquals("circle", shapeOf(ball));

		// the rectangle turns back on its way up, the other shapes turn forward
		assertEquals("rect", bounce(ball));
		assertTrue(String.valueOf(ball.getRotation()), ball.getRotation() < 0);
		assertEquals("triangle", bounce(ball));
		assertTrue(String.valueOf(ball.getRotation()), ball.getRotation() > 0);
		assertEquals("circle", bounce(ball));
		assertTrue(String.valueOf(ball.getRotation()), ball.getRotation() > 0);
	}
}
