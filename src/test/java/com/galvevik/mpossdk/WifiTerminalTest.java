package com.galvevik.mpossdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galvevik.mpossdk.SdkTestSupport.Recorder;
import com.galvevik.mpossdk.SdkTestSupport.Result;
import com.galvevik.mpossdk.api.ConnectionType;
import com.galvevik.mpossdk.api.MPOSService;
import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.api.TerminalData;
import com.galvevik.mpossdk.api.TransactionRequest;
import com.galvevik.mpossdk.api.TransactionType;
import com.galvevik.mpossdk.connection.ConnectionSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Map;

import standin.TerminalStandIn;

/** MPOSService's commands over Wi-Fi, against the terminal stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public class WifiTerminalTest {

    private final TerminalStandIn terminal = new TerminalStandIn();
    private final Recorder callback = new Recorder();
    private Application app;
    private MPOSService service;

    @Before
    public void setUp() throws IOException {
        SdkTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        int port = terminal.serve(0);
        ConnectionSettings.storeConnectionSettings(app, ConnectionType.CONNECTION_TYPE_WIFI, "127.0.0.1", String.valueOf(port));
        service = MPOSService.getInstance(app);
    }

    @After
    public void tearDown() throws IOException {
        terminal.close();
        // Reset again after closing, so no socket from this test stays in the static SocketClient.
        SdkTestSupport.resetSingletons();
    }

    private Map<String, String> transaction(TransactionRequest request) {
        // A fresh Recorder per transaction ties each reply to its own command and leaves the
        // shared callback's count alone.
        Recorder own = new Recorder();
        service.startTransaction(request, own);
        return service.parseTransactionResponse((String) own.complete(Status.STATUS_SUCCESS));
    }

    @Test
    public void connectsToTheTerminalsPort() {
        service.connectToDevice(callback);
        // Connecting reports STATUS_BLUETOOTH_CONNECTED even over Wi-Fi, while the stored type
        // stays CONNECTION_TYPE_WIFI.
        callback.complete(Status.STATUS_BLUETOOTH_CONNECTED);
        assertEquals("CONNECTION_TYPE_WIFI", ConnectionSettings.getConnectionType().getName());
    }

    @Test
    public void saleThenRefundEachGetTheirOwnReply() {
        service.connectToDevice(callback);
        callback.complete(Status.STATUS_BLUETOOTH_CONNECTED);
        TransactionRequest sale = new TransactionRequest();
        sale.setTransactionType(TransactionType.SALE);
        sale.setTransactionAmount("10.00");
        Map<String, String> sold = transaction(sale);
        assertEquals("PURCHASE 10.00", sold.get("TransactionTypeEnglish") + " " + sold.get("Amount"));

        TransactionRequest refund = new TransactionRequest();
        refund.setTransactionType(TransactionType.REFUND);
        refund.setTransactionAmount("4.00");
        // The refund names the sale's RRN, and the terminal's reply gives it back as OriginalRRN.
        refund.setRrn(sold.get("RRN"));
        refund.setMaskedPan("476173******0465");
        Map<String, String> refunded = transaction(refund);
        assertEquals("REFUND 4.00 476173******0465", refunded.get("TransactionTypeEnglish") + " "
                + refunded.get("Amount") + " " + refunded.get("PAN"));
        assertEquals(sold.get("RRN"), refunded.get("OriginalRRN"));
    }

    @Test
    public void commandAfterTheTerminalMovedReportsTheNewLinkAndItsReply() throws IOException {
        service.connectToDevice(callback);
        callback.complete(Status.STATUS_BLUETOOTH_CONNECTED);
        // the terminal moves to another port: the new link is reported connected, beside the reply
        TerminalStandIn moved = new TerminalStandIn();
        // New settings stored while connected make the next command reach the moved terminal. The
        // callback then holds three results: the first connect, a new connected report and the
        // device-ready reply.
        ConnectionSettings.storeConnectionSettings(app, ConnectionType.CONNECTION_TYPE_WIFI, "127.0.0.1", String.valueOf(moved.serve(0)));
        try {
            service.checkExistence(callback);
            SdkTestSupport.idleUntil(callback, 3);
        } finally {
            moved.close();
        }
        Result first = callback.results.get(1), second = callback.results.get(2);
        assertTrue(first.complete && second.complete);
        // in either order
        assertEquals(Status.STATUS_BLUETOOTH_CONNECTED.getCode() + Status.STATUS_DEVICE_READY.getCode(), first.code + second.code);
    }

    @Test
    public void transactionFromAnXmlRequest() {
        service.startTransaction("<TransactionRequest><Command>CASHBACK</Command><Amount>25.50</Amount>"
                + "<Cashback>5.00</Cashback><PrintFlag>01</PrintFlag><AdditionalData>ORDER-7</AdditionalData>"
                + "</TransactionRequest>", callback);
        // The XML request form carries Command, Amount and Cashback as elements, and its reply is
        // parsed like any other transaction.
        Map<String, String> result = service.parseTransactionResponse((String) callback.complete(Status.STATUS_SUCCESS));
        assertEquals("PURCHASE WITH NAQD 25.50 5.00", result.get("TransactionTypeEnglish") + " "
                + result.get("Amount") + " " + result.get("CashbackAmount"));
    }

    @Test
    public void terminalDataGivesExactIds() {
        service.getTerminalData(callback);
        // The terminal-data payload is a TerminalData object rather than XML, so it is cast, not
        // parsed.
        TerminalData data = (TerminalData) callback.complete(Status.STATUS_SUCCESS);
        assertEquals(TerminalStandIn.TERMINAL_ID, data.getTID());
        assertEquals(TerminalStandIn.MERCHANT_ID, data.getMID());
    }

    @Test
    public void commandAfterATimeoutGetsItsOwnReply() throws IOException {
        // a terminal that takes the link but never answers
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        int port = silent.getLocalPort();
        ConnectionSettings.storeConnectionSettings(app, ConnectionType.CONNECTION_TYPE_WIFI, "127.0.0.1", String.valueOf(port));
        // The command connects to the silent port, where the listener's backlog queues the
        // connection so the accept below finds it.
        service.checkExistence(callback);
        // Held open, so the SDK's link stays up but gets no answer.
        Socket held = silent.accept();
        // Advances the looper clock by 6 seconds without real waiting, enough for the reply
        // timeout the test expects to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        callback.failed(Status.STATUS_DEVICE_TIMEOUT);

        // the terminal answers on the same port again while the silent link is still open
        silent.close();
        TerminalStandIn answering = new TerminalStandIn();
        answering.serve(port);
        try {
            Recorder next = new Recorder();
            service.checkExistence(next);
            // The second command must get its own device-ready reply, not a late timeout left over
            // from the silent link.
            next.complete(Status.STATUS_DEVICE_READY);
        } finally {
            answering.close();
            held.close();
        }
    }

    @Test
    public void connectWithNothingListeningFails() throws IOException {
        // A port just bound and released has no listener, so connectToDevice reports
        // STATUS_DEVICE_CONNECTION_ERROR through onFailed.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ConnectionSettings.storeConnectionSettings(app, ConnectionType.CONNECTION_TYPE_WIFI, "127.0.0.1",
                String.valueOf(closed.getLocalPort()));
        service.connectToDevice(callback);
        callback.failed(Status.STATUS_DEVICE_CONNECTION_ERROR);
    }
}
