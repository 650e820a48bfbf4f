/*
 * Sends a mada transaction request chosen by transaction type and rebuilds the XML reply from
 * chunks that arrive over the connection. Chunks are gathered in its own buffer from the last XML
 * declaration onward until the closing responseTag element arrives. The reply is wrapped in a
 * madaArchives element, then parsed. Only if a madaTransactionResult value comes back does it stop
 * and pass the XML text to the callback. A marker chunk seen before any XML stops it and reports a
 * general failure.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.api.TransactionRequest;
import com.galvevik.mpossdk.api.TransactionType;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.AmountMessage;
import com.galvevik.mpossdk.message.AmountPrintMessage;
import com.galvevik.mpossdk.message.AuthCodeMessage;
import com.galvevik.mpossdk.message.BaseMessage;
import com.galvevik.mpossdk.message.CashbackMessage;
import com.galvevik.mpossdk.message.PreauthMessage;
import com.galvevik.mpossdk.message.PrintFlagMessage;
import com.galvevik.mpossdk.message.RrnMaskedPanMessage;
import com.galvevik.mpossdk.parser.XmlParser;

import java.util.HashMap;

public class MadaTransactionResponse extends ResponseHandler {
	/**
	 * Holds the reply from its latest XML declaration. It is replaced with a new builder whenever
	 * a reply starts, is finished or is dropped.
	 */
	StringBuilder buffer = new StringBuilder();

	public MadaTransactionResponse(TransactionRequest request, ConnectionManager manager)
	{
		// createRequest is static so it can build the message inside the super call, before the
		// object exists.
		super(160, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT, createRequest(request), manager);
		this.responseTag = "madaTransactionResult";
	}
	
	/**
	 * Maps each TransactionType to its message class. A type not listed returns null, which is
	 * then passed to ResponseHandler as the request.
	 */
	private static BaseMessage createRequest(TransactionRequest request) {
		BaseMessage result = null;
		
		if (request.getTransactionType() == TransactionType.SALE)
			result = new AmountPrintMessage(request);
		else if (request.getTransactionType() == TransactionType.PREAUTH)
			result = new PreauthMessage(request);
		else if (request.getTransactionType() == TransactionType.CASH_ADVANCE)
			result = new AmountMessage(request);
		else if (request.getTransactionType() == TransactionType.CASHBACK)
			result = new CashbackMessage(request);
		else if (request.getTransactionType() == TransactionType.REFUND)
			result = new RrnMaskedPanMessage(request);
		else if (request.getTransactionType() == TransactionType.ADVICE)
			result = new AuthCodeMessage(request);
		else if (request.getTransactionType() == TransactionType.VOID)
			result = new PrintFlagMessage();
		return result;
	}

	@Override
	public void handleResponse(String partialResponse) {
		Log.d("Received data String:",partialResponse);
		// lastIndexOf keeps only the final declaration in the chunk, so if one chunk holds two
		// replies, the earlier one is thrown away.
		int startIndex = partialResponse.lastIndexOf("<?xml version=\"1.0\"");
		if (startIndex >= 0) { 
			// a new response starts in this chunk
			buffer = new StringBuilder();
			buffer.append(partialResponse.substring(startIndex));
		}
		else if (buffer.indexOf("<?xml version=\"1.0\"") < 0)
		{
			// no response has started yet
			if(partialResponse.indexOf("AAAAAA") != -1)
			{
				// This runs only while no reply has begun. Such a chunk stops the handler and
				// reports STATUS_GENERAL_FAILURE.
				try
				{
					stop();
					callback.onFailed(Status.STATUS_GENERAL_FAILURE.getCode(), Status.STATUS_GENERAL_FAILURE.getDescription());
				}	
				catch (Exception ex) {
					Log.e("Exception: ", "callback contenxt is null");
				}
			}
			// A chunk that arrives before any declaration is always dropped, whether or not it
			// held the marker.
			buffer = new StringBuilder();
			return ;
		}
		else {
			buffer.append(partialResponse);
		}

		// For the madaTransactionResult tag, the closing text is 24 characters long. The cut keeps
		// everything up to and including it, and anything after it is lost when the buffer is
		// reset.
		int endIndex = buffer.indexOf("</" + responseTag + ">");
		if (endIndex == -1)return;
		String completeResponse = buffer.toString().substring(0, endIndex + ("</" + responseTag + ">").length());
		// If the reply already opens a madaArchives element, only the closing tag is added.
		// Otherwise every opening result tag is turned into an archives opening plus the result
		// opening, which keeps the wrapper balanced.
		if (completeResponse.indexOf("<madaArchives>") != -1) {
			completeResponse += "</madaArchives>";
		} else {
			completeResponse = completeResponse.replaceAll("<" + responseTag + ">", "<madaArchives><madaTransactionResult>");
			completeResponse += "</madaArchives>";
		}
		buffer = new StringBuilder();
		XmlParser parser = new XmlParser();
		HashMap<String, String> keyValueMap = parser.parseXmlMap(completeResponse);
		keyValueMap.put("CompleteResponse", completeResponse);
		Log.d("CompleteResponse", completeResponse);
		// If the parser finds no madaTransactionResult, nothing is reported. The buffer is already
		// cleared, so the handler keeps waiting for a new declaration.
		if (keyValueMap.get("madaTransactionResult") != null) 
		{
			try
			{
				// stop is called before the callback here, so the handler has stopped even if the
				// callback throws.
				stop();
				callback.onComplete(Status.STATUS_SUCCESS.getCode(), Status.STATUS_SUCCESS.getDescription(), completeResponse);
			}	
			catch (Exception ex) {
				Log.e("Exception: ", "callback contenxt is null");
			}
		}
	}

	
	@Override
	public String getSampleResponse() {
		// Returns a fixed XML string with a POS_Response element. It does not contain the
		// responseTag element that handleResponse looks for.
		return "<?xml version=\"1.0\" encoding=\"windows-1256\" standalone=\"no\" ?><POS_Response>4BE5w6oGGiDJMW4J5rM8wMnC8qqFxRz44HNfdtTe5S5YVKSQf7o6/2rrkZk5/ULwQph1KEW7eNKVp28aApevQ617EjlLmFJOCHaFzpG8WDbIbZcHO5peza5zob0klmW93XzPt7hZDdp2XKJCqFNE90iUVqy+z5YRE9cXaoMK0W2nSuSgG3lXL/x7O9XmsC2Bsbef5Aq5ogZgwC6zMZcWQe0ITzfayZr9YJwn0Ox3zvUtW98Y12zQOwUfgA+oAlbw2iGqLVnTtwgt5tGea1A0OoM65OjNSnFNt8eAGG8V9or03U2/O4mXZAzuksKiLxuTzVw9TOGmwktqmtSjNlWK/5XKl3Cb+t5am4EYMDJQ4VjJvIpW8fw45kMd6J9ECSfFC5qbLc/VsJAaTv4YAoM4e3N7zTwJEFbpBG9m2gs9aUv/yyV8QApy9CK8IREOGyBAvNcQXp87jKY+L1t54ZpAR1zEbmWJ9usGtCroFUtWhYfKb6PmQd4EvZmwK/eAV/a8Yx20bRUPrS6qpETeHWVnPrRTiQPjHmIkBVoUOFpxpxouccmp/McFO4MD1048aqZ0za39zleM6cDUoMp7hw1n5KlmZWpd4FihAZX+T2xAhv/8FcrKAwsN0Ktayl1tLZUQQS0sfFTTjQIgC06oCpOQw7im0K2uqk/qS6qhsonborngbem8aixSMwfcLsn7ELZS5IciGgc222ag3AFQtR5OFpFSY1tJ3Y/BM2yLmRDW//IdjT3R/atQjTE9SRpHclk1NhFASsh2qbnvHuhlMwtFjT2+VATYiMEScHYKyrNBWKq7BLgd0flModSjFD8VlOz5bh3NJNVNUGh7RkXkqcRdB63LrCpYJJPJ9VxXhCOodQNK1zN7cpaNQgL+qE/HPgLVXtlSRpKbY30zcf6IBbGsjWHip0hoDObdtagpFui+tBc2tQW8EXQ9pV7suovJJmjcCGvAtyuu/aXm3Skqt0LBD2AOZddd0TCFvfD7rtwxYTltuTmXXZUBKrowHgBQM7X9VWT/rUZuzFl7luUSptM8MLl0ea1DWeUM8Phvmb0Yf104IeHT/TeIhUT8c1SLRjebUjijDfFGBSwUK/XTwmpG97LE5J6QXahimYMHzZ7ppTUsOGZGiSR24Mq6wuIDhyDDxkwdBYygvtGvU8ABeYoq07VXcnmNFoMdGZCedtQHh2QTLBYamQXx1y9vYbV0IRdqqT/Gfm6LIfdlaxbi0IvANxZc/hcnO+xoCmAVd/ILWm79wU3K3D/punOjxNz99qzdA+9YVFKSf95QxTqfyJ6FG3Nqqwpz+bS1MzYhuTYX3PfSm43KUmsESn2iKKfWz8mKszp5+GHGlmAyAkBjBNnxHqdcgXxSVpaQHpX5C14tbhOr1wMbGOufbnoKbj5EGvvZ4IjZwTBYOS0EoD3v3ZFhz+Wzj+Cjs23ggSKAyT9VtOCCeOIEEAaoaYxMlMCma8ERW1nC2YD0LA8a5L40A81EGjWiioI1cOBc8TQTCzLc+cXNoihb+G/SMYBZKyMbnAhb5JvIgqTA6p789BVFjK2t+rgsomGprOMrbFkGUMmLyFrm0a0XJfHaS96fmRJ1AvfdQLz5vgB2RdLuFW1WwuhohxSogRlCEEQ+AG47Z8a9pVIZuNXlM90nixsCwOMfq44XNkL4Bb64C0NlEI95LHJu2AIDPFwKON/26f00QyJUSiQpb2pjoR8qknlTohfacwrHgR/dn2EaF2AK+1nTVo5c1jbaFGpOvudxN7O1AlzU3HIOa9TPqT/lv5kI+mBTekWbCJA+vO45yqnS1ZOiBIpIQIy/X/NQtwHX1bWRfJAe6oaZXJfVjTcMNiyXv0ODAiVddIn3zWzbyUgIt3ZxZFqVAFc1Mgxiw60JCQmn9HEkD0k=</POS_Response>";
	}
}
