/*
 * Stand-in for the mada payment terminal, a device that is not here. It reads the frames that
 * BaseMessage.encode makes (STX '0' type, 3-digit length, body, optional tag 8 + 3-digit length +
 * data, 0, ETX '2') and answers each by its type: ACK for '1', 'E', 'F' and 'Y'; "12024" with its
 * terminal and merchant ids for '2'; its own stored settings for 'S', 'L', 'P', 'O', 'M', 'R' and
 * 'N'; a transaction result built from the frame for '5', 'K', 'X', 'T', 'G', 'V' and 'D', kept as
 * its last transaction and added to its running totals; a reconciliation of those totals for 'A';
 * the last reconciliation for 'W' and the last transaction for 'U'; "AAAAAA" for anything it cannot
 * answer. It serves a TCP port on loopback (Wi-Fi), one connection after another, or a pair of
 * streams (Bluetooth). Run on its own: java standin.TerminalStandIn PORT
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class TerminalStandIn {

    public static final String TERMINAL_ID = "80001234";
    public static final String MERCHANT_ID = "100200300400";
    static final String XML = "<?xml version=\"1.0\" encoding=\"windows-1256\" standalone=\"no\" ?>";
    static final byte ACK = 0x06;

    private static final String APP_SETTINGS = XML + "<AppSettings><Version>STANDIN 1.0</Version>"
            + "<TerminalID>" + TERMINAL_ID + "</TerminalID><SerialNumber>SN0001</SerialNumber>"
            + "<KeysVersion Host=\"TEST\" SSL=\"DISABLED\"/><Integration Type=\"ECR\"/>"
            + "<LOCAL IP=\"192.0.2.10\" SubnetMask=\"255.255.255.0\" GetWay=\"192.0.2.1\" DNS=\"192.0.2.1\"/>"
            + "<Destination IP=\"192.0.2.20\" Port=\"1000\" NII=\"0001\" TerminalType=\"09\"/>"
            + "<Configuration AutoRecon=\"1\" InstantRecon=\"0\" InstantAdvice=\"1\" GUI=\"0\"/>"
            + "<GpsLocation>N000000E0000000</GpsLocation></AppSettings>";
    private static final String CARD_SCHEMES = XML + "<CardSchemes>"
            + "<CardScheme Scheme_ID=\"P1\" SchemeNameEng=\"mada\" MCC=\"5411\" MaxCASHBACK=\"300\" FLOORLIMIT=\"0\"/>"
            + "<CardScheme Scheme_ID=\"VC\" SchemeNameEng=\"Visa\" MCC=\"5411\" MaxCASHBACK=\"0\" FLOORLIMIT=\"100\"/>"
            + "</CardSchemes>";
    private static final String PUBLIC_KEYS = XML + "<PublicKeys>"
            + "<PublicKey Key=\"C0FFEE01\" PublicKeyLength=\"8\" RID=\"A000000228\" KeyIndex=\"01\" PublicKeyExponent=\"03\" PublicKeyExpiryDate=\"301231\" PublicKeyChecksum=\"1234\"/>"
            + "<PublicKey Key=\"C0FFEE02\" PublicKeyLength=\"8\" RID=\"A000000003\" KeyIndex=\"02\" PublicKeyExponent=\"03\" PublicKeyExpiryDate=\"301231\" PublicKeyChecksum=\"5678\"/>"
            + "</PublicKeys>";
    private static final String APPLICATIONS = XML + "<Applications>"
            + "<Application AID=\"A0000002281010\" AIDVersion=\"0002\" AIDLabel=\"mada\"/>"
            + "<Application AID=\"A0000000031010\" AIDVersion=\"008C\" AIDLabel=\"Visa\"/>"
            + "</Applications>";
    private static final String CONNECTION = XML + "<Connection>"
            + "<ConnectionData PRIORITY=\"PRIMARY\" ConnectionType=\"TCP/IP\" IPAddress=\"192.0.2.20\" TCPPort=\"1000\" RETRIES=\"3\" TIMEOUT=\"30\"/>"
            + "<ConnectionData PRIORITY=\"SECONDARY\" ConnectionType=\"GPRS\" IPAddress=\"192.0.2.21\" TCPPort=\"2000\" RETRIES=\"1\" TIMEOUT=\"60\"/>"
            + "</Connection>";
    private static final String DEVICE_FLAGS = XML + "<DeviceSpecificFlages><ContactlessParam>"
            + "<CARDSCHEME ID=\"P1\" TranCtlsLimit=\"300.00\" CVMCtlsReqLimit=\"100.00\" CtlsFloorLimit=\"0.00\"/>"
            + "<CARDSCHEME ID=\"VC\" TranCtlsLimit=\"500.00\" CVMCtlsReqLimit=\"100.00\" CtlsFloorLimit=\"0.00\"/>"
            + "</ContactlessParam><MAXSAFDepth>10</MAXSAFDepth><IdleTime>60</IdleTime></DeviceSpecificFlages>";
    private static final String RETAILER = XML + "<Retailer>"
            + "<RetailerData RetailerNameEng=\"Stand-in Store\" RetailerNumber=\"" + MERCHANT_ID + "\" CurrencySymbolEng=\"SAR\"/>"
            + "<ACQUIRERData TERMINALID=\"" + TERMINAL_ID + "\" ACCEPTORID=\"" + MERCHANT_ID + "\" NEXTRECONTIME=\"2300\"/>"
            + "</Retailer>";

    private ServerSocket server;
    private volatile InputStream input;
    private int stan = 0;
    private String lastTransaction;
    private String lastReconciliation;
    /** Running totals since the last reconciliation: total name to {count, sum in halalas}. */
    private final Map<String, long[]> totals = new LinkedHashMap<String, long[]>();

    /** Serves the frames of a TCP port on loopback, one connection after another. */
    public int serve(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        final ServerSocket listening = server;
        start(new Runnable() {
            public void run() {
                while (!listening.isClosed()) {
                    try (Socket connection = listening.accept()) {
                        answer(connection.getInputStream(), connection.getOutputStream());
                    } catch (IOException e) {
                        // the next connection, or the end of serving
                    }
                }
            }
        });
        return server.getLocalPort();
    }

    /** Serves the frames of a pair of streams, as the Bluetooth link carries them. */
    public void attach(final InputStream in, final OutputStream out) {
        start(new Runnable() {
            public void run() {
                try {
                    answer(in, out);
                } catch (IOException e) {
                    // the link is closed
                }
            }
        });
    }

    public void close() throws IOException {
        if (server != null) server.close();
        if (input != null) input.close();
    }

    private static void start(Runnable serving) {
        new Thread(serving, "terminal-stand-in").start();
    }

    private void answer(InputStream in, OutputStream out) throws IOException {
        input = in;
        byte[] frame;
        while ((frame = readFrame(in)) != null) {
            out.write(reply((char) frame[0], Arrays.copyOfRange(frame, 1, frame.length)));
            out.flush();
        }
    }

    /**
     * Reads one frame and returns its type followed by its content (body and additional data).
     * The length field counts the body, the additional data with its length digits, and the 0;
     * not the tag 8, so a frame with additional data has one byte more before ETX '2'.
     */
    static byte[] readFrame(InputStream in) throws IOException {
        int b;
        while ((b = in.read()) != 0x02) {
            if (b == -1) return null;
        }
        byte[] header = readBytes(in, 5);
        int length = Integer.parseInt(new String(header, 2, 3, StandardCharsets.US_ASCII));
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        rest.write(readBytes(in, length + 2));
        byte[] bytes = rest.toByteArray();
        if (bytes[bytes.length - 2] != 0x03 || bytes[bytes.length - 1] != '2') {
            rest.write(readBytes(in, 1));
            bytes = rest.toByteArray();
        }
        byte[] frame = new byte[bytes.length - 2];
        frame[0] = header[1];
        System.arraycopy(bytes, 0, frame, 1, bytes.length - 3);
        return frame;
    }

    private static byte[] readBytes(InputStream in, int count) throws IOException {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            int b = in.read();
            if (b == -1) throw new IOException("frame cut short");
            bytes[i] = (byte) b;
        }
        return bytes;
    }

    synchronized byte[] reply(char type, byte[] content) {
        switch (type) {
            case '1': case 'E': case 'F': case 'Y':
                return new byte[]{ACK};
            case '2': return text("12024" + TERMINAL_ID + MERCHANT_ID);
            case 'S': return text(APP_SETTINGS);
            case 'L': return text(CARD_SCHEMES);
            case 'P': return text(PUBLIC_KEYS);
            case 'O': return text(APPLICATIONS);
            case 'M': return text(CONNECTION);
            case 'R': return text(DEVICE_FLAGS);
            case 'N': return text(RETAILER);
            case '5': case 'K': case 'X': case 'T': case 'G': case 'V': case 'D':
                lastTransaction = transaction(type, content);
                return text(lastTransaction);
            case 'A':
                lastReconciliation = reconciliation();
                return text(lastReconciliation);
            case 'W': return text(lastReconciliation != null ? lastReconciliation : "AAAAAA");
            case 'U': return text(lastTransaction != null ? lastTransaction : "AAAAAA");
            default: return text("AAAAAA");
        }
    }

    private String transaction(char type, byte[] content) {
        String name = type == '5' ? "PURCHASE" : type == 'K' ? "REFUND" : type == 'X' ? "PURCHASE WITH NAQD"
                : type == 'T' ? "PURCHASE ADVICE" : type == 'G' ? "CASH ADVANCE" : type == 'V' ? "PRE-AUTHORIZATION" : "REVERSAL";
        long amount = 0, cashback = 0;
        String rrn = null, pan = "****", authCode = null;
        int i = 0;
        if (content.length >= 15 && content[0] == 0x02) {
            amount = Long.parseLong(ascii(content, 3, 12));
            i = 15;
        }
        while (i < content.length) {
            byte tag = content[i];
            if (tag >= '0' && tag <= '9' && i + 12 <= content.length) {
                cashback = Long.parseLong(ascii(content, i, 12));
                i += 12;
            } else if (tag == (byte) 0x82) {
                rrn = ascii(content, i + 1, 12);
                i += 13;
            } else if (tag == 'g') {
                pan = ascii(content, i + 2, content[i + 1]);
                i += 2 + content[i + 1];
            } else if (tag == 'e') {
                authCode = ascii(content, i + 1, 6);
                i += 7;
            } else if (tag == '\'') {
                i += 2;
            } else if (tag == 8) {
                i += 4 + Integer.parseInt(ascii(content, i + 1, 3));
            } else {
                break;
            }
        }
        stan++;
        String group = type == 'K' ? "TOTAL CR" : type == 'V' ? "AUTH" : type == 'D' ? "REVERSAL" : "TOTAL DB";
        add(group, amount + cashback);
        if (cashback > 0) add("NAQD", cashback);
        if (type == 'G') add("C/ADV", amount);
        return XML + "<madaTransactionResult><MerchantID>" + MERCHANT_ID + "</MerchantID><TerminalID>" + TERMINAL_ID
                + "</TerminalID><STAN>" + String.format(Locale.US, "%06d", stan) + "</STAN><RRN>"
                + String.format(Locale.US, "%012d", 500000000000L + stan) + "</RRN>"
                + (rrn != null ? "<OriginalRRN>" + rrn + "</OriginalRRN>" : "") + "<PAN>" + pan + "</PAN>"
                + "<TransactionType English=\"" + name + "\" /><Amounts EnglishCurrency=\"SAR\"><Amount>" + money(amount)
                + "</Amount>" + (cashback > 0 ? "<CashbackAmount>" + money(cashback) + "</CashbackAmount>" : "")
                + "</Amounts><Result English=\"APPROVED\" /><ApprovalCode>"
                + (authCode != null ? authCode : String.format(Locale.US, "%06d", 700000 + stan))
                + "</ApprovalCode></madaTransactionResult>";
    }

    private void add(String group, long amount) {
        long[] total = totals.get(group);
        if (total == null) totals.put(group, total = new long[2]);
        total[0]++;
        total[1] += amount;
    }

    /**
     * Every running total is reported under one mada card scheme and one POS Terminal totals
     * element, with the status always IN BALANCE. A real terminal's reconciliation can list
     * several card schemes, each with the host's totals beside the terminal's own.
     */
    private String reconciliation() {
        stan++;
        StringBuilder xml = new StringBuilder(XML).append("<madaReconciliationResult><MerchantID>").append(MERCHANT_ID)
                .append("</MerchantID><TerminalID>").append(TERMINAL_ID).append("</TerminalID><STAN>")
                .append(String.format(Locale.US, "%06d", stan)).append("</STAN><TransactionType English=\"RECONCILIATION\"/>")
                .append("<Result Status=\"RECONCILIATION COMPLETED IN BALANCE\"></Result><CardSchemes>")
                .append("<CardScheme CardSchemeEng=\"mada\" CardSchemeArb=\"mada\"><CardSchemeTotals>")
                .append("<Totals EnglishName=\"POS Terminal\" ArabicName=\"\">");
        for (Map.Entry<String, long[]> total : totals.entrySet()) {
            xml.append("<Total TxnTypeEng=\"").append(total.getKey()).append("\" Count=\"")
                    .append(String.format(Locale.US, "%02d", total.getValue()[0])).append("\" TotalAmount=\"")
                    .append(money(total.getValue()[1])).append("\" />");
        }
        totals.clear();
        return xml.append("</Totals></CardSchemeTotals></CardScheme></CardSchemes></madaReconciliationResult>").toString();
    }

    private static String money(long halalas) {
        return String.format(Locale.US, "%d.%02d", halalas / 100, halalas % 100);
    }

    private static String ascii(byte[] bytes, int offset, int count) {
        return new String(bytes, offset, count, StandardCharsets.US_ASCII);
    }

    private static byte[] text(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = new TerminalStandIn().serve(Integer.parseInt(args[0]));
        System.out.println("terminal stand-in on 127.0.0.1:" + port);
    }
}
