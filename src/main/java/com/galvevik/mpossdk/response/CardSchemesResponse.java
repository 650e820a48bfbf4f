/*
 * Accumulates a card scheme table sent as XML across several reads and reports it once complete.
 * The buffer field carries text between handleResponse calls. It starts at the last XML
 * declaration seen and grows with each further chunk. It is emptied when the closing CardSchemes
 * tag is found or when a chunk arrives while no document is open. The finished text, ending at
 * that closing tag and wrapped in an outer archive element, goes to the callback after stop; a
 * marker-bearing chunk outside a document yields a general failure.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.CardSchemesMessage;

public class CardSchemesResponse extends ResponseHandler {

    /**
     * Holds only text that follows an XML declaration, so checking it for the declaration tells
     * whether a document is in progress.
     */
    StringBuilder buffer = new StringBuilder();

    public CardSchemesResponse(ConnectionManager connectionManager) {
        super(5, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT, new CardSchemesMessage(), connectionManager);
        this.responseTag = "CardSchemes";
    }

    @Override
    public void handleResponse(String response) {
        Log.d("Received data String:", response);
        // A chunk with a declaration near its end, such as the tail of one reply followed by the
        // start of the next, leaves only the text from that declaration.
        int pos = response.lastIndexOf("<?xml version=\"1.0\"");
        if (pos >= 0) {
            buffer = new StringBuilder();
            buffer.append(response.substring(pos));
        } else if (buffer.indexOf("<?xml version=\"1.0\"") >= 0) {
            buffer.append(response);
        } else {
            if (response.indexOf("AAAAAA") != -1) {

                try {
                    stop();
                    // stop comes first; if the callback is null the exception is caught and
                    // logged.
                    callback.onFailed(Status.STATUS_GENERAL_FAILURE.getCode(), Status.STATUS_GENERAL_FAILURE.getDescription());
                } catch (Exception e) {
                    Log.e("Exception: ", "callback contenxt is null");
                }
            }
            // Clearing here means a chunk that carried no declaration can never start a document
            // on its own.
            buffer = new StringBuilder();
            return;
        }

        int endPos = buffer.toString().indexOf("</" + responseTag + ">");
        if (endPos == -1) {
            return;
        }
        // Example: for a buffer ending "</CardSchemes>XY", endPos points at the closing tag's "<",
        // the 14-character tag is kept and "XY" is dropped.
        String completeResponse = buffer.toString().substring(0, endPos + ("</" + responseTag + ">").length());
        if (completeResponse.indexOf("<madaArchives>") != -1) {
            completeResponse += "</madaArchives>";
        } else {
            // The opening tag is matched together with its closing bracket, so the "<CardScheme "
            // entries are left untouched.
            completeResponse = completeResponse.replaceAll("<" + responseTag + ">", "<madaArchives><" + responseTag + ">");
            completeResponse += "</madaArchives>";
        }
        // Reset before the callback so the next reply starts from an empty buffer.
        buffer = new StringBuilder();

        Log.d("CompleteResponse:", completeResponse);
        try {
            stop();
            // The payload is the wrapped XML text; status code and description come from the
            // success status.
            callback.onComplete(Status.STATUS_SUCCESS.getCode(), Status.STATUS_SUCCESS.getDescription(), completeResponse);
        } catch (Exception e) {
            Log.e("Exception: ", "callback contenxt is null");
        }

    }

    @Override
    public String getSampleResponse() {
        // Test-mode answer with six scheme entries, delivered through ConnectionManager after its
        // delay.
        return "<?xml version=\"1.0\" standalone=\"no\" ?><CardSchemes>" +
                "<CardScheme Scheme_ID=\"DM\" SchemeNameEng=\"Maestro\" Term=\"01490001\" Merch=\"123456789018\" MCC=\"5411\" ACCQUIRER=\"RYDB\" MaxCASHBACK=\"200\" MaxAMOUNTTRANS=\"2000\" ENABLEEMV=\"1\" SERVICECODE=\"1\" OfflineRefundFlag=\"1\" FLOORLIMIT=\"400\" FALLBACKLIMIT=\"0\" LUHNCHECK=\"1\" TransAllowed=\"1111111000000000\" CardHolderAuth=\"3333330000000000\" SupervisorAuth=\"0001001000000000\" ManualEntryAllowed=\"1111110000000000\" MaxtransAmountFlag=\"1111110000000000\" Prefix=\"50FFFF|56FFFF|57FFFF|58FFFF|6FFFFF\"/>" +
                "<CardScheme Scheme_ID=\"MC\" SchemeNameEng=\"MasterCard\" Term=\"01490001\" Merch=\"123456789018\" MCC=\"5411\" ACCQUIRER=\"RYDB\" MaxCASHBACK=\"200\" MaxAMOUNTTRANS=\"2000\" ENABLEEMV=\"1\" SERVICECODE=\"1\" OfflineRefundFlag=\"0\" FLOORLIMIT=\"400\" FALLBACKLIMIT=\"0\" LUHNCHECK=\"1\" TransAllowed=\"1111111000000000\" CardHolderAuth=\"3333330000000000\" SupervisorAuth=\"0001001000000000\" ManualEntryAllowed=\"1111110000000000\" MaxtransAmountFlag=\"1111110000000000\" Prefix=\"51FFFF|52FFFF|53FFFF|54FFFF|55FFFF\"/>" +
                "<CardScheme Scheme_ID=\"P1\" SchemeNameEng=\"SPAN\" Term=\"01490001\" Merch=\"123456789018\" MCC=\"5411\" ACCQUIRER=\"RYDB\" MaxCASHBACK=\"200\" MaxAMOUNTTRANS=\"10000\" ENABLEEMV=\"1\" SERVICECODE=\"1\" OfflineRefundFlag=\"0\" FLOORLIMIT=\"400\" FALLBACKLIMIT=\"0\" LUHNCHECK=\"1\" TransAllowed=\"1101001000000000\" CardHolderAuth=\"3303003000000000\" SupervisorAuth=\"0001001000000000\" ManualEntryAllowed=\"1101000000000000\" MaxtransAmountFlag=\"1101000000000000\" Prefix=\"588845-588851|585265|589206|588983|588982|417633|493426|455033|440630|490980|504300|605141|440533|440647|440795|636120|493428|455036|410685|400681|588849|605141|428331\"/>" +
                "<CardScheme Scheme_ID=\"VC\" SchemeNameEng=\"Visa\" Term=\"01490001\" Merch=\"123456789018\" MCC=\"5411\" ACCQUIRER=\"RYDB\" MaxCASHBACK=\"200\" MaxAMOUNTTRANS=\"2000\" ENABLEEMV=\"1\" SERVICECODE=\"1\" OfflineRefundFlag=\"1\" FLOORLIMIT=\"400\" FALLBACKLIMIT=\"0\" LUHNCHECK=\"1\" TransAllowed=\"1111111000000000\" CardHolderAuth=\"3333330000000000\" SupervisorAuth=\"0001001000000000\" ManualEntryAllowed=\"1111110000000000\" MaxtransAmountFlag=\"1111110000000000\" Prefix=\"4FFFFF\"/>" +
                "<CardScheme Scheme_ID=\"VD\" SchemeNameEng=\"Visa Electron\" Term=\"01490001\" Merch=\"123456789018\" MCC=\"5411\" ACCQUIRER=\"RYDB\" MaxCASHBACK=\"200\" MaxAMOUNTTRANS=\"2000\" ENABLEEMV=\"1\" SERVICECODE=\"1\" OfflineRefundFlag=\"0\" FLOORLIMIT=\"400\" FALLBACKLIMIT=\"0\" LUHNCHECK=\"1\" TransAllowed=\"1111111000000000\" CardHolderAuth=\"3333330000000000\" SupervisorAuth=\"0001001000000000\" ManualEntryAllowed=\"1111110000000000\" MaxtransAmountFlag=\"1111110000000000\" Prefix=\"4FFFFF\"/>" +
                "<CardScheme Scheme_ID=\"GN\" SchemeNameEng=\"GCCNET\" Term=\"01490001\" Merch=\"123456789018\" MCC=\"5411\" ACCQUIRER=\"RYDB\" MaxCASHBACK=\"200\" MaxAMOUNTTRANS=\"2000\" ENABLEEMV=\"1\" SERVICECODE=\"1\" OfflineRefundFlag=\"1\" FLOORLIMIT=\"400\" FALLBACKLIMIT=\"0\" LUHNCHECK=\"1\" TransAllowed=\"1111111000000000\" CardHolderAuth=\"3333330000000000\" SupervisorAuth=\"0001001000000000\" ManualEntryAllowed=\"1111110000000000\" MaxtransAmountFlag=\"1111110000000000\" Prefix=\"4FFFFF\"/>" +

                "</CardSchemes>";
    }
}
