package com.galvevik.mpossdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galvevik.mpossdk.api.ConnectionType;
import com.galvevik.mpossdk.api.MPOSService;
import com.galvevik.mpossdk.api.MPOSServiceCallback;
import com.galvevik.mpossdk.api.TransactionRequest;
import com.galvevik.mpossdk.api.TransactionType;
import com.galvevik.mpossdk.connection.ConnectionSettings;
import com.galvevik.mpossdk.webservice.ReceiptService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.ReceiptServiceStandIn;
import standin.TerminalStandIn;

/**
 * An app's use of the SDK, with Robolectric standing for the phone and the stand-ins for the
 * terminal and the receipt service: mvn -B test -Dtest=SaleExample [-Damount=25.00]
 */
@RunWith(RobolectricTestRunner.class)
public class SaleExample {

    @Test
    public void saleWithDigitalReceipt() throws Exception {
        TerminalStandIn terminal = new TerminalStandIn();
        ReceiptServiceStandIn receipts = new ReceiptServiceStandIn(0);
        Context context = RuntimeEnvironment.getApplication();
        ConnectionSettings.storeConnectionSettings(context, ConnectionType.CONNECTION_TYPE_WIFI,
                "127.0.0.1", String.valueOf(terminal.serve(0)));
        ReceiptService.saveTransactionUrl = receipts.getUrl();
        MPOSService service = MPOSService.getInstance(context);

        Step connect = new Step();
        service.connectToDevice(connect);
        connect.await();

        TransactionRequest sale = new TransactionRequest();
        sale.setTransactionType(TransactionType.SALE);
        sale.setTransactionAmount(System.getProperty("amount", "10.00"));
        Step transaction = new Step();
        service.startTransaction(sale, transaction);
        String xml = (String) transaction.await();
        Map<String, String> result = service.parseTransactionResponse(xml);
        System.out.println("SALE amount " + result.get("Amount") + ", result " + result.get("ResultEnglish")
                + ", RRN " + result.get("RRN"));

        Step receipt = new Step();
        // The sale's reply XML is passed unparsed; the service adds the phone to it before
        // posting.
        service.sendDigitalReceipt("0501234567", null, xml, receipt);
        receipt.await();
        System.out.println("RECEIPT " + receipt.message);

        terminal.close();
        receipts.stop();
    }

    /** One step's callback; the example waits for it and ends when it reports onFailed. */
    static class Step implements MPOSServiceCallback {
        /**
         * Volatile because the callback may run on another thread than the one polling in await.
         */
        volatile boolean done;
        volatile String message;
        volatile Object payload;

        @Override
        public void onFailed(int statusCode, String errorDescription) {
            message = "failed " + statusCode + ": " + errorDescription;
            done = true;
        }

        @Override
        public void onComplete(int statusCode, String message, Object payload) {
            this.message = message;
            this.payload = payload;
            done = true;
        }

        Object await() throws InterruptedException {
            while (!done) {
                // Robolectric's main looper runs only when asked
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // onFailed is told apart by the "failed " prefix it writes into message, and it ends
            // the example with an AssertionError carrying the status and description.
            if (message.startsWith("failed ")) throw new AssertionError(message);
            return payload;
        }
    }
}
