package com.galvevik.mpossdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galvevik.mpossdk.api.CardSchemeTotals;
import com.galvevik.mpossdk.api.HostTotals;
import com.galvevik.mpossdk.api.MPOSService;
import com.galvevik.mpossdk.api.ReconciliationResult;
import com.galvevik.mpossdk.api.TransactionRequest;
import com.galvevik.mpossdk.api.TransactionType;
import com.galvevik.mpossdk.api.data.application.Application;
import com.galvevik.mpossdk.api.data.appsettings.AppSettings;
import com.galvevik.mpossdk.api.data.cardscheme.CardScheme;
import com.galvevik.mpossdk.api.data.comm.CommSettings;
import com.galvevik.mpossdk.api.data.devicespecific.DeviceSpecificFlags;
import com.galvevik.mpossdk.api.data.publickey.PublicKey;
import com.galvevik.mpossdk.api.data.retailer.RetailerData;
import com.galvevik.mpossdk.message.AmountPrintMessage;
import com.galvevik.mpossdk.model.HexConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** MPOSService's parse helpers on the terminal's XML, and the frame a sale is sent in. */
@RunWith(RobolectricTestRunner.class)
public class XmlParsingTest {

    private static final String DECLARATION = "<?xml version=\"1.0\" encoding=\"windows-1256\" standalone=\"no\" ?>";
    private MPOSService service;

