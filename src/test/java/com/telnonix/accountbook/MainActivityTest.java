/*
 * Robolectric test that clicks each start-screen button and reads the next started intent from the
 * activity's shadow. It checks the target class of each intent and that the record screen gets no
 * extras.
 */
package com.telnonix.accountbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void buttonsOpenRecordAndSummaryScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.wrtBook).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(WtrBookActivity.class.getName(), started.getComponent().getClassName());
		// Without a datebook extra, WtrBookActivity opens in entry mode on today, as
		// WtrBookActivityTest shows.
		assertEquals(null, started.getExtras());
		main.findViewById(R.id.redBook).performClick();
		assertEquals(RedBookActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
