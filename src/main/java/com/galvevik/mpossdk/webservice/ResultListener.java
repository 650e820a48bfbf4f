/*
 * Receives the success or failure outcome of an AsyncRequestTask.
 */
package com.galvevik.mpossdk.webservice;

import com.galvevik.mpossdk.model.ApiResult;

public interface ResultListener {
	void onResultSuccess(ApiResult result);
	void onResultFail(String errorCode, String errorMessage);
}
