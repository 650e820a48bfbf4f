/*
 * Runs a request off the main thread through AsyncTask and sends its ApiResult to a
 * ResultListener. doInBackground calls runInBackground, which subclasses override. onPostExecute
 * passes the result to dispatchResult, which picks success or failure from the code and the
 * flagged value.
 */
package com.galvevik.mpossdk.webservice;

import android.os.AsyncTask;

import com.galvevik.mpossdk.model.ApiResult;

public class AsyncRequestTask extends AsyncTask<Void, Integer, ApiResult> {
	protected ResultListener listener = null;
	
	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	/**
	 * The default returns null, which dispatchResult reports as failure "-1".
	 */
	protected ApiResult runInBackground(Void... params) {
		return null;
	}
	
	/**
	 * A code of 0 with flagged unset means success, and any other unflagged code means failure. A
	 * flagged result reports a failure only when its code is -1 and it carries one of the two
	 * listed messages; every other flagged result gets no callback.
	 */
	protected void dispatchResult(ApiResult result) {
		super.onPostExecute(result);
		if (this.listener == null)
			return;
		if (result == null) {
			this.listener.onResultFail("-1", "Unknown error.\nPlease contact with system administrator");
		}
		else if (result.code == 0 && !result.flagged) {
			this.listener.onResultSuccess(result);
		}
		else if (!result.flagged) {
			this.listener.onResultFail(String.valueOf(result.code), result.message);
		}
		else if (result.code == -1) {
			if (result.message.equalsIgnoreCase("Invalid inserValue") || result.message.equalsIgnoreCase("Invalid AUTH_KEY")) {
				this.listener.onResultFail(String.valueOf(result.code), result.message);
			}
		}
	}
	
	@Override
	protected void onPostExecute(ApiResult result) {
		dispatchResult(result);
	}
	
	@Override
	protected ApiResult doInBackground(Void... params) {
		return runInBackground(params);
	}
}
