package com.android.gamelib.network;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/** Waits for background threads: idles the main looper until the condition holds, at most 5 s. */
public class Poll {
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}

	/**
	 * Waits until gamelib logged a line starting with the text. The pay reports' send threads log their first pass:
	 * a report added while that pass reads the database can be lost (both threads close the shared helper).
	 */
	public static void logged(String start) throws Exception {
		until(() -> ShadowLog.getLogsForTag("gamelib").stream().anyMatch(l -> l.msg.startsWith(start)));
	}
}
