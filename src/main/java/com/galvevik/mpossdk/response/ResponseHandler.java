/*
 * Runs one request/response exchange with the device. start() gives the handler to the
 * ConnectionManager, arms a timeout on an Android Handler and transmits the encoded message.
 * onDataReceived collects incoming chunks until a whole XML document is present, stops the
 * exchange and passes the document to handleResponse, which subclasses override. setCallback must
 * come before start(); otherwise every callback call throws, and the exception is only logged.
 */
package com.galvevik.mpossdk.response;

import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.galvevik.mpossdk.api.ConnectionType;
import com.galvevik.mpossdk.api.MPOSServiceCallback;
import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.connection.ConnectionSettings;
import com.galvevik.mpossdk.listener.DataListener;
import com.galvevik.mpossdk.message.BaseMessage;
import com.galvevik.mpossdk.model.AesDecryptor;
import com.galvevik.mpossdk.model.HexConverter;
import com.galvevik.mpossdk.parser.XmlParser;
import com.galvevik.mpossdk.socket.SocketClient;

import java.util.HashMap;

public class ResponseHandler implements DataListener
{
    /**
     * Seconds before the timeout runnable reports failureStatus; a value of 5 gives a 5000 ms
     * delay.
     */
    int timeoutSeconds;
    boolean retryOnTimeout;
    Status successStatus;
    Status failureStatus;
    BaseMessage message;

    /**
     * Receives every outcome. Calls into it are wrapped in try/catch, so a null callback is logged
     * instead of escaping the listener.
     */
    MPOSServiceCallback callback;

    /**
     * Accumulates received text from the latest XML header until the closing responseTag element
     * appears.
     */
    StringBuilder responseBuffer = new StringBuilder();
    /**
     * The closing element searched for by default. Subclasses replace it in their constructors,
     * and start() sets it back to POS_Response when encrypted is true.
     */
    String responseTag = "POS_Response";
    boolean encrypted = false;

    ConnectionManager connection;
    /**
     * Set true by start() and false by stop(); read through isRunning().
     */
    boolean running = false;

    /**
     * Non-null only between start() and stop(). stop() sets it to null, so repeated stop() calls
     * skip the cancel step.
     */
    private Handler timeoutHandler = null;


    public ResponseHandler(int timeoutSeconds, boolean retryOnTimeout, Status successStatus, Status failureStatus, BaseMessage message, ConnectionManager connection)
    {
        this.timeoutSeconds = timeoutSeconds;
        this.retryOnTimeout = retryOnTimeout;
        this.successStatus = successStatus;
        this.failureStatus = failureStatus;
        this.connection = connection;
        this.message = message;
    }

    public boolean start() {
        running = true;
        // Handler() binds to the calling thread's Looper, so start() must run on a thread that has
        // one, and the timeout runs on that thread.
        timeoutHandler = new Handler();

        if (encrypted) this.responseTag = "POS_Response";

        // The handler is given to the connection and the timer is armed before the message is
        // transmitted.
        connection.send(this);

        // Report a failure if no complete response arrives in time
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    callback.onFailed(failureStatus.getCode(), failureStatus.getDescription());

                }
                catch (Exception e)
                {
                    Log.e("Exception:","callback context is null");
                }

