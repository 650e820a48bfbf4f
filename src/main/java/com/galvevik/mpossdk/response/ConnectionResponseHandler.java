/*
 * Requests connection settings and returns the device's XML reply to the callback wrapped in a
 * madaArchives element. ResponseHandler.onDataReceived assembles the reply from chunks and calls
 * handleResponse. That method repeats the header and closing-tag scan on its own buffer, wraps the
 * document and reports success with the wrapped text. Both the success and failure paths call
 * stop() before the callback.
 */
package com.galvevik.mpossdk.response;

import android.util.Log;

import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.message.ConnectionSettingsMessage;

public class ConnectionResponseHandler extends ResponseHandler
{
	/**
	 * Separate from the base class's responseBuffer; it holds text from the last XML header seen
	 * until the closing Connection tag arrives.
	 */
	StringBuilder buffer = new StringBuilder();

    public ConnectionResponseHandler(ConnectionManager connection)
    {
        super(5, false, Status.STATUS_SUCCESS, Status.STATUS_DEVICE_TIMEOUT, new ConnectionSettingsMessage(), connection);
        // The base class also builds its closing-tag search from this field, so it must match the
        // element the device returns.
        responseTag = "Connection";
    }

    @Override
    public String getSampleResponse()
    {

        return "<?xml version=\"1.0\" standalone=\"no\" ?><Connection><ConnectionData PRIORITY=\"PRIMARY\"  ConnectionType=\"TCP/IP\" IPAddress=\"203.0.113.171\" TCPPort=\"1000\" RETRIES=\"3\" TIMEOUT=\"30\" IPAddress2=\"\" TCPPort2=\"\" RETRIES2=\"0\" TIMEOUT2=\"30\" /></Connection>";
    }

    @Override
    public void handleResponse(String responseString)
    {
        Log.d("Received data:",responseString);

        // When called from the base class, the string already begins with the header, so
        // startIndex is 0 and the buffer is reset to the whole document.
        int startIndex = responseString.lastIndexOf("<?xml version=\"1.0\"");

        if (startIndex<0)
        {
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
                // The pattern has no regex metacharacters, so every literal <Connection> gets the
                // prefix: "...?><Connection>x</Connection>" becomes
                // "...?><madaArchives><Connection>x</Connection></madaArchives>". An opening tag
                // with attributes is not matched, yet the closing madaArchives tag is still
                // appended.
                String replaced = completeResponse.replaceAll(pattern, replacement);
                modifiedString = replaced + "</madaArchives>";
            }

            buffer = new StringBuilder();
            Log.d("CompleteResponse",modifiedString);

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
