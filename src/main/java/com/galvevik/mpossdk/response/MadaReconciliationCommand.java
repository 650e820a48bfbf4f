/*
 * Reassembles a reconciliation result that can arrive over several chunks and passes it to the
 * callback. The constructor picks the outgoing message from the flag through a static helper and
 * passes it, with constant arguments, to ResponseHandler. Each handleResponse call does one of
 * four things: starts a new buffer at an XML header, extends a buffer already begun, drops the
 * chunk, or reports failure on an AAAAAA marker. Once the closing madaReconciliationResult tag is
 * buffered, the text through that tag is cut out, given madaArchives tags, and handed to
 * onComplete after stop(). getSampleResponse returns one complete document of that shape.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.BaseMessage;
import com.galvevik.mpossdk.message.LastReconciliationMessage;
import com.galvevik.mpossdk.message.ReconciliationMessage;

public class MadaReconciliationCommand extends ResponseHandler{
	/**
	 * Holds the response assembled so far between handleResponse calls. It is swapped for a new
	 * empty builder when a chunk carries a header, when a chunk arrives with no header buffered,
	 * and after each completed response.
	 */
	StringBuilder xmlBuffer = new StringBuilder();

	/**
	 * isPrintedOnly only selects the outgoing message; the reply is buffered and handled the same
	 * way in both cases.
	 */
	public MadaReconciliationCommand(boolean isPrintedOnly,ConnectionManager mgr) {
		// createMessage has to be static because it runs inside the super call, before the instance
		// exists.
		super(150, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT, createMessage(isPrintedOnly), mgr);
		// handleResponse below matches the closing tag by its literal text, not through this
		// field, so a change of tag has to be made in both places.
		responseTag = "madaReconciliationResult";
	}

	/**
	 * true gives a LastReconciliationMessage and false gives a ReconciliationMessage.
	 */
	private static BaseMessage createMessage(boolean isPrintedOnly) {
		if(isPrintedOnly)
			return new LastReconciliationMessage();
		else
			return new ReconciliationMessage();
	}
	
	@Override
	public void handleResponse(String receivedString) {
		Log.d("Received data String:", receivedString);
		// lastIndexOf takes the final header in the chunk. If one chunk holds the tail of an old
		// response and the start of a new one, only the text from the new header onward is kept.
		int startIndex = receivedString.lastIndexOf("<?xml version=\"1.0\"");
		if(startIndex >= 0)
		{
			// Starting a fresh builder discards any earlier partial response that never reached
			// its closing tag.
			xmlBuffer = new StringBuilder();
			xmlBuffer.append(receivedString.substring(startIndex));
		}
		else
		{
			// This runs before the buffer test, so the failure callback fires whether or not a
			// partial response is held. The method returns here, so the same operation does not
			// also complete below.
			if(receivedString.indexOf("AAAAAA")!=-1){
				try{
					// If stop() throws, onFailed is skipped and only the log line records what
					// happened.
					stop();
					callback.onFailed(Status.STATUS_GENERAL_FAILURE.getCode(), Status.STATUS_GENERAL_FAILURE.getDescription());
				}catch(Exception e){
					Log.e("Exception: ", "callback contenxt is null");
				}
				return;
			}
			// With no header buffered, the chunk cannot belong to any response, so it is dropped
			// and the buffer emptied.
			if(xmlBuffer.indexOf("<?xml version=\"1.0\"") < 0)
			{
				xmlBuffer = new StringBuilder();
				return; 
			}
			// A continuation chunk is appended unchanged. The test above guarantees the buffer
			// already begins with a header.
			xmlBuffer.append(receivedString);
		}
		
		// The search covers the whole buffer on every call, so the closing tag is still found when
		// it is split across two chunks.
		int endIndex = xmlBuffer.toString().indexOf("</madaReconciliationResult>");
		// Without the closing tag the buffer is kept, and the next chunk extends it.
		if(endIndex == -1 ) return;

		// Text after the closing tag is lost when the buffer is reset below. For a buffer ending
		// in "</madaReconciliationResult>XY", endIndex points at the tag's '<'. Adding its length
		// of 27 keeps everything through '>', and "XY" is dropped.
		String completeResponse=xmlBuffer.toString().substring(0, endIndex + "</madaReconciliationResult>".length());
		if(completeResponse.indexOf("<madaArchives>")!=-1)
		{
		   // An existing madaArchives element is closed by appending its end tag after the whole
		   // response, including after the root's closing tag.
		   completeResponse=completeResponse + "</madaArchives>";
		}
		else
		{ //If <madaArchives> is not there, insert <madaArchives> before each <madaTransactionResult>
			// replaceAll treats its first argument as a regular expression, but this pattern has
			// no special characters, so it matches literally. Each occurrence gets its own opening
			// tag, while one closing tag is appended next. With no madaTransactionResult at all,
			// as in the sample response, the text is unchanged and only the closing tag is added.
			completeResponse = completeResponse.replaceAll("<madaTransactionResult>", "<madaArchives>"+"<madaTransactionResult>");
			completeResponse=completeResponse + "</madaArchives>";
		}
		// Emptying the buffer here, before stop() and the callback, lets the next response start
		// from nothing even if either of them throws.
		xmlBuffer = new StringBuilder();
		 
	        
		// Any exception from stop() or onComplete, including one from a null callback, is caught
		// and logged, so handleResponse does not throw from this point.
		try{
			 stop();
			 // The text passed on is the trimmed and wrapped response, not the raw buffer.
			 callback.onComplete(Status.STATUS_SUCCESS.getCode(), Status.STATUS_SUCCESS.getDescription(), completeResponse);
		}catch(Exception e){
		   Log.e("Exception: ", "callback contenxt is null");	
		}
	}

	/**
	 * The sample runs from the header to the closing root tag. Fed to handleResponse as one chunk,
	 * it completes in a single call. The header is found at index 0, the closing tag is found, and
	 * because the sample has neither madaArchives nor madaTransactionResult, only the closing
	 * madaArchives tag is appended.
	 */
	@Override
	public String getSampleResponse() {
		return "<?xml version=\"1.0\" encoding=\"Windows-1256\" standalone=\"no\" ?>" +
				"<madaReconciliationResult>" +
				"<Retailer RetailerNameEng=\"mada\" RetailerNameArb=\"\" address_eng_1=\"Al-Olaya, Riyadh\" address_eng_2=\"\" address_arb_1=\"\u01e1\" address_arb_2=\"\" download_phone=\"\" />" +
				"<Performance StartDateTime=\"19122017125458\" EndDateTime=\"19122017125502\" />" +
				"<BankId>SABB</BankId>" +
				"<MerchantID>650999000911   </MerchantID>" +
				"<TerminalID>1234567812121250</TerminalID>" +
				"<MCC>5411</MCC>" +
				"<STAN>000402</STAN>" +
				"<Version>1.000</Version>" +
				"<TransactionType Arabic=\"\" English=\"RECONCILIATION\"/>" +
				"<Result Status=\"RECONCILIATION COMPLETED OUT OF BALANCE\"></Result>" +
				"<CardSchemes>"+
				"<CardScheme CardSchemeEng=\"Maestro\" CardSchemeArb=\"\ufeed\ufeae\ufe98\ufeb4\ufef3\ufe8e\ufee3\">"+
				"<CardSchemeTotals>"+
				"<heading HeadTxnTypeEng=\"TXN TYPE\" HeadTxnTypeArb=\" \" HeadCountEng=\"COUNT\" HeadCountArb=\"\" HeadAmountEng=\"AMOUNT IN SAR\" HeadAmountArb=\" \" />"+
				"<Totals EnglishName=\"mada HOST\" ArabicName=\" \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"00\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS Terminal\" ArabicName=\"  \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"00\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS TERMINAL DETAILS\" ArabicName=\"   \" >"+
				"<Total TxnTypeEng=\"P/OFF\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"P/ON\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"PUR NAQD\" TxnTypeArb=\"  \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REVERSAL\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REFUND\" TxnTypeArb=\"\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"COMP\" TxnTypeArb=\"\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"</Totals>"+
				"</CardSchemeTotals>"+
				"</CardScheme>"+
				"<CardScheme CardSchemeEng=\"MasterCard\" CardSchemeArb=\"\ufea9\ufead\ufe8e\ufedb \ufeae\ufe98\ufeb3\ufe8e\ufee3\">"+
				"<CardSchemeTotals>"+
				"<heading HeadTxnTypeEng=\"TXN TYPE\" HeadTxnTypeArb=\" \" HeadCountEng=\"COUNT\" HeadCountArb=\"\" HeadAmountEng=\"AMOUNT IN SAR\" HeadAmountArb=\" \" />"+
				"<Totals EnglishName=\"mada HOST\" ArabicName=\" \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"12\" TotalAmount=\"136.13\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"10\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS Terminal\" ArabicName=\"  \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"00\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS TERMINAL DETAILS\" ArabicName=\"   \" >"+
				"<Total TxnTypeEng=\"P/OFF\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"P/ON\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"PUR NAQD\" TxnTypeArb=\"  \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REVERSAL\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REFUND\" TxnTypeArb=\"\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"COMP\" TxnTypeArb=\"\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"</Totals>"+
				"</CardSchemeTotals>"+
				"</CardScheme>"+
				"<CardScheme CardSchemeEng=\"mada\" CardSchemeArb=\"\ufeef\ufeaa\ufee3\">"+
				"<CardSchemeTotals>"+
				"<heading HeadTxnTypeEng=\"TXN TYPE\" HeadTxnTypeArb=\" \" HeadCountEng=\"COUNT\" HeadCountArb=\"\" HeadAmountEng=\"AMOUNT IN SAR\" HeadAmountArb=\" \" />"+
				"<Totals EnglishName=\"mada HOST\" ArabicName=\" \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"4\" TotalAmount=\"400.01\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"4\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS Terminal\" ArabicName=\"  \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"00\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS TERMINAL DETAILS\" ArabicName=\"   \" >"+
				"<Total TxnTypeEng=\"P/OFF\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"P/ON\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"PUR NAQD\" TxnTypeArb=\"  \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REVERSAL\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REFUND\" TxnTypeArb=\"\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"COMP\" TxnTypeArb=\"\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"</Totals>"+
				"</CardSchemeTotals>"+
				"</CardScheme>"+
				"<CardScheme CardSchemeEng=\"Visa\" CardSchemeArb=\"\ufe8d\ufeb0\ufef4\ufed3\">"+
				"<CardSchemeTotals>"+
				"<heading HeadTxnTypeEng=\"TXN TYPE\" HeadTxnTypeArb=\" \" HeadCountEng=\"COUNT\" HeadCountArb=\"\" HeadAmountEng=\"AMOUNT IN SAR\" HeadAmountArb=\" \" />"+
				"<Totals EnglishName=\"mada HOST\" ArabicName=\" \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"8\" TotalAmount=\"33.35\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"2\" TotalAmount=\"111.11\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"1\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS Terminal\" ArabicName=\"  \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"1\" TotalAmount=\"100.00\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"1\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS TERMINAL DETAILS\" ArabicName=\"   \" >"+
				"<Total TxnTypeEng=\"P/OFF\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"P/ON\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"PUR NAQD\" TxnTypeArb=\"  \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REVERSAL\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REFUND\" TxnTypeArb=\"\" Count=\"1\" TotalAmount=\"100.00\" />"+
				"<Total TxnTypeEng=\"COMP\" TxnTypeArb=\"\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"</Totals>"+
				"</CardSchemeTotals>"+
				"</CardScheme>"+
				"<CardScheme CardSchemeEng=\"Visa\" CardSchemeArb=\"\ufe8d\ufeb0\ufef4\ufed3\">"+
				"<CardSchemeTotals>"+
				"<heading HeadTxnTypeEng=\"TXN TYPE\" HeadTxnTypeArb=\" \" HeadCountEng=\"COUNT\" HeadCountArb=\"\" HeadAmountEng=\"AMOUNT IN SAR\" HeadAmountArb=\" \" />"+
				"<Totals EnglishName=\"mada HOST\" ArabicName=\" \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"00\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS Terminal\" ArabicName=\"  \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"00\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS TERMINAL DETAILS\" ArabicName=\"   \" >"+
				"<Total TxnTypeEng=\"P/OFF\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"P/ON\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"PUR NAQD\" TxnTypeArb=\"  \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REVERSAL\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REFUND\" TxnTypeArb=\"\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"COMP\" TxnTypeArb=\"\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"</Totals>"+
				"</CardSchemeTotals>"+
				"</CardScheme>"+
				"<CardScheme CardSchemeEng=\"GCCNET\" CardSchemeArb=\"GCCNET\">"+
				"<CardSchemeTotals>"+
				"<heading HeadTxnTypeEng=\"TXN TYPE\" HeadTxnTypeArb=\" \" HeadCountEng=\"COUNT\" HeadCountArb=\"\" HeadAmountEng=\"AMOUNT IN SAR\" HeadAmountArb=\" \" />"+
				"<Totals EnglishName=\"mada HOST\" ArabicName=\" \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"00\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS Terminal\" ArabicName=\"  \" >"+
				"<Total TxnTypeEng=\"TOTAL DB\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"TOTAL CR\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"NAQD\" TxnTypeArb=\"\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"C/ADV\" TxnTypeArb=\" \" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"AUTH\" TxnTypeArb=\"\" Count=\"00\" />"+
				"</Totals>"+
				"<Totals EnglishName=\"POS TERMINAL DETAILS\" ArabicName=\"   \" >"+
				"<Total TxnTypeEng=\"P/OFF\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"P/ON\" TxnTypeArb=\"()\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"PUR NAQD\" TxnTypeArb=\"  \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REVERSAL\" TxnTypeArb=\" \" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"REFUND\" TxnTypeArb=\"\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"<Total TxnTypeEng=\"COMP\" TxnTypeArb=\"\" Count=\"00\" TotalAmount=\"0.00\" />"+
				"</Totals>"+
				"</CardSchemeTotals>"+
				"</CardScheme>"+
				"</CardSchemes>"+
				"<Campaign><QrCodeData></QrCodeData><CampaignText></CampaignText></Campaign>"+
				"</madaReconciliationResult>" ;
	}

}
