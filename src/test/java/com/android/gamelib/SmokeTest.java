package com.android.gamelib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void appName() {
		assertEquals("雷霆战机", RuntimeEnvironment.getApplication().getString(com.melravio.LongHuoZhanJiTurbo.R.string.app_name));
	}
}
