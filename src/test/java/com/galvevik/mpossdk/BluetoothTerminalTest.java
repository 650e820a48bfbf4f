/*
 * Drives MPOSService over Robolectric's shadowed Bluetooth. setUp registers one bonded, named
 * device and creates the socket whose shadow carries the traffic. Each test either attaches the
 * scripted terminal object to that socket's streams, or writes raw reply bytes itself to produce
 * timeouts, refusals and split replies. Every command reports to a Recorder, and the tests check
 * status codes and parsed results rather than bytes on the wire. SDK singletons are reset before
 * each test, and after each test the service is stopped and the terminal closed.
 */
package com.galvevik.mpossdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvevik.mpossdk.SdkTestSupport.Recorder;
import com.galvevik.mpossdk.api.ConnectionType;
import com.galvevik.mpossdk.api.MPOSService;
import com.galvevik.mpossdk.api.ReconciliationResult;
import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.api.TerminalData;
import com.galvevik.mpossdk.api.TransactionRequest;
import com.galvevik.mpossdk.api.TransactionType;
import com.galvevik.mpossdk.api.data.appsettings.AppSettings;
import com.galvevik.mpossdk.api.data.comm.CommSettings;
import com.galvevik.mpossdk.api.data.devicespecific.DeviceSpecificFlags;
import com.galvevik.mpossdk.connection.ConnectionSettings;
import com.galvevik.mpossdk.listener.BluetoothDeviceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.TerminalStandIn;