                stop();
            }

        }, timeoutSeconds * 1000);

        connection.transmit(message.encode(),callback);


        return true;
    }

    public void setCallback(MPOSServiceCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Empty here, so a plain ResponseHandler stops on a complete document without calling the
     * callback.
     */
    protected void handleResponse(String responseString) 
    {

    }

    @Override
	public String getSampleResponse() {
		return "<?xml version=\"1.0\" standalone=\"no\" ?><AppSettings><Version>BUILD#3.007 Sxxx POS</Version><TerminalID>1234567812121250</TerminalID><SerialNumber>54001604</SerialNumber><KeysVersion Host=\"ASCERT\" SSL=\"DISABLED\"/><Integration Type=\"mada COMBINED ECR\" /><LOCAL IP=\"192.168.1.177\" SubnetMask=\"255.255.255.0\" GetWay=\"192.168.1.1\" DNS=\"192.168.1.1\" /><Destination IP=\"203.0.113.171\" Port=\"1000\" NII=\"0000\" TerminalType=\"09\"/><Configuration AutoRecon=\"0\" InstantRecon=\"0\" InstantAdvice=\"0\" GUI=\"0\"/><GpsLocation>N123456E1234568</GpsLocation></AppSettings>";
	}

    @Override
	public void onDataReceived(byte[] data)
    {
        // new String uses the platform default charset, which is UTF-8 on Android.
        String received = new String(data);
        Log.d("BT Data Received HEX: ", HexConverter.bytesToHex(data));
        Log.d("Received data String:",received);

        // Example: the chunk "xx<?xml version="1.0"?><POS_Response>ab" resets the buffer to start
        // at the header. The next chunk, "cd</POS_Response>yy", has no header, but a document is
        // open, so it is appended. The closing tag is then found, the response is cut just after
        // it, and "yy" is dropped when the buffer resets.
        int startIndex = received.lastIndexOf("<?xml version=\"1.0\"");

        if (startIndex<0)
        {
            if (responseBuffer.indexOf("<?xml version=\"1.0\"")>=0)
            {
                responseBuffer.append(received);
            }
            else
            {
                // "AAAAAA" outside of an XML response signals a device failure
                if (received.indexOf("AAAAAA")!=-1)
                {
                    try {
                        stop();
                        callback.onFailed(Status.STATUS_GENERAL_FAILURE.getCode(), Status.STATUS_GENERAL_FAILURE.getDescription());

                    }catch (Exception e)
                    {
                        Log.e("Exception: ","callback contenxt is null");
                    }


                }

                responseBuffer = new StringBuilder();
                return;
            }


        }
        else
        {
            responseBuffer = new StringBuilder();
            responseBuffer.append(received.substring(startIndex));
        }

        Log.d("Concatenated String:",responseBuffer.toString());

        int endIndex = responseBuffer.toString().indexOf("</" + responseTag + ">");

        if (endIndex==-1)
        {
            return;
        }
        else
        {
            // Adds the closing tag's length so the substring ends just after it; for POS_Response
            // that is 15 characters.
            int responseEnd = endIndex + ("</" + responseTag + ">").length();
            String completeResponse = responseBuffer.toString().substring(0,responseEnd);
            responseBuffer = new StringBuilder();
            Log.d("CompleteResponse",completeResponse);

            try
            {
                // Removes the pending timeout before the response is processed. Later stop() calls
                // from subclasses find timeoutHandler null.
                stop();

            }catch (Exception e)
            {
                Log.e("Exception: ","callback contenxt is null");
            }

            if(!encrypted) {
                handleResponse(completeResponse);
            }
            else {

                // In an encrypted reply, the real document is the text of the responseTag element.
                // That text is Base64-decoded, decrypted and fed back through onDataReceived as if
                // it had arrived from the device.
                XmlParser parser = new XmlParser();
                HashMap<String, String> entries = parser.parseXmlEntries(completeResponse);
                String encPosResponse = entries.get(responseTag);
                Log.i("encPosResponse:",encPosResponse);
                byte[] keyBytes = "1234567890123456".getBytes();

                try {
                onDataReceived(AesDecryptor.decrypt(keyBytes, Base64.decode(encPosResponse.getBytes(),Base64.NO_WRAP)).getBytes());
                }catch (Exception e)
                {
                    Log.e("Exception:","Decrypting the data");
                    // the timeout is already cancelled, so the caller learns of the failure here
                    try {
                        callback.onFailed(Status.STATUS_GENERAL_FAILURE.getCode(), Status.STATUS_GENERAL_FAILURE.getDescription());
                    } catch (Exception e1) {
                        Log.e("Exception: ","callback contenxt is null");
                    }
                }


            }

        }
    }

    @Override
	public void onBytesSent(byte[] data) {
		
	}

    public void stop()
    {

        if (timeoutHandler != null)
        {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        // Hands null to the connection in place of the handler given in start().
        connection.send(null);
        running = false;
        // For Wi-Fi connections, the task of the SocketClient for the configured address and port
        // is also cancelled.
        if (ConnectionSettings.getConnectionType() == ConnectionType.CONNECTION_TYPE_WIFI)
            SocketClient.getInstance(ConnectionSettings.getIpAddress(), ConnectionSettings.getPortNumber(), null).cancelTask();
    }

    public boolean isRunning()
    {
        return running;
    }

    /**
     * Ignores code and description and always reports STATUS_SUCCESS. stop() runs only if
     * onComplete returns without throwing.
     */
    protected void notifySuccess(int code, String description, Object data)
    {
    		try
            {
                callback.onComplete(Status.STATUS_SUCCESS.getCode(), Status.STATUS_SUCCESS.getDescription(), data);
                stop();
            }
            catch (Exception e)
            {
                Log.e("Exception: ","callback context is null");
            }
    }

}
