package com.galvevik.mpossdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvevik.mpossdk.SdkTestSupport.Recorder;
import com.galvevik.mpossdk.api.MPOSService;
import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.webservice.ReceiptService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.ReceiptServiceStandIn;

/** sendDigitalReceipt against the receipt service stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public class DigitalReceiptTest {

    private static final String TRANSACTION = "<?xml version=\"1.0\" encoding=\"windows-1256\" standalone=\"no\" ?>"
            + "<madaArchives><madaTransactionResult><RRN>500000000001</RRN><Amounts><Amount>10.00</Amount></Amounts>"
            + "</madaTransactionResult></madaArchives>";
    /**
     * Read once at construction, so tearDown can put back the static URL that setUp and the tests
     * overwrite.
     */
    private final String defaultUrl = ReceiptService.saveTransactionUrl;
    private final Recorder callback = new Recorder();
    private ReceiptServiceStandIn receipts;
    private MPOSService service;

    @Before
    public void setUp() throws IOException {
        SdkTestSupport.resetSingletons();
        receipts = new ReceiptServiceStandIn(0);
        ReceiptService.saveTransactionUrl = receipts.getUrl();
        service = MPOSService.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        receipts.stop();
        ReceiptService.saveTransactionUrl = defaultUrl;
    }

    @Test
    public void receiptWithPhoneReachesTheService() {
        service.sendDigitalReceipt("0501234567", "buyer@example.com", TRANSACTION, callback);
        callback.complete(Status.STATUS_RECEIPT_SUCCESS);
        assertEquals(1, receipts.getTransactions().size());
        // Phone and Email show up as elements after Amounts inside madaTransactionResult, so the
        // SDK inserts them into the XML it was given rather than sending them separately.
        assertTrue(receipts.getTransactions().get(0).contains("<RRN>500000000001</RRN><Amounts><Amount>10.00</Amount>"
                + "</Amounts><Phone>0501234567</Phone><Email>buyer@example.com</Email></madaTransactionResult>"));
    }

    @Test
    public void receiptWithoutPhoneIsRefused() {
        service.sendDigitalReceipt("", null, TRANSACTION, callback);
        callback.complete(Status.STATUS_RECEIPT_FAIL);
        assertEquals(0, receipts.getTransactions().size());
    }

    @Test
    public void answerCutShortIsNoSuccess() throws IOException {
        // a service whose answer ends in the middle of its body
        final ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(new Runnable() {
            public void run() {
                try (Socket client = cut.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                    int length = 0;
                    // Reads header lines up to the blank line that ends them, noting
                    // Content-Length; substring(15) skips the 15 characters of "content-length:".
                    for (String line; !(line = request.readLine()).isEmpty(); ) {
                        if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                    }
                    request.skip(length);
                    // The chunk header 40 promises 0x40 = 64 bytes, but only 24 follow before the
                    // socket closes, so the body ends early and the SDK must not report success.
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + "40\r\n<boolean>true</boolean>\n").getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException e) {
                    // the test fails on its callback
                }
            }
        }).start();
        // Sends the SDK to the cut-off server; tearDown restores the URL afterwards.
        ReceiptService.saveTransactionUrl = "http://127.0.0.1:" + cut.getLocalPort() + ReceiptServiceStandIn.PATH;
        service.sendDigitalReceipt("0501234567", null, TRANSACTION, callback);
        callback.complete(Status.STATUS_RECEIPT_FAIL);
        cut.close();
    }

    @Test
    public void receiptWithNoServiceListeningFails() throws IOException {
        // Binding port 0 and closing it at once gives a port that was just free and now has no
        // listener, so the post is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ReceiptService.saveTransactionUrl = "http://127.0.0.1:" + closed.getLocalPort() + ReceiptServiceStandIn.PATH;
        service.sendDigitalReceipt("0501234567", null, TRANSACTION, callback);
        callback.complete(Status.STATUS_RECEIPT_FAIL);
    }
}