/** MPOSService's commands over Bluetooth, against the terminal stand-in on the other end of the link. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTerminalTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * Given to the bonded device. Tests look for it in the saved preference, the list row and
     * getConnectedDeviceName.
     */
    private static final String NAME = "mada terminal";

    private Application app;
    private BluetoothAdapter adapter;
    private BluetoothSocket socket;
    /**
     * Its feeder writes what the SDK reads from the device, and its sink receives what the SDK
     * writes.
     */
    private ShadowBluetoothSocket link;
    /**
     * Answers only after connect attaches it. Tests that never attach it get no reply at all.
     */
    private final TerminalStandIn terminal = new TerminalStandIn();
    private MPOSService service;
    /**
     * Receives every callback in a test, except where a second Recorder is made to keep two
     * commands' results apart.
     */
    private final Recorder callback = new Recorder();

    @Before
    public void setUp() throws IOException {
        // Runs first, so the getInstance call at the end of setUp is made after the reset.
        SdkTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // Android requires BLUETOOTH_CONNECT for connecting and for reading device names on newer
        // API levels. Granting it keeps those calls from being refused.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        adapter = BluetoothAdapter.getDefaultAdapter();
        // connectFailsWithoutSavedDeviceOrLinkOrBluetooth turns this back off to get
        // STATUS_BLUETOOTH_NOT_ENABLED.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        // With one bonded device, the device list has exactly one row, at position 0.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // the socket the SDK's link opens to the device
        socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        link = shadowOf(socket);
        // Created only after the adapter, device and socket are set up.
        service = MPOSService.getInstance(app);
    }

    @After
    public void tearDown() throws IOException {
        // Runs even when a test has already stopped the service.
        service.stop();
        terminal.close();
    }

    /** Connects to the device saved from an earlier connection. */
    private void connectToSavedDevice() {
        // Stores a name other than NAME, so a NAME found later must have come from the live device
        // rather than from this record.
        BluetoothDeviceStore.setConnectionInfo(true, ADDRESS, "earlier name");
        BluetoothDeviceStore.saveState(app);
        // the app, started again, stores its connection settings
        ConnectionSettings.storeConnectionSettings(app, ConnectionType.CONNECTION_TYPE_BT, "", "0");
        // The outcome goes to callback, and each caller checks it.
        service.connectToDevice(callback);
    }

    /** Connects with the stand-in answering on the other end of the link. */
    private void connect() {
        // Attached before connecting, so the terminal is listening when the SDK writes its first
        // bytes.
        terminal.attach(link.getOutputStreamSink(), link.getInputStreamFeeder());
        connectToSavedDevice();
        // Fails the test unless the connection was reported as made.
        callback.complete(Status.STATUS_BLUETOOTH_CONNECTED);
    }

    /**
     * Returns the raw response string from the callback; callers parse it with
     * parseTransactionResponse. The amount is passed as text, such as "10.00".
     */
    private String sale(String amount) {
        TransactionRequest sale = new TransactionRequest();
        sale.setTransactionType(TransactionType.SALE);
        sale.setTransactionAmount(amount);
        service.startTransaction(sale, callback);
        return (String) callback.complete(Status.STATUS_SUCCESS);
    }

    @Test
    public void connectsToTheSavedDeviceAndSavesIt() {
        connect();
        // The first broadcast sent after connecting carries this status action.
        assertEquals("com.galvevik.bluetooth.status", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The preference now holds the device's own name, not the "earlier name" stored before
        // connecting.
        assertEquals(NAME, app.getSharedPreferences("PINPREF", 0).getString("DeviceKey", null));
    }

    @Test
    public void connectFailsWithoutSavedDeviceOrLinkOrBluetooth() throws IOException {
        // Nothing is saved yet, so there is no device to connect to.
        service.connectToDevice(callback);
        callback.failed(Status.STATUS_BLUETOOTH_NOT_CONNECTED);

        // A closed socket makes the link fail even though a saved device now exists.
        socket.close();
        connectToSavedDevice();
        callback.failed(Status.STATUS_BLUETOOTH_DISCONNECTED);

        shadowOf(adapter).setEnabled(false);
        service.connectToDevice(callback);
        // Bluetooth being off is reported on its own status, even with a saved device present.
        callback.failed(Status.STATUS_BLUETOOTH_NOT_ENABLED);
    }

    @Test
    public void deviceListShowsPairedDevicesAndConnectsThePickedOne() {
        // Attached, but the connect attempt below still fails because nothing is saved; only the
        // dialog pick connects.
        terminal.attach(link.getOutputStreamSink(), link.getInputStreamFeeder());
        service.connectToDevice(callback);
        callback.failed(Status.STATUS_BLUETOOTH_NOT_CONNECTED);

        service.showDeviceListDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        // Row 0 is the only bonded device, and a null convertView makes the adapter build a new
        // row view.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(NAME, ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        assertEquals(ADDRESS, ((TextView) row.findViewById(R.id.device_address)).getText().toString());

        // Picking the row connects, closes the dialog and saves the address, which loadState reads
        // back.
        list.performItemClick(row, 0, 0);
        callback.complete(Status.STATUS_BLUETOOTH_CONNECTED);
        assertFalse(dialog.isShowing());
        BluetoothDeviceStore.loadState(app);
        assertEquals(ADDRESS, BluetoothDeviceStore.address);
    }

    @Test
    public void deviceListPickIsTheDeviceConnectedAgain() {
        String otherAddress = "66:77:88:99:AA:BB";
        BluetoothDevice other = adapter.getRemoteDevice(otherAddress);
        shadowOf(other).setName("other terminal");
        // A HashSet does not fix the order of the two rows, so the test looks up which row holds
        // the other device.
        shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(adapter.getRemoteDevice(ADDRESS), other)));
        connectToSavedDevice();
        callback.complete(Status.STATUS_BLUETOOTH_CONNECTED);

        // each link from here on gets a socket of its own
        ShadowBluetoothDevice.reset();
        service.showDeviceListDialog();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // getItem returns the row's address, so comparing it with otherAddress finds the row to
        // pick.
        int picked = otherAddress.equals(list.getAdapter().getItem(0)) ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(picked, null, list), picked, picked);
        callback.complete(Status.STATUS_BLUETOOTH_CONNECTED);

        service.stop();
        callback.failed(Status.STATUS_BLUETOOTH_DISCONNECTED);
        ShadowBluetoothDevice.reset();
        // Reconnecting without a dialog uses the saved device, which must now be the picked one
        // and not the first one saved.
        service.connectToDevice(callback);
        callback.complete(Status.STATUS_BLUETOOTH_CONNECTED);
        assertEquals("other terminal", service.getConnectedDeviceName());
    }

    @Test
    public void linkStateBeforeDuringAndAfterTheLink() {
        assertFalse(service.isDeviceConnected());
        // Before connecting, the reported name must be anything other than the device's name.
        assertNotEquals(NAME, service.getConnectedDeviceName());
        connect();
        assertTrue(service.isDeviceConnected());
        assertEquals(NAME, service.getConnectedDeviceName());

        service.stop();
        callback.failed(Status.STATUS_BLUETOOTH_DISCONNECTED);
        assertFalse(service.isDeviceConnected());
        assertNotEquals(NAME, service.getConnectedDeviceName());
    }

    @Test
    public void secondConnectKeepsTheOpenLink() {
        connect();
        // A second connect on an open link must leave that link able to carry a sale.
        service.connectToDevice(callback);
        assertEquals("10.00", service.parseTransactionResponse(sale("10.00")).get("Amount"));
    }

    @Test
    public void lostLinkIsReported() throws IOException {
        connect();
        // Closing the SDK's input side ends its reads; this is reported as a disconnect and clears
        // the connected state.
        link.getInputStreamFeeder().close();
        callback.failed(Status.STATUS_BLUETOOTH_DISCONNECTED);
        assertFalse(service.isDeviceConnected());
    }

    @Test
    public void cancelledCallbackGetsNoLaterEvents() throws IOException {
        // a sale that the terminal does not answer, cancelled
        connectToSavedDevice();
        callback.complete(Status.STATUS_BLUETOOTH_CONNECTED);
        TransactionRequest sale = new TransactionRequest();
        sale.setTransactionType(TransactionType.SALE);
        sale.setTransactionAmount("10.00");
        service.startTransaction(sale, callback);
        service.cancelTransaction();

        // the next command runs at once, and the sale's time runs out unreported
        Recorder next = new Recorder();
        // Runs at once after the cancel, and a single non-ACK byte makes it report busy.
        service.checkExistence(next);
        nak();
        next.failed(Status.STATUS_DEVICE_BUSY);
        // Advances the main looper's clock by 200 seconds, so any timeout the cancelled sale
        // scheduled comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        service.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isDeviceConnected());
        // The only result on callback is the connect; the cancelled sale never reports.
        assertEquals(1, callback.results.size());
    }

    @Test
    public void saleReturnsTheTerminalsResult() {
        connect();
        Map<String, String> result = service.parseTransactionResponse(sale("10.00"));
        assertEquals("10.00 PURCHASE APPROVED", result.get("Amount") + " " + result.get("TransactionTypeEnglish")
                + " " + result.get("ResultEnglish"));
        // The terminal ID in the result must be the one the terminal object holds.
        assertEquals(TerminalStandIn.TERMINAL_ID, result.get("TerminalID"));
    }

    @Test
    public void reconciliationTotalsTheSalesSinceTheLastOne() {
        connect();
        // Two sales, 10.00 and 2.50, give a count of 02 and a total of 12.50 under the DB type.
        sale("10.00");
        sale("2.50");
        service.startReconciliation(callback);
        ReconciliationResult result = service.parseReconcilationResult((String) callback.complete(Status.STATUS_SUCCESS));
        assertEquals("RECONCILIATION", result.getTransactionType());
        assertEquals("TOTAL DB 02 12.50", total(result));

        service.getLastReconciliationResult(callback);
        ReconciliationResult last = service.parseReconcilationResult((String) callback.complete(Status.STATUS_SUCCESS));
        // Asking again for the last reconciliation returns the same STAN rather than running a new
        // one.
        assertEquals(result.getSTAN(), last.getSTAN());

        TransactionRequest reconciliation = new TransactionRequest();
        reconciliation.setTransactionType(TransactionType.RECONCILIATION);
        service.startTransaction(reconciliation, callback);
        ReconciliationResult next = service.parseReconcilationResult((String) callback.complete(Status.STATUS_SUCCESS));
        // A reconciliation started as a transaction follows the earlier one, so it finds no sales
        // and has no totals.
        assertEquals(0, next.getCardSchemeTotals().get(0).getHostTotals().get(0).getTotals().size());
    }

    /**
     * Reads the first total of the first host of the first card scheme, formatted as type, count
     * and amount.
     */
    private static String total(ReconciliationResult result) {
        com.galvevik.mpossdk.api.TransactionTotal total = result.getCardSchemeTotals().get(0).getHostTotals().get(0).getTotals().get(0);
        return total.getTransactionType() + " " + total.getCount() + " " + total.getTotal();
    }

    @Test
    public void lastTransactionIsTheLastSale() {
        connect();
        // The RRN ties the last-transaction reply to this particular sale.
        String rrn = service.parseTransactionResponse(sale("7.00")).get("RRN");
        service.getLastTransactionResult(callback);
        assertEquals(rrn, service.parseTransactionResponse((String) callback.complete(Status.STATUS_SUCCESS)).get("RRN"));
    }

    @Test
    public void terminalAcknowledgesExistenceMenuAndLanguage() {
        connect();
        service.checkExistence(callback);
        // An ACK to checkExistence is reported as DEVICE_READY, while the menu and language
        // commands report plain SUCCESS.
        callback.complete(Status.STATUS_DEVICE_READY);
        service.setMenuStatus(true, callback);
        callback.complete(Status.STATUS_SUCCESS);
        service.setMenuStatus(false, callback);
        callback.complete(Status.STATUS_SUCCESS);
        service.setLanguage("English", callback);
        callback.complete(Status.STATUS_SUCCESS);
    }

    @Test
    public void configurationQueriesParseIntoTheTerminalsSettings() {
        connect();
        // Each query's raw reply goes to its own parse method. Index 1 reads the second entry, so
        // each list must hold at least two.
        service.getAppSettings(callback);
        AppSettings settings = service.parseAppSettingsResponse((String) callback.complete(Status.STATUS_SUCCESS));
        assertEquals(TerminalStandIn.TERMINAL_ID + " 1", settings.getTerminalID() + " " + settings.getAppConfiguration().getInstantAdvice());

        service.getCardSchemes(callback);
        assertEquals("Visa", service.parseCardSchemeResponse((String) callback.complete(Status.STATUS_SUCCESS)).get(1).getSchemeNameEng());

        service.getPublicKeys(callback);
        // The second public key's Key attribute must come through unchanged.
        assertEquals("C0FFEE02", service.parsePublicKeyResponse((String) callback.complete(Status.STATUS_SUCCESS)).get(1).getKey());

        service.getAidList(callback);
        assertEquals("Visa", service.parseAIDListResponse((String) callback.complete(Status.STATUS_SUCCESS)).get(1).getAIDLabel());

        service.getConnectionSettings(callback);
        List<CommSettings> comm = service.parseCommSettingsResponse((String) callback.complete(Status.STATUS_SUCCESS));
        // The first and second connection entries carry 3 and 1 retries.
        assertEquals("3 1", comm.get(0).getRetries() + " " + comm.get(1).getRetries());

        service.getDeviceFlags(callback);
        DeviceSpecificFlags flags = service.parseDeviceSpecificFlagResponse((String) callback.complete(Status.STATUS_SUCCESS));
        assertEquals("500.00", flags.getContactlessParams().get(1).getTranCtlsLimit());

        service.getRetailerData(callback);
        assertEquals(TerminalStandIn.MERCHANT_ID, service.parseRetailerDataResponse(
                (String) callback.complete(Status.STATUS_SUCCESS)).getAcquirerData().getAcceptorId());
    }

    @Test
    public void secondCommandWhileOneRunsIsRefused() {
        connect();
        Recorder second = new Recorder();
        service.getAppSettings(callback);
        // Refused while getAppSettings is still waiting; the first command then finishes normally.
        service.getCardSchemes(second);
        second.failed(Status.STATUS_OPERATION_IN_PROGRESS);
        callback.complete(Status.STATUS_SUCCESS);

        // a transaction holds the link as a command does
        TransactionRequest sale = new TransactionRequest();
        sale.setTransactionType(TransactionType.SALE);
        sale.setTransactionAmount("3.00");
        service.startTransaction(sale, callback);
        // A running sale blocks reconciliation in the same way.
        service.startReconciliation(second);
        second.failed(Status.STATUS_OPERATION_IN_PROGRESS);
        callback.complete(Status.STATUS_SUCCESS);
    }

    @Test
    public void failureMarkerEndsTheCommand() {
        connect();
        // no transaction yet: the terminal has no last transaction to give
        service.getLastTransactionResult(callback);
        callback.failed(Status.STATUS_GENERAL_FAILURE);
    }

    @Test
    public void commandsFailWithoutLinkOrReply() throws IOException {
        // No link has been opened, so the command fails before anything is sent.
        service.checkExistence(callback);
        callback.failed(Status.STATUS_BLUETOOTH_NOT_CONNECTED);

        // a link whose other end never answers
        connectToSavedDevice();
        callback.complete(Status.STATUS_BLUETOOTH_CONNECTED);
        service.checkExistence(callback);
        // Six seconds on the main looper's clock is enough for checkExistence to time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        callback.failed(Status.STATUS_DEVICE_TIMEOUT);

        // a reply other than ACK
        service.checkExistence(callback);
        // Each command gives its own failure status for the same single-byte refusal. setLanguage
        // fails because LanguageResponse treats any first byte other than 6 as failure.
        nak();
        callback.failed(Status.STATUS_DEVICE_BUSY);
        service.setMenuStatus(true, callback);
        nak();
        callback.failed(Status.STATUS_MENU_STATUS_FAILED);
        service.setLanguage("Arabic", callback);
        nak();
        callback.failed(Status.STATUS_SET_LANGUAGE_FAILED);
    }

    @Test
    public void terminalDataCutAcrossReadsIsGathered() throws IOException, InterruptedException {
        connectToSavedDevice();
        callback.complete(Status.STATUS_BLUETOOTH_CONNECTED);
        service.getTerminalData(callback);
        // The reply is cut after the first three characters of the terminal ID, so the ID spans
        // two reads and must be joined.
        feed("12024" + TerminalStandIn.TERMINAL_ID.substring(0, 3));
        feed(TerminalStandIn.TERMINAL_ID.substring(3) + TerminalStandIn.MERCHANT_ID);
        TerminalData data = (TerminalData) callback.complete(Status.STATUS_SUCCESS);
        assertEquals(TerminalStandIn.TERMINAL_ID + " " + TerminalStandIn.MERCHANT_ID, data.getTID() + " " + data.getMID());
    }

    private void nak() throws IOException {
        // A single 0x15 byte, flushed so the SDK reads it at once.
        link.getInputStreamFeeder().write(0x15);
        link.getInputStreamFeeder().flush();
    }

    /** Sends text as the terminal would, and waits until the link has read it. */
    private void feed(String text) throws IOException, InterruptedException {
        link.getInputStreamFeeder().write(text.getBytes(StandardCharsets.US_ASCII));
        link.getInputStreamFeeder().flush();
        while (socket.getInputStream().available() > 0) Thread.sleep(5);
    }
}