    @Before
    public void setUp() {
        SdkTestSupport.resetSingletons();
        service = MPOSService.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void transactionResponseFlattensElementsAndAttributes() {
        String xml = DECLARATION + "<madaArchives><madaTransactionResult><RRN>732513000447</RRN>"
                + "<Result Arabic=\"x\" English=\"APPROVED\" /><Amounts><Amount>10.00</Amount></Amounts>"
                + "</madaTransactionResult></madaArchives>";
        assertEquals("732513000447", service.parseTransactionResponse(xml).get("RRN"));
        assertEquals("APPROVED", service.parseTransactionResponse(xml).get("ResultEnglish"));
        assertEquals("10.00", service.parseTransactionResponse(xml).get("Amount"));
    }

    @Test
    public void reconciliationGroupsTotalsBySchemeAndHost() {
        String xml = DECLARATION + "<madaReconciliationResult><BankId>BANK</BankId><MerchantID>M1</MerchantID>"
                + "<STAN>000402</STAN><TransactionType Arabic=\"\u062a\u0633\u0648\u064a\u0629\" English=\"RECONCILIATION\"/>"
                + "<Result Status=\"IN BALANCE\"></Result><CardSchemes>"
                + "<CardScheme CardSchemeEng=\"mada\" CardSchemeArb=\"m\"><CardSchemeTotals>"
                + "<Totals EnglishName=\"mada HOST\"><Total TxnTypeEng=\"TOTAL DB\" Count=\"04\" TotalAmount=\"400.01\"/>"
                + "<Total TxnTypeEng=\"TOTAL CR\" Count=\"01\" TotalAmount=\"5.00\"/></Totals>"
                + "<Totals EnglishName=\"POS Terminal\"><Total TxnTypeEng=\"TOTAL DB\" Count=\"03\" TotalAmount=\"300.00\"/></Totals>"
                + "</CardSchemeTotals></CardScheme>"
                + "<CardScheme CardSchemeEng=\"Visa\" CardSchemeArb=\"v\"><CardSchemeTotals>"
                + "<Totals EnglishName=\"mada HOST\"><Total TxnTypeEng=\"TOTAL DB\" Count=\"08\" TotalAmount=\"33.35\"/></Totals>"
                + "</CardSchemeTotals></CardScheme></CardSchemes></madaReconciliationResult>";
        ReconciliationResult result = service.parseReconcilationResult(xml);
        assertEquals("IN BALANCE|BANK|M1|000402|RECONCILIATION", result.getResult() + "|" + result.getBankID() + "|"
                + result.getMerchantID() + "|" + result.getSTAN() + "|" + result.getTransactionType());
        // the Arabic name of the TransactionType element is its Arabic attribute
        assertEquals("\u062a\u0633\u0648\u064a\u0629", result.getTransactionTypeArb());
        assertEquals(xml, result.getCompleteResponse());
        List<CardSchemeTotals> schemes = result.getCardSchemeTotals();
        assertEquals(2, schemes.size());
        HostTotals host = schemes.get(0).getHostTotals().get(0);
        assertEquals("mada|2|mada HOST|2", schemes.get(0).getName() + "|" + schemes.get(0).getHostTotals().size()
                + "|" + host.getName() + "|" + host.getTotals().size());
        assertEquals("TOTAL CR 01 5.00", host.getTotals().get(1).getTransactionType() + " "
                + host.getTotals().get(1).getCount() + " " + host.getTotals().get(1).getTotal());
        assertEquals("33.35", schemes.get(1).getHostTotals().get(0).getTotals().get(0).getTotal());
    }

    @Test
    public void appSettingsKeepInstantReconAndInstantAdviceApart() {
        AppSettings settings = service.parseAppSettingsResponse(DECLARATION + "<AppSettings><Version>3.007</Version>"
                + "<TerminalID>1234567812121250</TerminalID><SerialNumber>54001604</SerialNumber>"
                + "<KeysVersion Host=\"ASCERT\" SSL=\"DISABLED\"/><Integration Type=\"ECR\" />"
                + "<LOCAL IP=\"192.0.2.7\" SubnetMask=\"255.255.255.0\" GetWay=\"192.0.2.1\" DNS=\"192.0.2.2\" />"
                + "<Destination IP=\"192.0.2.9\" Port=\"1000\" NII=\"0000\" TerminalType=\"09\"/>"
                + "<Configuration AutoRecon=\"1\" InstantRecon=\"0\" InstantAdvice=\"1\" GUI=\"0\"/>"
                + "<GpsLocation>N1E2</GpsLocation></AppSettings>");
        assertEquals("3.007|1234567812121250|54001604|N1E2", settings.getVersion() + "|" + settings.getTerminalID()
                + "|" + settings.getSerialNumber() + "|" + settings.getGpsLocation());
        assertEquals("ASCERT DISABLED ECR", settings.getKeysVersion().getHost() + " " + settings.getKeysVersion().getSsl()
                + " " + settings.getIntegration().getType());
        assertEquals("192.0.2.7 192.0.2.1 192.0.2.9 1000 09", settings.getLocalIP().getIP() + " "
                + settings.getLocalIP().getGateWay() + " " + settings.getDestinationIP().getIP() + " "
                + settings.getDestinationIP().getPort() + " " + settings.getDestinationIP().getTerminalType());
        assertEquals("1 0 1 0", settings.getAppConfiguration().getAutoRecon() + " " + settings.getAppConfiguration().getInstantRecon()
                + " " + settings.getAppConfiguration().getInstantAdvice() + " " + settings.getAppConfiguration().getGUI());
    }

    @Test
    public void cardSchemesPublicKeysAndApplicationsAreListedInOrder() {
        List<CardScheme> schemes = service.parseCardSchemeResponse(DECLARATION + "<CardSchemes>"
                + "<CardScheme Scheme_ID=\"P1\" SchemeNameEng=\"SPAN\" MaxCASHBACK=\"200\" Prefix=\"588845\"/>"
                + "<CardScheme Scheme_ID=\"VC\" SchemeNameEng=\"Visa\" MaxCASHBACK=\"0\" Prefix=\"4\"/></CardSchemes>");
        assertEquals(2, schemes.size());
        assertEquals("VC Visa 0 4", schemes.get(1).getSchemeID() + " " + schemes.get(1).getSchemeNameEng() + " "
                + schemes.get(1).getMaxCashback() + " " + schemes.get(1).getPrefix());

        List<PublicKey> keys = service.parsePublicKeyResponse(DECLARATION + "<PublicKeys>"
                + "<PublicKey Key=\"99\" RID=\"A000000003\" KeyIndex=\"92\"/><PublicKey Key=\"AC\" RID=\"A000000004\" KeyIndex=\"FA\"/>"
                + "</PublicKeys>");
        assertEquals(2, keys.size());
        assertEquals("AC A000000004 FA", keys.get(1).getKey() + " " + keys.get(1).getRID() + " " + keys.get(1).getKeyIndex());

        List<Application> applications = service.parseAIDListResponse(DECLARATION + "<Applications>"
                + "<Application AID=\"A0000000031010\" AIDLabel=\"Visa Credit\"/><Application AID=\"A0000002281010\" AIDLabel=\"SPAN\"/>"
                + "</Applications>");
        assertEquals(2, applications.size());
        assertEquals("A0000002281010 SPAN", applications.get(1).getAID() + " " + applications.get(1).getAIDLabel());
    }

    @Test
    public void commSettingsKeepRetriesAndRetries2Apart() {
        List<CommSettings> settings = service.parseCommSettingsResponse(DECLARATION + "<Connection>"
                + "<ConnectionData PRIORITY=\"PRIMARY\" IPAddress=\"192.0.2.1\" TCPPort=\"1000\" RETRIES=\"3\" TIMEOUT=\"30\" RETRIES2=\"0\"/>"
                + "<ConnectionData PRIORITY=\"SECONDARY\" IPAddress=\"192.0.2.2\" TCPPort=\"2000\" RETRIES=\"5\" RETRIES2=\"2\"/>"
                + "</Connection>");
        assertEquals(2, settings.size());
        assertEquals("PRIMARY 192.0.2.1 1000 3 0 30", settings.get(0).getPriority() + " " + settings.get(0).getIPAddress() + " "
                + settings.get(0).getTCPPort() + " " + settings.get(0).getRetries() + " " + settings.get(0).getRetries2()
                + " " + settings.get(0).getTimeout());
        assertEquals("5 2", settings.get(1).getRetries() + " " + settings.get(1).getRetries2());
    }

    @Test
    public void deviceFlagsAndRetailerData() {
        DeviceSpecificFlags flags = service.parseDeviceSpecificFlagResponse(DECLARATION + "<DeviceSpecificFlages><ContactlessParam>"
                + "<CARDSCHEME ID=\"P1\" TranCtlsLimit=\"50.00\" CVMCtlsReqLimit=\"40.00\" CtlsFloorLimit=\"0.00\" />"
                + "<CARDSCHEME ID=\"VC\" TranCtlsLimit=\"999.99\" CVMCtlsReqLimit=\"100.00\" CtlsFloorLimit=\"1.00\" />"
                + "</ContactlessParam><MAXSAFDepth>10</MAXSAFDepth><IdleTime>60</IdleTime></DeviceSpecificFlages>");
        assertEquals(2, flags.getContactlessParams().size());
        assertEquals("VC 999.99 100.00 1.00", flags.getContactlessParams().get(1).getID() + " "
                + flags.getContactlessParams().get(1).getTranCtlsLimit() + " " + flags.getContactlessParams().get(1).getCVMCtlsReqLimit()
                + " " + flags.getContactlessParams().get(1).getCtlsFloorLimit());
        assertEquals("10 60", flags.getMAXSAFDepth() + " " + flags.getIdleTime());

        RetailerData data = service.parseRetailerDataResponse(DECLARATION + "<Retailer>"
                + "<RetailerData RetailerNameEng=\"mada\" RetailerNumber=\"123456789018\" SAFLIMIT=\"2\" />"
                + "<ACQUIRERData TERMINALID=\"1234567812121250\" ACCEPTORID=\"650999000911\" NEXTRECONTIME=\"1400\" />"
                + "</Retailer>");
        assertEquals("mada 123456789018 2", data.getRetailer().getRetailerNameEng() + " "
                + data.getRetailer().getRetailerNumber() + " " + data.getRetailer().getSAFLimit());
        assertEquals("1234567812121250 650999000911 1400", data.getAcquirerData().getTerminalId() + " "
                + data.getAcquirerData().getAcceptorId() + " " + data.getAcquirerData().getNextReconTIme());
    }

    @Test
    public void saleFrameCarriesAmountPrintFlagAndAdditionalData() {
        TransactionRequest sale = new TransactionRequest();
        sale.setTransactionType(TransactionType.SALE);
        sale.setTransactionAmount("10.00");
        sale.setPrintFlag("01");
        sale.setAdditionalData("AB12");
        // STX '0' type, length 025 = body 17 + "004" + 4 + the 0, body, tag 8 + length + data, 0, ETX '2'
        byte[] expected = ("\u00020" + "5025\u0002  000000001000'\u0001\u0008004AB12\u0000\u00032")
                .getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(expected, HexConverter.hexToBytes(new AmountPrintMessage(sale).encode()));

        // without additional data: no tag 8, and the length counts the body and the 0
        sale.setAdditionalData(null);
        assertArrayEquals(("\u00020" + "5018\u0002  000000001000'\u0001\u0000\u00032").getBytes(StandardCharsets.US_ASCII),
                HexConverter.hexToBytes(new AmountPrintMessage(sale).encode()));
    }
}
