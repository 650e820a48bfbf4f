/*
 * Collects a Retailer XML reply, possibly split over several chunks, and passes it to the callback
 * once the closing Retailer tag is buffered. It follows the same buffering, wrapping and callback
 * steps as the reconciliation handler, with two differences. It builds the closing tag from
 * responseTag. It also checks for the AAAAAA marker only while no response is buffered, so a
 * marker inside a response already begun is appended as ordinary text.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.RetailerDataMessage;

public class RetailerCommand extends ResponseHandler {
	StringBuilder xmlBuffer = new StringBuilder();

	public RetailerCommand(ConnectionManager mgr) {
		super(30, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT,
				new RetailerDataMessage(), mgr);
		responseTag = "Retailer";
	}

	@Override
	public void handleResponse(String receivedString) {

		Log.d("Received data String:", receivedString);
		int startIndex = receivedString.lastIndexOf("<?xml version=\"1.0\"");
		if (startIndex >= 0) {
			xmlBuffer = new StringBuilder();
			xmlBuffer.append(receivedString.substring(startIndex));
		} else {
			if (xmlBuffer.indexOf("<?xml version=\"1.0\"") < 0) {
				if (receivedString.indexOf("AAAAAA") != -1) {
					try {
						stop();
						callback.onFailed(Status.STATUS_GENERAL_FAILURE.getCode(),
								Status.STATUS_GENERAL_FAILURE.getDescription());
					} catch (Exception e) {
						Log.e("Exception: ", "callback contenxt is null");
					}
				}
				xmlBuffer = new StringBuilder();
				return;
			}
			xmlBuffer.append(receivedString);
		}
		// With responseTag set to "Retailer", this is "</Retailer>", 11 characters long.
		String endTag = "</" + responseTag + ">";
		int endIndex = xmlBuffer.toString().indexOf(endTag);
		if (endIndex == -1)
			return;

		String completeResponse = xmlBuffer.toString().substring(0,
				endIndex + endTag.length());
		if (completeResponse.indexOf("<madaArchives>") != -1)
			completeResponse = completeResponse + "</madaArchives>";
		else {
			// The pattern "<Retailer>" does not match "<RetailerData" because it needs the '>'.
			// For the sample response, the result is the header followed by
			// "<madaArchives><Retailer>...</Retailer></madaArchives>".
			completeResponse = completeResponse.replaceAll("<" + responseTag + ">", "<madaArchives>"
					+ "<" + responseTag + ">");
			completeResponse = completeResponse + "</madaArchives>";
		}
		xmlBuffer = new StringBuilder();
		Log.e("CompleteResponse", completeResponse);

		try {
			stop();
			callback.onComplete(Status.STATUS_SUCCESS.getCode(),
					Status.STATUS_SUCCESS.getDescription(), completeResponse);
		} catch (Exception e) {
			Log.e("Exception: ", "callback contenxt is null");
		}
	}

	@Override
	public String getSampleResponse() {
		return "<?xml version=\"1.0\" encoding=\"Windows-1256\" standalone=\"no\" ?>"
				+ "<Retailer><RetailerData RetailerNameEng=\"mada\" RetailerNumber=\"123456789018\" DownloadPhone=\"\" "
				+ "TERMINALSERIALNO=\"5A083322\" CurrencyCode=\"682\" CountryCode=\"682\" CurrencyExponent=\"02\" EmvEermType=\"22\""
				+ " CurrencySymbolEng=\"SAR\" CurrencySymbolArb=\"\ufffd\ufffd\" RETAILERLANGUAGE=\"ENGLISH\" AUTOLOADFALG=\"0\" SAFRETRYLIMIT=\"3\" SAFLIMIT=\"2\" />"
				+ "<ACQUIRERData NEXTDOWNLOADTIME=\"\" NEXTRECONTIME=\"1400\" TERMINALCAPABILITY=\"000000\" ADDTIONCAPABILITY=\"0000000000\" "
				+ "TERMINALID=\"1234567812121250\" ACCEPTORID=\"650999000911   \" ACQUIRERINSTITID=\"588849\" />"
				+ "</Retailer>";
	}
}
