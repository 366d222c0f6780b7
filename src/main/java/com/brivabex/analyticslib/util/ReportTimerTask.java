/*
 * Timer task that clears the scheduler's shared static started flag when it fires.
 */
package com.brivabex.analyticslib.util;

import java.util.TimerTask;

/**
 * Ends the random report window that its scheduler opened, so that one may be scheduled again.
 */
class ReportTimerTask extends TimerTask {

	ReportTimerTask(ReportScheduler scheduler) {
	}

	@Override
	public void run() {
		// The flag is static, so this resets it for every scheduler.
		ReportScheduler.started = false;
	}
}
