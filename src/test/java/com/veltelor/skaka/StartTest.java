/*
 * Checks under Robolectric that the running application is SkakaApplication, that the package's
 * launch intent points at MainActivity, and that building MainActivity from that intent gives a
 * screen holding the player-count spinner.
 */
package com.veltelor.skaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltelor.skaka.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheMainMenu() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof SkakaApplication);
		// Asks the package manager for the package's launcher entry, as a home screen would, so
		// the next check proves what the manifest declares.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.veltelor.skaka");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// setup() runs create, start and resume, so the layout exists before the spinner lookup.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertNotNull(main.findViewById(R.id.spinner));
	}
}
