/*
 * Starts at most one delayed report per process. The first schedule call sets a static flag, then,
 * with a chance of prob in 100, queues a ReportTimerTask on a new Timer.
 */
package com.brivabex.analyticslib.util;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ReportScheduler {

	private Timer timer;
	private TimerTask task;
	static boolean started;

	public void schedule(int prob, int upperDelay) {

		if (started) {
			return;
		}
		// The flag is set before the draw, so a losing draw also blocks every later call.
		started = true;

		Random ran = new Random();

		// con runs from 0 to 99, so prob 30 proceeds on 30 of the 100 values, prob 0 never
		// proceeds and 100 or more always does.
		int con = ran.nextInt(100);

		if (con >= prob) {
			return;
		}

		// 15s plus a random part below upperDelay
		int delay = 15 * 1000 + ran.nextInt(upperDelay);

		timer = new Timer();
		task = new ReportTimerTask(this);
		timer.schedule(task, delay);
	}
}
