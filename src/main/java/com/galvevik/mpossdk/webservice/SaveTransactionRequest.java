/*
 * Encodes stored transaction data as request XML and posts it, form-encoded, to
 * ReceiptService.saveTransactionUrl through the inherited client. The reply is then parsed into a
 * receipt status.
 */
package com.galvevik.mpossdk.webservice;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.http.ContentType;
import com.galvevik.mpossdk.model.ApiLogUtil;
import com.galvevik.mpossdk.model.ApiResult;
import com.galvevik.mpossdk.parser.XmlParser;
import com.galvevik.mpossdk.xmlcodec.XmlRequestEncoder;

import java.util.HashMap;

public class SaveTransactionRequest extends WebRequestBase {
	String requestData;
	
	/**
	 * This constructor leaves requestData null, and send encodes that null as it is.
	 */
	public SaveTransactionRequest() {
		this.url = ReceiptService.saveTransactionUrl;
	}
	
	String soapAction = "http://tempuri.org/SaveTransaction";
	
	public SaveTransactionRequest(String requestData) {
		this.url = ReceiptService.saveTransactionUrl;
		this.requestData=requestData;
	}

	/**
	 * The XML is built only from requestData. The result from client.post goes straight into
	 * parseResponse.
	 */
	public ApiResult send(String tid, String mid, String trecptNo) {
		String requestXml = XmlRequestEncoder.encodeXmlTransaction(this.requestData, null);			
		ApiLogUtil.logVerbose("TSYS LOG request : " + requestXml);
		return parseResponse(client.post(this.url, ContentType.APPLICATION_X_FORM_URL_ENCODED, requestXml), true);
	}

	/**
	 * Only a code of 0 is rewritten. A reply whose "boolean" element is exactly "true" becomes
	 * STATUS_RECEIPT_SUCCESS, and any other reply becomes STATUS_RECEIPT_FAIL. Both keep the raw
	 * reply text as data. Non-zero results are returned unchanged.
	 */
	protected ApiResult parseResponse(ApiResult response, boolean checkError) {
		ApiResult result = response;
		if (result.code == 0) {
			Log.d("Response:", result.data.toString());
			XmlParser parser = new XmlParser();
			HashMap<String, String> keyValueMap = parser.parseXmlMap(result.data.toString());
			keyValueMap.put("CompleteResponse", result.data.toString());

			if(keyValueMap.get("boolean")!= null && keyValueMap.get("boolean").equals("true"))
			{
				result = ApiResult.create(Status.STATUS_RECEIPT_SUCCESS.getCode(), Status.STATUS_RECEIPT_SUCCESS.getDescription(), result.data.toString());
			}
			else
			{
				result = ApiResult.create(Status.STATUS_RECEIPT_FAIL.getCode(), Status.STATUS_RECEIPT_FAIL.getDescription(), result.data.toString());
			}
		}
		return result;
	}	
}
