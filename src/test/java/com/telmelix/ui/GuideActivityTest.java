/*
 * Tests the first-run guide by launching whatever activity the manifest marks as launcher, as the
 * system would. On a first launch it must show a two-page pager whose enter button appears only on
 * the last page and starts MainActivity. Once the guide has been entered, a later launch must go
 * straight to MainActivity and finish. Robolectric resets app state between tests, so each test
 * begins as a first start.
 */
package com.telmelix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telmelix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	/** Starts the launcher activity that the manifest names, as Android does. */
	private Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class name comes from the manifest, so the test follows the launcher activity
		// wherever it is.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup runs create, start and resume, so a launcher that forwards at once has already
		// started its next activity when this returns.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	private void assertStartedMain(Activity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// isFinishing shows the launcher removed itself instead of staying under MainActivity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstStartShowsTwoPagesWithEnterOnTheLastOnly() throws Exception {
		Activity guide = launch();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		View enter = guide.findViewById(R.id.ivInActivity);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(View.GONE, enter.getVisibility());

		pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, enter.getVisibility());
		pager.setCurrentItem(0);
		assertEquals(View.GONE, enter.getVisibility());

		pager.setCurrentItem(1);
		enter.performClick();
		assertStartedMain(guide);
	}

	@Test
	public void nextStartOpensTheShopDirectly() throws Exception {
		Activity guide = launch();
		((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(1);
		guide.findViewById(R.id.ivInActivity).performClick();

		// The second launch sees what the first click saved and must skip the guide.
		assertStartedMain(launch());
	}
}
