/*
 * Runs a network request as an AsyncTask. doInBackground hands the parameters to sendRequest on a
 * worker thread, and onPostExecute passes its return value to handleResult on the main thread.
 * handleResult does nothing unless a subclass overrides it.
 */
package com.zalbezo.teamlibrary.net.task;

import android.os.AsyncTask;

/**
 * AsyncTask whose background work is sendRequest and whose result goes to handleResult on the main
 * thread.
 */
public abstract class NetTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	protected abstract Result sendRequest(Params... params);

	protected void handleResult(Result result) {
	}

	@Override
	protected Result doInBackground(Params... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(Result result) {
		handleResult(result);
	}
}
