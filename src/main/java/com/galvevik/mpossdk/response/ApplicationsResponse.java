/*
 * Collects an application list XML document from chunks that arrive one by one, holding partial
 * text in buffer across handleResponse calls. A chunk with an XML declaration starts a fresh
 * document; later chunks are appended until the closing Applications tag shows up. At that point
 * the text is cut there and wrapped in an outer archive element, the handler is stopped, and the
 * callback gets the result with success status. Chunks seen while no document is open are thrown
 * away, and one containing the marker string fails the request instead.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.AidListMessage;

public class ApplicationsResponse extends ResponseHandler {
    /**
     * Empty between documents; it is reset after each complete document and after every stray
     * chunk.
     */
    StringBuilder buffer = new StringBuilder();

    public ApplicationsResponse(ConnectionManager connectionManager) {
        super(5, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT, new AidListMessage(), connectionManager);
        this.responseTag = "Applications";
    }

    @Override
    public void handleResponse(String response) {
        Log.d("Received data String:", response);
        int pos = response.lastIndexOf("<?xml version=\"1.0\"");
        // A new declaration discards any half-built earlier document, for example when it arrives
        // after a partial one that never closed.
        if (pos >= 0) {
            buffer = new StringBuilder();
            buffer.append(response.substring(pos));
        } else if (buffer.indexOf("<?xml version=\"1.0\"") >= 0) {
            buffer.append(response);
        } else {
            if (response.indexOf("AAAAAA") != -1) {

                try {
                    stop();
                    callback.onFailed(Status.STATUS_GENERAL_FAILURE.getCode(), Status.STATUS_GENERAL_FAILURE.getDescription());
                } catch (Exception e) {
                    Log.e("Exception: ", "callback contenxt is null");
                }
            }
            buffer = new StringBuilder();
            return;
        }

        // The search covers the whole buffer on every chunk, so a closing tag split across two
        // chunks is still found once the second arrives.
        int endPos = buffer.toString().indexOf("</" + responseTag + ">");
        if (endPos == -1) {
            return;
        }
        String completeResponse = buffer.toString().substring(0, endPos + ("</" + responseTag + ">").length());
        // If the wrapper's opening tag already came from the device, only its closing tag is
        // added.
        if (completeResponse.indexOf("<madaArchives>") != -1) {
            completeResponse += "</madaArchives>";
        } else {
            // "<Applications>" does not match the singular "<Application " elements inside, so the
            // wrapper goes in only before the list's opening tag; for the sample the result reads
            // declaration, wrapper open, the list, wrapper close.
            completeResponse = completeResponse.replaceAll("<" + responseTag + ">", "<madaArchives><" + responseTag + ">");
            completeResponse += "</madaArchives>";
        }
        buffer = new StringBuilder();

        Log.d("CompleteResponse", completeResponse);
        // stop runs before the callback, and an exception from either is logged instead of
        // reaching the caller.
        try {
            stop();
            callback.onComplete(Status.STATUS_SUCCESS.getCode(), Status.STATUS_SUCCESS.getDescription(), completeResponse);
        } catch (Exception e) {
            Log.e("Exception: ", "callback contenxt is null");
        }

    }

    @Override
    public String getSampleResponse() {
        // Sample list returned to the listener in test mode.
        return "<?xml version=\"1.0\" standalone=\"no\" ?><Applications><Application AID=\"A0000000031010\" AIDVersion=\"0084008C\" " +
                "AIDFullMatch=\"0\" DenialActionCode=\"0010000000\" OnlineActionCode=\"D84004F800\" DefaultActionCode=\"D84000A800\" " +
                "TargetPercent=\"25\" MaxPercent=\"40\" ThresholdAmount=\"00000290\" TDOL=\"9700\" DDOL=\"9F3704\" EMVAdditionalTags=\"9F530152\" " +
                "AIDLabel=\"Visa Credit\"/><Application AID=\"A0000000032010\" AIDVersion=\"0084008C\" " +
                "AIDFullMatch=\"0\" DenialActionCode=\"0010000000\" OnlineActionCode=\"D84004F800\" DefaultActionCode=\"D84000A800\" " +
                "TargetPercent=\"25\" MaxPercent=\"40\" ThresholdAmount=\"00000290\" TDOL=\"9700\" DDOL=\"9F3704\" EMVAdditionalTags=\"9F530152\" " +
                "AIDLabel=\"Visa Electron\"/><Application AID=\"A0000000041010\" AIDVersion=\"0002\" AIDFullMatch=\"0\" " +
                "DenialActionCode=\"0400000000\" OnlineActionCode=\"F850ACF800\" DefaultActionCode=\"FC50ACA000\" " +
                "TargetPercent=\"25\" MaxPercent=\"40\" ThresholdAmount=\"00000290\" " +
                "TDOL=\"970F9F02065F2A029A039C0195059F3704\" DDOL=\"9F3704\" EMVAdditionalTags=\"9F530152\" " +
                "AIDLabel=\"MasterCard\"/><Application AID=\"A0000000043060\" AIDVersion=\"0002\" AIDFullMatch=\"0\" " +
                "DenialActionCode=\"0400000000\" OnlineActionCode=\"F850ACF800\" DefaultActionCode=\"FC50ACA000\" " +
                "TargetPercent=\"25\" MaxPercent=\"40\" ThresholdAmount=\"00000290\" " +
                "TDOL=\"970F9F02065F2A029A039C0195059F3704\" DDOL=\"9F3704\" EMVAdditionalTags=\"9F530152\" " +
                "AIDLabel=\"Maestro\"/>" +
                "<Application AID=\"A0000002281010\" AIDVersion=\"0002\" AIDFullMatch=\"0\" " +
                "DenialActionCode=\"0010000000\" OnlineActionCode=\"FC408CF800\" DefaultActionCode=\"FC408CA800\" " +
                "TargetPercent=\"25\" MaxPercent=\"40\" ThresholdAmount=\"00000390\" " +
                "TDOL=\"00\" DDOL=\"9F3704\" EMVAdditionalTags=\"9F530152\" " +
                "AIDLabel=\"SPAN MCHIP\"/>" +
                "<Application AID=\"A0000002282010\" AIDVersion=\"008C\" AIDFullMatch=\"0\" " +
                "DenialActionCode=\"0010000000\" OnlineActionCode=\"FC408CF800\" DefaultActionCode=\"FC408CA800\" " +
                "TargetPercent=\"25\" MaxPercent=\"40\" ThresholdAmount=\"00000390\" " +
                "TDOL=\"00\" DDOL=\"9F3704\" EMVAdditionalTags=\"9F530152\" " +
                "AIDLabel=\"SPAN VSDC\"/>" +

                "</Applications>";
    }
}
