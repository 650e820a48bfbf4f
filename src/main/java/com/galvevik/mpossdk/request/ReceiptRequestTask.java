/*
 * Runs in the background, where it sends the receipt data given to the constructor as a
 * SaveTransactionRequest and returns that request's ApiResult as the task's result.
 */
package com.galvevik.mpossdk.request;

import com.galvevik.mpossdk.model.ApiResult;
import com.galvevik.mpossdk.webservice.AsyncRequestTask;
import com.galvevik.mpossdk.webservice.SaveTransactionRequest;

public class ReceiptRequestTask extends AsyncRequestTask {
	String requestData=null;
	
	public ReceiptRequestTask(String requestData) {
		this.requestData=requestData;
	}
	
	@Override
	protected ApiResult runInBackground(Void... params) {
		return new SaveTransactionRequest(requestData).send(null, null, null);
	}
}
