package com.galvevik.mpossdk.connection;

import android.os.AsyncTask;
import android.util.Log;

import com.galvevik.mpossdk.listener.DataListener;
import com.galvevik.mpossdk.model.HexConverter;
import com.galvevik.mpossdk.socket.ConnectionListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Asynchronous socket reader task
 * <p>
 * Description:
 * As an asynchronous task, it sends the request and then runs in the background listening for response data.
 */
public class SocketReaderTask extends AsyncTask<String, Void, String> {

    private String request = null;
    private Socket socket = null;
    private DataListener dataListener = null;
    String response = "";
    ConnectionListener errorListener;

    public SocketReaderTask(Socket socket, DataListener dataListener, ConnectionListener connectionListener, String request) {
        this.request = request;
        this.dataListener = dataListener;
        this.socket = socket;
        errorListener = connectionListener;
    }

    /**
     * Writes the request once, then keeps reading until the task is cancelled or the terminal
     * closes the socket. Returns the accumulated text, or an error description on failure.
     */
    protected String readResponse(String... params) {

        try {

            // accumulates the received bytes
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            int read = 0;
            // create a buffer necessary for storing the data
            byte[] buffer = new byte[1024];

            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            // The request is a hex string converted to bytes. A request that is not hex, or a
            // failed write, ends the task through the catches below, as a failed read does.
            out.write(HexConverter.hexToBytes(this.request));
            // read data from the socket's input stream into the buffer until the task is cancelled
            do {
                // End of stream (-1) closes this side too, so the next request opens a new socket.
                if ((read = in.read(buffer)) == -1) {
                    socket.close();
                    break;
                } else {
                    // write the buffer to the output stream
                    baos.write(buffer, 0, read);
                    // baos is never reset, so each pass appends all bytes received so far: chunks
                    // "ab" then "cd" give "ab" + "abcd" = "ababcd".
                    response += baos.toString("UTF-8");
                    // The listener gets only the bytes of this read.
                    dataListener.onDataReceived(Arrays.copyOf(buffer, read));
                    Log.d("Response:", response);
                }
            } while (!isCancelled());
        } catch (UnknownHostException e) {
            // Every failure notifies the connection listener and ends the task with a message in
            // place of the data.
            e.printStackTrace();
            errorListener.onConnectionError();
            response = "UnknownHostException: " + e.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // A cancelled task's read ends by the socket's close, which is no error.
            if (!isCancelled())
                errorListener.onConnectionError();
            response = "IOException: " + e.toString();
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onConnectionError();
            response = "IOException: " + e.toString();
        }

        return response;
    }

    /**
     * this method deliver response
     *
     * @param response - response data
     */
    protected void deliverResult(String response) {
        super.onPostExecute(response);
    }

    /**
     * Delivers the result once the background work is done
     *
     * @param response - response data
     */
    protected void onPostExecute(String response) {
        deliverResult(response);
    }

    @Override
    protected String doInBackground(String[] params) {
        return readResponse(params);
    }
}
