package com.galvevik.mpossdk.webservice;

import com.galvevik.mpossdk.model.ApiResult;

public class TsysRequestTask extends AsyncRequestTask {
	String requestData=null;
	
	public TsysRequestTask(String requestData) {
		this.requestData=requestData;
	}
	
	@Override
	protected ApiResult runInBackground(Void... params) {
		return new SaveTransactionRequest(requestData).send(null, null, null);
	}
}
