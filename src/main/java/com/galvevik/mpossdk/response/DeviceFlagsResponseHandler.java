/*
 * Requests the device-specific flags and returns them to the callback as one XML string wrapped in
 * a madaArchives element. The base ResponseHandler gathers received chunks into a full document
 * and passes it to handleResponse. That method scans the document again, adds the wrapper and
 * reports success. Failure comes only from the "AAAAAA" check or from the base class timeout.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.DeviceFlagsMessage;

public class DeviceFlagsResponseHandler extends ResponseHandler
{
    /**
     * Keeps the text from the latest XML header until the closing DeviceSpecificFlages tag is
     * seen. It is replaced with a new builder after each complete document or discarded chunk.
     */
    StringBuilder buffer = new StringBuilder();

    public DeviceFlagsResponseHandler(ConnectionManager connection)
    {
        super(5, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT, new DeviceFlagsMessage(), connection);
        // Spelled exactly as the device's element name. Both this class and the base class build
        // their closing-tag search from it, so a change affects matching in both.
        responseTag = "DeviceSpecificFlages";
    }

    @Override
    public String getSampleResponse()
    {

        return "<?xml version=\"1.0\" standalone=\"no\" ?><DeviceSpecificFlages><ContactlessParam><CARDSCHEME ID=\"P1\" TranCtlsLimit=\"50.00\" CVMCtlsReqLimit=\"50.00\" CtlsFloorLimit=\"0.00\" /><CARDSCHEME ID=\"VC\" TranCtlsLimit=\"999.99\" CVMCtlsReqLimit=\"999.99\" CtlsFloorLimit=\"0.00\" /><CARDSCHEME ID=\"MC\" TranCtlsLimit=\"999.99\" CVMCtlsReqLimit=\"999.99\" CtlsFloorLimit=\"0.00\" /></ContactlessParam><MAXSAFDepth> 999 </MAXSAFDepth><MAXSAFAmount> 9900.00 </MAXSAFAmount><IdleTime> 240 </IdleTime><MAXReconAmount> 99000.00 </MAXReconAmount><MAXReconCount> 999 </MAXReconCount><QRPrintIndicator> 0 </QRPrintIndicator><GPSLocation> N123456E1234568 </GPSLocation></DeviceSpecificFlages>";
    }

    @Override
    public void handleResponse(String responseString)
    {

        Log.d("Received data String:",responseString);

        int startIndex = responseString.lastIndexOf("<?xml version=\"1.0\"");

        if (startIndex<0)
        {
            // A chunk without a header counts only if a document is already open in the buffer.
            // Otherwise it is dropped after the failure check below.
            if (buffer.indexOf("<?xml version=\"1.0\"")>=0)
            {
                buffer.append(responseString);
            }
            else
            {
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

        int endIndex = buffer.toString().indexOf("</" + responseTag + ">");

        if (endIndex==-1)
        {
            return;
        }
        else
        {
            // The closing tag "</DeviceSpecificFlages>" is 23 characters, so a tag found at index
            // 300 gives responseEnd 323. substring(0, 323) keeps the tag and drops anything after
            // it.
            int responseEnd = endIndex + ("</" + responseTag + ">").length();
            String completeResponse = buffer.toString().substring(0,responseEnd);
            String modifiedString;

            // Wrap the response in a madaArchives element
            if (completeResponse.indexOf("<madaArchives>")!=-1)
            {
                modifiedString = completeResponse + "</madaArchives>";
            }

            else
            {
                String pattern = "<"+responseTag+">";
                String replacement = "<madaArchives>"+"<"+responseTag+">";
                String replaced = completeResponse.replaceAll(pattern, replacement);
                modifiedString = replaced + "</madaArchives>";
            }

            buffer = new StringBuilder();
            Log.d("CompleteResponse",modifiedString);

            try
            {
                // This second stop() finds timeoutHandler already null, because the base class
                // stopped before calling handleResponse. Only the connection and socket steps
                // repeat.
                stop();
                callback.onComplete(Status.STATUS_SUCCESS.getCode(), Status.STATUS_SUCCESS.getDescription(), modifiedString);

            }catch (Exception e)
            {
                Log.e("Exception:","callback contenxt is null");
            }


        }
    }
}
