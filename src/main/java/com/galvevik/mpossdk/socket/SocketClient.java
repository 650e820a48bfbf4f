/*
 * Keeps one socket to a host and port, shared through a single SocketClient instance, and hands
 * each request to a SocketReaderTask working on that socket. Sockets are opened on background
 * threads. connect reports the outcome to a ConnectionListener, and sendRequest first cancels any
 * running task and then opens or reuses the socket for a new one. The cancels counter, the class
 * lock around socket creation and the instance lock around storing the task keep a cancelled
 * request from starting a task on a socket that is being closed.
 */
package com.galvevik.mpossdk.socket;

import com.galvevik.mpossdk.listener.DataListener;
import com.galvevik.mpossdk.connection.SocketReaderTask;

import java.io.IOException;
import java.net.Socket;

public class SocketClient {

    /**
     * Static, so every use shares one socket; closeSocket closes it but keeps the reference, and
     * the next opener replaces it once isClosed is true.
     */
    private static Socket mObjSocket = null;
    String buffer = "";
    ConnectionListener listener;
    int port;
    String host;
    SocketReaderTask task = null;
    /** Counts the calls to cancelTask, so a request thread can tell that it was cancelled. */
    private int cancels = 0;
    private static SocketClient mInstance = null;

    private SocketClient(String host, int port, ConnectionListener taskListener) {
        this.host = host;
        this.port = port;
        listener = taskListener;
    }

    /**
     * Only the first call's arguments build the instance. Later calls swap in the new listener
     * and, when host or port differ, close the old socket and reconnect. With the same host and
     * port nothing connects here, and sendRequest opens the socket when needed; host must be
     * non-null.
     */
    public static SocketClient getInstance(String host, int port, ConnectionListener taskListener) {
        if (mInstance == null) {
            mInstance = new SocketClient(host, port, taskListener);
        }
        mInstance.listener = taskListener;
        if (!host.equals(mInstance.host) || mInstance.port != port) {
            mInstance.closeSocket();
            mInstance.host = host;
            mInstance.port = port;
            mInstance.connect(taskListener);
        }
        return mInstance;
    }

    /**
     * Returns at once; the listener is called on the new thread and reports success also when an
     * open socket already existed.
     */
    public void connect(final ConnectionListener lst) {

        new Thread(new Runnable() {
            public void run() {
                try {
                    try {
                        synchronized (SocketClient.class) {
                            if (mObjSocket == null || mObjSocket.isClosed())
                                mObjSocket = new Socket(host, port);
                        }
                        lst.onConnectionSuccess();
                    } catch (IOException e1) {
                        lst.onConnectionError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public synchronized void cancelTask() {
        // Incremented even when no task is running, so a request thread started earlier still sees
        // that a cancel happened.
        cancels++;
        if (task != null) {
            task.cancel(true);
            task = null;
            // closing the socket ends the task's blocked read; the next request opens a new one
            closeSocket();
        }
    }

    /**
     * Leaves mObjSocket set; the isClosed checks in connect and sendRequest open a new socket
     * afterwards.
     */
    public void closeSocket() {
        if (mObjSocket != null) {
            try {
                mObjSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendRequest(final String request, final DataListener lst) {
        cancelTask();
        // Read after this call's own cancel, so only a later cancelTask changes it. If it is 3
        // here and another caller cancels before the task is stored, it becomes 4, and the thread
        // closes the socket and returns without calling lst.
        final int cancelsBefore = cancels;
        new Thread(new Runnable() {
            public void run() {
                try {
                    try {
                        // one request thread at a time opens or takes the socket, so none takes one
                        // that a cancelled request is about to close
                        synchronized (SocketClient.class) {
                            if (mObjSocket == null || mObjSocket.isClosed())
                                mObjSocket = new Socket(host, port);
                            // cancelTask takes only this instance lock, so nesting it inside the
                            // class lock cannot deadlock with it, and the counter check and the
                            // task store are atomic with respect to cancelTask.
                            synchronized (SocketClient.this) {
                                // a cancelTask that ran before the task was stored ends this request
                                if (cancelsBefore != cancels) {
                                    closeSocket();
                                    return;
                                }
                                task = new SocketReaderTask(mObjSocket, lst, listener, request);
                                task.execute();
                            }
                        }
                    } catch (IOException e1) {
                        // A failed open is reported to the instance's ConnectionListener, not to
                        // this request's DataListener.
                        listener.onConnectionError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
