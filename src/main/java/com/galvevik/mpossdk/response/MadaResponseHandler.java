/*
 * Fetches the last transaction and passes its madaTransactionResult XML to the callback wrapped in
 * a madaArchives element. ResponseHandler.onDataReceived assembles the device's chunks and calls
 * handleResponse. That method rescans the document, wraps it, parses it into a map with XmlParser,
 * and reports success only when the map holds a madaTransactionResult entry. Unlike the other
 * handlers, it searches for the literal closing tag instead of building it from responseTag, so
 * the two must be changed together.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.LastTransactionMessage;
import com.galvevik.mpossdk.parser.XmlParser;

import java.util.HashMap;

public class MadaResponseHandler extends ResponseHandler
{
    /**
     * Holds the document from its last XML header onward between calls; it is reset after each
     * complete or discarded input.
     */
    StringBuilder buffer = new StringBuilder();

    public MadaResponseHandler(ConnectionManager connection)
    {
        super(5, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT, new LastTransactionMessage(), connection);
        // The base class uses this tag to find the end of the document before handleResponse ever
        // sees it.
        responseTag = "madaTransactionResult";
    }

    @Override
    public String getSampleResponse()
    {

        return "<?xml version=\"1.0\" encoding=\"windows-1256\" standalone=\"no\" ?><madaTransactionResult><Retailer RetailerNameEng=\"Example Store\" RetailerNameArb=\"متجر المثال\" address_eng_1=\"Example District, Example City\" address_eng_2=\"\" address_arb_1=\"حي المثال،مدينة المثال\" address_arb_2=\"مدينة المثال\" download_phone=\"\" /><Performance StartDateTime=\"21112017161856\" EndDateTime=\"21112017161858\" /><BankId>SABB</BankId><MerchantID>650999000911   </MerchantID><TerminalID>1234567812121250</TerminalID><MCC>5411</MCC><STAN>000447</STAN><Version>3.009</Version><RRN>732513000447</RRN><CardScheme ID=\"VC\" Arabic=\"فيزا\" English=\"Visa\" /><ApplicationLabel Arabic=\"فيزا\" English=\"VISA CREDIT\" /><PAN>476173******0465</PAN><CardExpiryDate>1225</CardExpiryDate><TransactionType Arabic=\"شراء\" English=\"PURCHASE\" /><Amounts ArabicCurrency=\"ريال\" EnglishCurrency=\"SAR\"><Amount ArabicName=\"مبلغ الشراء\" EnglishName=\"PURCHASE AMOUNT\">10.00</Amount></Amounts><Result Arabic=\"مقبولة\" English=\"APPROVED\" /><CardholderVerification Arabic=\"تم التحقق من الرقم السري للعميل\" English=\"CARDHOLDER PIN VERIFIED\" /><ApprovalCode Arabic=\"رمز الموافقة\" English=\"APPROVAL CODE\">827281</ApprovalCode><EMV_Tags><PosEntryMode>DIPPED</PosEntryMode><ResponseCode>000</ResponseCode><TerminalStatusCode>00</TerminalStatusCode><AID>A0000000031010</AID><TVR>0200001040</TVR><TSI>F800</TSI><CVR>010302</CVR><ACI>40</ACI><AC>F3FA3559CE2CF8FA</AC></EMV_Tags><Campaign><QrCodeData></QrCodeData><CampaignText></CampaignText></Campaign></madaTransactionResult>";
    }



    @Override
    public void handleResponse(String responseString)
    {
        Log.d("Received data String:",responseString);

        // lastIndexOf keeps only the newest header: if one string carries two headers, the text
        // before the second is thrown away.
        int startIndex = responseString.lastIndexOf("<?xml version=\"1.0\"");

        if (startIndex<0)
        {
            if (buffer.indexOf("<?xml version=\"1.0\"")>=0)
            {
                buffer.append(responseString);
            }
            else
            {
                // Reached only when no document is open. The failure status is reported, and the
                // buffer is reset below anyway.
                if (responseString.indexOf("AAAAAA")!=-1)
                {
                    try {
                        stop();
                        callback.onFailed(Status.STATUS_GENERAL_FAILURE.getCode(), Status.STATUS_GENERAL_FAILURE.getDescription());

                    }catch (Exception e)
                    {
                        Log.e("Exception: ","callback contenxt is null");
                    }
                }
                buffer = new StringBuilder();
                return;
            }


        }
        else
        {
            buffer = new StringBuilder();
            buffer.append(responseString.substring(startIndex));
        }

        int endIndex = buffer.toString().indexOf("</madaTransactionResult>");

        if (endIndex==-1)
        {
            return;
        }
        else
        {
            // "</madaTransactionResult>" is 24 characters, so a closing tag found at index 500
            // gives responseEnd 524, just past the tag.
            int responseEnd = endIndex + ("</madaTransactionResult>").length();
            String completeResponse = buffer.toString().substring(0,responseEnd);
            String modifiedString;

            // Wrap the response in a madaArchives element
            if (completeResponse.indexOf("<madaArchives>")!=-1)
            {
                modifiedString = completeResponse + "</madaArchives>";
            }

            else
            {
                String pattern = "<madaTransactionResult>";
                String replacement = "<madaArchives>"+"<madaTransactionResult>";
                String replaced = completeResponse.replaceAll(pattern, replacement);
                modifiedString = replaced + "</madaArchives>";
            }

            buffer = new StringBuilder();
            XmlParser parser = new XmlParser();

            // The map also gets the full wrapped text under CompleteResponse, but the callback
            // receives modifiedString itself rather than the map.
            HashMap<String, String> map = parser.parseXmlMap(modifiedString);
            map.put("CompleteResponse" ,modifiedString);
            Log.d("CompleteResponse :",modifiedString);

            // Without a madaTransactionResult entry, no callback is made here. The base class has
            // already cancelled the timeout before calling handleResponse.
            if (map.get("madaTransactionResult") != null)
            {
                try
                {
                    stop();
                    callback.onComplete(Status.STATUS_SUCCESS.getCode(), Status.STATUS_SUCCESS.getDescription(), modifiedString);

                }catch (Exception e)
                {
                    Log.e("Exception: ","callback contenxt is null");
                }
            }


        }
    }
}
