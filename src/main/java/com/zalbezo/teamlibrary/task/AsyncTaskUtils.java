/*
 * Static helpers that check AsyncTask status, build dialog listeners that cancel a task with
 * interruption, and cancel groups of tasks through cancelTask.
 */
package com.zalbezo.teamlibrary.task;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.zalbezo.teamlibrary.net.task.NetTask;

import java.util.Collection;

/**
 * @Description: 线程工具类
 */

public class AsyncTaskUtils {
	public static boolean isRunning(AsyncTask<?, ?, ?> task) {
		return task != null && task.getStatus().equals(AsyncTask.Status.RUNNING);
	}

	public static boolean isPending(AsyncTask<?, ?, ?> task) {
		return task != null && task.getStatus().equals(AsyncTask.Status.PENDING);
	}

	/**
	 * Unlike the other checks, null counts as finished, and a cancelled task counts as finished
	 * even while its status is still RUNNING.
	 */
	public static boolean isFinished(AsyncTask<?, ?, ?> task) {
		return task == null || task.getStatus().equals(AsyncTask.Status.FINISHED) || task.isCancelled();
	}

	/**
	 * Returns null when task is null, so the dialog gets no cancel listener; otherwise dismissing
	 * the dialog cancels the task with interruption.
	 */
	public static DialogInterface.OnCancelListener asyncTaskCancelListener(final AsyncTask<?, ?, ?> task) {
		DialogInterface.OnCancelListener listener = null;
		if (task != null) {
			listener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					task.cancel(true);
				}
			};
		}
		return listener;
	}

	public static DialogInterface.OnCancelListener netTaskCancelListener(final NetTask<?, ?, ?> netTask) {
		DialogInterface.OnCancelListener listener = null;
		if (netTask != null) {
			listener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					netTask.cancel(true);
				}
			};
		}
		return listener;
	}

	/**
	 * A PENDING task is left alone, so a task that has not started yet can still run after this
	 * call.
	 */
	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		if (isRunning(task)) {
			task.cancel(true);
		}
	}

	public static void cancelAll(Collection<? extends AsyncTask<?, ?, ?>> tasks) {
		if(tasks != null) {
			for(AsyncTask<?, ?, ?> task : tasks) {
				cancelTask(task);
			}
		}
	}
	
	public static void cancelAll(AsyncTask<?, ?, ?> ... tasks) {
		if(tasks != null) {
			for(AsyncTask<?, ?, ?> task : tasks) {
				cancelTask(task);
			}
		}
	}
}
