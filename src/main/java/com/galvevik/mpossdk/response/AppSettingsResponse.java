/*
 * Rebuilds an XML settings document that may arrive split over several chunks, keeping state in
 * buffer between handleResponse calls. When the closing tag appears, the document is wrapped in an
 * outer archive element and passed to notifySuccess; a stray chunk carrying the marker string
 * stops the handler with a general failure.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.AppSettingsMessage;

public class AppSettingsResponse extends ResponseHandler {
    StringBuilder buffer = new StringBuilder();

    public AppSettingsResponse(ConnectionManager connectionManager) {
        super(5, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT, new AppSettingsMessage(), connectionManager);
        this.responseTag = "AppSettings";
    }

    @Override
    public void handleResponse(String s) {
        Log.d("Received data String:", s);
        // lastIndexOf keeps only the last document if a chunk holds several declarations, and
        // drops any text before it.
        int pos = s.lastIndexOf("<?xml version=\"1.0\"");
        if (pos >= 0) {
            buffer = new StringBuilder();
            buffer.append(s.substring(pos));
        } else if (buffer.indexOf("<?xml version=\"1.0\"") >= 0) {
            buffer.append(s);
        } else {
            // Chunks outside a document are dropped; only one containing this marker ends the
            // request.
            if (s.indexOf("AAAAAA") != -1) {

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

        int endPos = buffer.toString().indexOf("</" + responseTag + ">");
        if (endPos == -1) {
            return;
        }
        // With responseTag "AppSettings" the closing tag is 14 characters, so the cut ends right
        // after it and any trailing text is lost.
        String completeResponse = buffer.toString().substring(0, endPos + ("</" + responseTag + ">").length());
        if (completeResponse.indexOf("<madaArchives>") != -1) {
            completeResponse += "</madaArchives>";
        } else {
            // replaceAll treats the tag as a regular expression, which is literal here, and
            // inserts the wrapper before every opening tag.
            completeResponse = completeResponse.replaceAll("<" + responseTag + ">", "<madaArchives><" + responseTag + ">");
            completeResponse += "</madaArchives>";
        }
        buffer = new StringBuilder();

        Log.d("CompleteResponse", completeResponse);
        notifySuccess(Status.STATUS_SUCCESS.getCode(), Status.STATUS_SUCCESS.getDescription(), completeResponse);

    }

    @Override
    public String getSampleResponse() {
        // Used in test mode, where ConnectionManager encodes this text and feeds it to
        // onDataReceived.
        return "<?xml version=\"1.0\" standalone=\"no\" ?><AppSettings><Version>BUILD#3.007 Sxxx POS</Version>" +
                "<TerminalID>1234567812121250</TerminalID><SerialNumber>54001604</SerialNumber>" +
                "<KeysVersion Host=\"ASCERT\" SSL=\"DISABLED\"/>" +
                "<Integration Type=\"mada COMBINED ECR\" />" +
                "<LOCAL IP=\"192.168.1.177\" SubnetMask=\"255.255.255.0\" GetWay=\"192.168.1.1\" DNS=\"192.168.1.1\" />" +
                "<Destination IP=\"203.0.113.171\" Port=\"1000\" NII=\"0000\" TerminalType=\"09\"/>" +
                "<Configuration AutoRecon=\"0\" InstantRecon=\"0\" InstantAdvice=\"0\" GUI=\"0\"/>" +
                "<GpsLocation>N123456E1234568</GpsLocation>" +
                "</AppSettings>";
    }
}
