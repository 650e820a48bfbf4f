/*
 * Reads XML strings into the SDK's model objects with an XmlPullParser, with one public method for
 * each message shape: settings, card schemes, public keys, applications, communication entries,
 * device flags, retailer data, reconciliation results, transaction requests, and two flat
 * key-value maps. Every method builds its own namespace-aware parser, encodes the input string to
 * bytes, and walks the events until END_DOCUMENT. It reads attributes on START_TAG and, where
 * needed, element text on END_TAG. Element text reaches the END_TAG handlers through the shared
 * text field, so an element's value is whatever TEXT event came last before its end tag. Parser
 * and I/O exceptions are printed, and the method returns what it had built up to that point
 * instead of throwing.
 */
package com.galvevik.mpossdk.parser;

import android.util.Log;

import com.galvevik.mpossdk.api.Campaign;
import com.galvevik.mpossdk.api.CardSchemeTotals;
import com.galvevik.mpossdk.api.HostTotals;
import com.galvevik.mpossdk.api.ReconciliationResult;
import com.galvevik.mpossdk.api.Retailer;
import com.galvevik.mpossdk.api.TransactionRequest;
import com.galvevik.mpossdk.api.TransactionTotal;
import com.galvevik.mpossdk.api.TransactionType;
import com.galvevik.mpossdk.api.data.application.Application;
import com.galvevik.mpossdk.api.data.appsettings.AppSettings;
import com.galvevik.mpossdk.api.data.appsettings.Configuration;
import com.galvevik.mpossdk.api.data.appsettings.IPAddress;
import com.galvevik.mpossdk.api.data.appsettings.Integration;
import com.galvevik.mpossdk.api.data.appsettings.KeysVersion;
import com.galvevik.mpossdk.api.data.cardscheme.CardScheme;
import com.galvevik.mpossdk.api.data.comm.CommSettings;
import com.galvevik.mpossdk.api.data.devicespecific.ContactlessParam;
import com.galvevik.mpossdk.api.data.devicespecific.DeviceSpecificFlags;
import com.galvevik.mpossdk.api.data.publickey.PublicKey;
import com.galvevik.mpossdk.api.data.retailer.AcquirerData;
import com.galvevik.mpossdk.api.data.retailer.RetailerData;
import com.galvevik.mpossdk.data.SerializableModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {
    /**
     * Holds the content of the most recent TEXT event. As an instance field it survives from one
     * tag to the next and from one call to the next on the same XmlParser, and only
     * parseTransactionRequest clears it at each start tag. Elsewhere an END_TAG handler sees the
     * last text met before that end tag. For a parent element this is usually the whitespace after
     * its last child. For an empty element it is an earlier element's text, or null if no TEXT
     * event has yet occurred on this instance.
     */
    private String text;
    private List<Object> items = new ArrayList<Object>();
    public SerializableModel helper = new SerializableModel();

    /**
     * Flattens a whole document into one map. Each attribute becomes an entry keyed by its element
     * name joined to the attribute name, and each element becomes an entry keyed by its name that
     * holds the text field at its end tag. Keys repeat across elements, so a name that occurs more
     * than once keeps only the value written last. For example, two Host elements with different
     * IP attributes leave only the second under HostIP.
     */
    public HashMap<String, String> parseXmlMap(String xml) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName and getAttributeName return local names, so a
            // prefixed tag such as p:Amount is keyed as Amount and prefixes never reach the map.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // The string is turned into windows-1256 bytes, and the null input encoding leaves it
            // to the parser to decide how to decode them. Every method except
            // parseTransactionRequest uses this same pairing. A null xml fails here with a
            // NullPointerException, which neither catch clause handles.
            parser.setInput(new ByteArrayInputStream(xml.getBytes("windows-1256")), null);
            // The first event is START_DOCUMENT, which falls to the default branch; each pass then
            // advances one event until END_DOCUMENT.
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName returns null for TEXT and document events, but only the two tag branches
                // read tagName, and for those it is always set.
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int count = parser.getAttributeCount();
                        // Walks every attribute of the start tag in document order. A tag without
                        // attributes adds nothing here, and its entry, if any, comes from the
                        // END_TAG branch.
                        for (int i = 0; i < count; i++) {
                            String attName = parser.getAttributeName(i);
                            // Each attribute is printed through a new autoflushing UTF-8 wrapper
                            // around System.out. If the charset name were rejected, the
                            // UnsupportedEncodingException, being an IOException, would end the
                            // whole parse in the catch below.
                            PrintStream ps = new PrintStream(System.out, true, "UTF-8");
                            // Reads the value again by local name with a null namespace, which
                            // XmlPullParser treats as not checking the namespace, instead of
                            // reading index i directly.
                            String attValue = parser.getAttributeValue(null, attName);
                            ps.println( "Atrtibute Name:" + attName + ", Attribute Value:" + attValue);
                            // The key is a bare concatenation with no separator: <Destination
                            // Port="5000"> gives DestinationPort mapped to 5000. An element
                            // literally named DestinationPort would therefore share that key with
                            // it.
                            map.put(tagName + attName, attValue);
                        }

                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        Log.d("Tag Name:" + tagName, "TagValue:" + text);
                        // For <A><B>7</B></A> written on one line, B maps to 7, and A also maps to
                        // 7, because no TEXT event lies between </B> and </A>. With indentation, A
                        // would instead get the newline and spaces.
                        map.put(tagName, text);
                        break;

                    default:
                        break;
                }
                // next() reports only START_TAG, TEXT, END_TAG and END_DOCUMENT, so comments and
                // processing instructions never reach the switch.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // After an error the loop stops early, and map keeps the entries read before the
            // failure.
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when the encoding step or the parser's reading of the byte stream fails; the
            // stack trace is printed and parsing stops.
            e.printStackTrace();
        }
        // Returns the entries added before END_DOCUMENT or before the first error; the map may be
        // empty but is never null.
        return map;
    }

    /**
     * Builds a ReconciliationResult from a report whose card schemes hold host totals, which in
     * turn hold per-transaction-type totals. Nesting is tracked with one current object per level.
     * CardScheme start opens a scheme, and Totals start opens a host. Each Total is attached to
     * the current host at once. Totals end attaches the host to the current scheme, and CardScheme
     * end attaches the scheme to the result. Single-valued fields come from the text field at
     * their end tags.
     */
    public ReconciliationResult parseReconciliation(String xml) {
        ReconciliationResult reconciliationResult = new ReconciliationResult();
        // These starting objects stand in until the matching start tags replace them. A Totals
        // that closes before any CardScheme has started is added to this first CardSchemeTotals,
        // which is itself never added to the result.
        CardSchemeTotals schemeTotals = new CardSchemeTotals();
        HostTotals hostTotals = new HostTotals();
        TransactionTotal transactionTotal = new TransactionTotal();
        // One Campaign is filled by the QrCodeData and CampaignText end tags wherever those tags
        // appear. It is placed on the result only when a Campaign end tag is seen.
        Campaign campaign = new Campaign();
        // Replaced at each Retailer start and handed over at its end, so each Retailer element
        // yields a fresh object, and the last one to close is the last passed to setRetailer.
        Retailer retailer = new Retailer();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("windows-1256")), null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int count = parser.getAttributeCount();
                        // Only the Status attribute of Result is read; any other attributes on it
                        // are ignored.
                        if (tagName.equals("Result")) {
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("Status")) {
                                    String attValue = parser.getAttributeValue(i);
                                    reconciliationResult.setResult(attValue);
                                }
                            }
                        } else if (tagName.equals("Totals")) {
                            // A new HostTotals is made for each Totals element, so Total entries
                            // from different Totals blocks never land in the same host object.
                            hostTotals = new HostTotals();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("EnglishName")) {
                                    hostTotals.setName(parser.getAttributeValue(i));
                                } else if (attName.equals("ArabicName")) {
                                    hostTotals.setNameArb(parser.getAttributeValue(i));
                                }
                            }
                        } else if (tagName.equals("Total")) {
                            // Each Total is rebuilt here, and its four attributes reach the
                            // setters as the raw strings, so a Count of "3" and a TotalAmount of
                            // "150.00" are passed exactly as written.
                            transactionTotal = new TransactionTotal();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("TxnTypeEng")) {
                                    transactionTotal.setTransactionType(parser.getAttributeValue(i));
                                } else if (attName.equals("TxnTypeArb")) {
                                    transactionTotal.setTransactionTypeArb(parser.getAttributeValue(i));
                                } else if (attName.equals("Count")) {
                                    transactionTotal.setCount(parser.getAttributeValue(i));
                                } else if (attName.equals("TotalAmount")) {
                                    transactionTotal.setTotal(parser.getAttributeValue(i));
                                }
                            }
                            // Attached on the start tag, not the end tag, because all of its data
                            // is in attributes. It goes to whichever HostTotals the latest Totals
                            // start created, or to the initial one if none has.
                            hostTotals.addTotal(transactionTotal);
                        } else if (tagName.equals("CardSchemeTotals")) {

                        } else if (tagName.equals("CardScheme")) {
                            schemeTotals = new CardSchemeTotals();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("CardSchemeEng")) {
                                    schemeTotals.setName(parser.getAttributeValue(i));
                                } else if (attName.equals("CardSchemeArb")) {
                                    schemeTotals.setNameArb(parser.getAttributeValue(i));
                                }
                            }
                        } else if (tagName.equals("TransactionType")) {
                            // TransactionType sets fields on the result itself, not on any total.
                            // Each occurrence calls the same two setters, so the last
                            // TransactionType element is the last one passed.
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("English")) {
                                    reconciliationResult.setTransactionType(parser.getAttributeValue(i));
                                } else if (attName.equals("Arabic")) {
                                    reconciliationResult.setTransactionTypeArb(parser.getAttributeValue(i));
                                }
                            }
                        } else if (tagName.equals("Retailer")) {
                            retailer = new Retailer();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("RetailerNameEng")) {
                                    retailer.setName(parser.getAttributeValue(i));
                                } else if (attName.equals("RetailerNameArb")) {
                                    retailer.setNameArb(parser.getAttributeValue(i));
                                } else if (attName.equals("address_eng_1")) {
                                    retailer.setAddress1(parser.getAttributeValue(i));
                                } else if (attName.equals("address_eng_2")) {
                                    retailer.setAddress2(parser.getAttributeValue(i));
                                } else if (attName.equals("address_arb_1")) {
                                    retailer.setAddressArb1(parser.getAttributeValue(i));
                                } else if (attName.equals("address_arb_2")) {
                                    retailer.setAddressArb2(parser.getAttributeValue(i));
                                } else if (attName.equals("download_phone")) {
                                    retailer.setPhone(parser.getAttributeValue(i));
                                }
                            }
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    // Text-valued fields below take the text field as it stands. An empty element
                    // such as <MCC/> therefore receives the text of whatever came before it, or
                    // null if no TEXT event has occurred yet on this instance.
                    case XmlPullParser.END_TAG:
                        Log.d("Tag Name:" + tagName, ", TagValue:" + text);
                        if (tagName.equals("Retailer")) {
                            reconciliationResult.setRetailer(retailer);
                        } else if (tagName.equals("BankId")) {
                            reconciliationResult.setBankID(text);
                        } else if (tagName.equals("MerchantID")) {
                            reconciliationResult.setMerchantID(text);
                        } else if (tagName.equals("TerminalID")) {
                            reconciliationResult.setTerminalID(text);
                        } else if (tagName.equals("MCC")) {
                            reconciliationResult.setMcc(text);
                        } else if (tagName.equals("STAN")) {
                            reconciliationResult.setSTAN(text);
                        } else if (tagName.equals("Version")) {
                            reconciliationResult.setVersion(text);
                        } else if (tagName.equals("QrCodeData")) {
                            campaign.setRrCodeData(text);
                        } else if (tagName.equals("CampaignText")) {
                            campaign.setCampaignText(text);
                        } else if (tagName.equals("Campaign")) {
                            reconciliationResult.setCampaign(campaign);
                        } else if (tagName.equals("Totals")) {
                            // Closing Totals moves the finished host block, with every Total
                            // already added at its start tag, into the current scheme.
                            schemeTotals.addHostTotals(hostTotals);
                        } else if (tagName.equals("CardScheme")) {
                            // Closing CardScheme appends the scheme with every Totals that closed
                            // inside it. A report with three CardScheme elements makes three
                            // addCardSchemeTotals calls, in document order.
                            reconciliationResult.addCardSchemeTotals(schemeTotals);
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a parse error the partly filled result is returned, and fields that come after the
        // failure point stay as the constructors left them.
        return reconciliationResult;
    }

    /**
     * Reads a transaction request whose fields are all element text rather than attributes. Tag
     * names are matched ignoring case, so <amount> and <AMOUNT> both set the amount, and tags not
     * listed are skipped.
     */
    public TransactionRequest parseTransactionRequest(String xml) {
        TransactionRequest transactionRequest = new TransactionRequest();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // Unlike the other methods, this one encodes with the platform default charset through
            // getBytes() with no argument, so no encoding exception can arise at this step.
            parser.setInput(new ByteArrayInputStream(xml.getBytes()), null);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Clearing text at every start tag gives an empty element an empty string
                        // instead of the previous element's value. For
                        // <Amount>100</Amount><Cashback/>, Amount gets "100" and Cashback gets "".
                        text = "";
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (tagName.equalsIgnoreCase("Command")) {
                            // The Command text goes through TransactionType.getTransactionType
                            // before it is stored; every other field is stored as the raw string.
                            transactionRequest.setTransactionType(TransactionType.getTransactionType(text));
                        } else if (tagName.equalsIgnoreCase("Amount")) {
                            transactionRequest.setTransactionAmount(text);
                        } else if (tagName.equalsIgnoreCase("Cashback")) {
                            transactionRequest.setCashbackAmount(text);
                        } else if (tagName.equalsIgnoreCase("PrintFlag")) {
                            transactionRequest.setPrintFlag(text);
                        } else if (tagName.equalsIgnoreCase("Phone")) {
                            transactionRequest.setPhoneNumber(text);
                        } else if (tagName.equalsIgnoreCase("Email")) {
                            transactionRequest.setEmail(text);
                        } else if (tagName.equalsIgnoreCase("UserId")) {
                            transactionRequest.setUserId(text);
                        } else if (tagName.equalsIgnoreCase("DeviceId")) {
                            transactionRequest.setDeviceId(text);
                        } else if (tagName.equalsIgnoreCase("RRN")) {
                            transactionRequest.setRrn(text);
                        } else if (tagName.equalsIgnoreCase("AuthCode")) {
                            transactionRequest.setAuthCode(text);
                        } else if (tagName.equalsIgnoreCase("MaskedPAN")) {
                            transactionRequest.setMaskedPan(text);
                        } else if (tagName.equalsIgnoreCase("AdditionalData")) {
                            transactionRequest.setAdditionalData(text);
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return transactionRequest;
    }

    /**
     * Builds AppSettings from a document that mixes attribute groups with text elements.
     * KeysVersion, Integration, LOCAL, Destination and Configuration each produce a new model
     * object from their attributes, handed over at their start tags. Version, TerminalID,
     * SerialNumber and GpsLocation come from the text field at their end tags.
     */
    public AppSettings parseAppSettings(String xml) {
        AppSettings appSettings = new AppSettings();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("windows-1256")), null);
            int eventType = parser.getEventType();
            // Declared outside the loop but assigned afresh in each branch, so no object carries
            // attribute values from one element to the next.
            KeysVersion keysVersion;
            Integration integration;
            IPAddress localIP, destinationIP;
            Configuration configuration;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int count = parser.getAttributeCount();
                        // Tag and attribute names are compared case-sensitively here, unlike in
                        // parseTransactionRequest, so a tag written as keysversion is ignored. A
                        // repeated element builds a new object and calls its setter again, so the
                        // last occurrence is the last one passed.
                        if (tagName.equals("KeysVersion")) {
                            keysVersion = new KeysVersion();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("Host")) {
                                    keysVersion.setHost(parser.getAttributeValue(i));
                                } else if (attName.equals("SSL")) {
                                    keysVersion.setSsl(parser.getAttributeValue(i));
                                }
                            }
                            // Set while still on the start tag, before any child elements are
                            // read, so only the element's own attributes contribute.
                            appSettings.setKeysVersion(keysVersion);
                        } else if (tagName.equals("Integration")) {
                            integration = new Integration();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("Type")) {
                                    integration.setType(parser.getAttributeValue(i));
                                }
                            }
                            appSettings.setIntegration(integration);
                        } else if (tagName.equals("LOCAL")) {
                            localIP = new IPAddress();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("IP")) {
                                    localIP.setIP(parser.getAttributeValue(i));
                                } else if (attName.equals("SubnetMask")) {
                                    localIP.setSubnetMask(parser.getAttributeValue(i));
                                } else if (attName.equals("GetWay")) {
                                    localIP.setGateWay(parser.getAttributeValue(i));
                                } else if (attName.equals("DNS")) {
                                    localIP.setDNS(parser.getAttributeValue(i));
                                }
                            }
                            appSettings.setLocalIP(localIP);
                        } else if (tagName.equals("Destination")) {
                            destinationIP = new IPAddress();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("IP")) {
                                    destinationIP.setIP(parser.getAttributeValue(i));
                                } else if (attName.equals("SubnetMask")) {
                                    destinationIP.setSubnetMask(parser.getAttributeValue(i));
                                } else if (attName.equals("GetWay")) {
                                    destinationIP.setGateWay(parser.getAttributeValue(i));
                                } else if (attName.equals("DNS")) {
                                    destinationIP.setDNS(parser.getAttributeValue(i));
                                } else if (attName.equals("Port")) {
                                    destinationIP.setPort(parser.getAttributeValue(i));
                                } else if (attName.equals("NII")) {
                                    destinationIP.setNII(parser.getAttributeValue(i));
                                } else if (attName.equals("TerminalType")) {
                                    destinationIP.setTerminalType(parser.getAttributeValue(i));
                                }
                            }
                            appSettings.setDestinationIP(destinationIP);
                        } else if (tagName.equals("Configuration")) {
                            configuration = new Configuration();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("AutoRecon")) {
                                    configuration.setAutoRecon(parser.getAttributeValue(i));
                                } else if (attName.equals("InstantRecon")) {
                                    configuration.setInstantRecon(parser.getAttributeValue(i));
                                } else if (attName.equals("InstantAdvice")) {
                                    configuration.setInstantAdvice(parser.getAttributeValue(i));
                                } else if (attName.equals("GUI")) {
                                    configuration.setGUI(parser.getAttributeValue(i));
                                }
                            }
                            appSettings.setAppConfiguration(configuration);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        Log.d("Tag Details: ", "Tag Name:" + tagName + ", TagValue:" + text);
                        // Matching is exact, so GpsLocation is read here, while a tag spelled
                        // GPSLocation, the spelling parseDeviceFlags looks for, is not.
                        if (tagName.equals("Version")) {
                            appSettings.setVersion(text);
                        } else if (tagName.equals("TerminalID")) {
                            appSettings.setTerminalID(text);
                        } else if (tagName.equals("SerialNumber")) {
                            appSettings.setSerialNumber(text);
                        } else if (tagName.equals("GpsLocation")) {
                            appSettings.setGpsLocation(text);
                        }


                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appSettings;
    }

    /**
     * Collects one CardScheme for each CardScheme element, in document order, from attributes
     * only. Nesting does not matter, because every start tag with that name is taken wherever it
     * sits. Text and end tags are ignored, so this method leaves the text field untouched.
     */
    public List<CardScheme> parseCardSchemes(String xml) {
        List<CardScheme> cardSchemeList = new ArrayList<CardScheme>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("windows-1256")), null);
            int eventType = parser.getEventType();
            CardScheme scheme;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int count = parser.getAttributeCount();
                        // An element whose name differs only in case, such as CARDSCHEME, is
                        // skipped; parseDeviceFlags handles that spelling.
                        if (tagName.equals("CardScheme")) {
                            scheme = new CardScheme();
                            // Unlisted attributes are ignored, and missing ones leave the field as
                            // the CardScheme constructor set it. For <CardScheme Scheme_ID="1"
                            // Prefix="4"/>, only those two setters run.
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("Scheme_ID")) {
                                    scheme.setSchemeID(parser.getAttributeValue(i));
                                } else if (attName.equals("SchemeNameEng")) {
                                    scheme.setSchemeNameEng(parser.getAttributeValue(i));
                                } else if (attName.equals("Term")) {
                                    scheme.setTerm(parser.getAttributeValue(i));
                                } else if (attName.equals("Merch")) {
                                    scheme.setMerch(parser.getAttributeValue(i));
                                } else if (attName.equals("MCC")) {
                                    scheme.setMCC(parser.getAttributeValue(i));
                                } else if (attName.equals("ACCQUIRER")) {
                                    scheme.setAcquirer(parser.getAttributeValue(i));
                                } else if (attName.equals("MaxCASHBACK")) {
                                    scheme.setMaxCashback(parser.getAttributeValue(i));
                                } else if (attName.equals("MaxAMOUNTTRANS")) {
                                    scheme.setMaxAmountTrans(parser.getAttributeValue(i));
                                } else if (attName.equals("ENABLEEMV")) {
                                    scheme.setEnableEmv(parser.getAttributeValue(i));
                                } else if (attName.equals("SERVICECODE")) {
                                    scheme.setServiceCode(parser.getAttributeValue(i));
                                } else if (attName.equals("OfflineRefundFlag")) {
                                    scheme.setOfflineRefundFlag(parser.getAttributeValue(i));
                                } else if (attName.equals("FLOORLIMIT")) {
                                    scheme.setFloorLimit(parser.getAttributeValue(i));
                                } else if (attName.equals("FALLBACKLIMIT")) {
                                    scheme.setFallbackLimit(parser.getAttributeValue(i));
                                } else if (attName.equals("LUHNCHECK")) {
                                    scheme.setLuhnCheck(parser.getAttributeValue(i));
                                } else if (attName.equals("TransAllowed")) {
                                    scheme.setTransAllowed(parser.getAttributeValue(i));
                                } else if (attName.equals("CardHolderAuth")) {
                                    scheme.setCardHolderAuth(parser.getAttributeValue(i));
                                } else if (attName.equals("SupervisorAuth")) {
                                    scheme.setSupervisorAuth(parser.getAttributeValue(i));
                                } else if (attName.equals("ManualEntryAllowed")) {
                                    scheme.setManualEntryAllowed(parser.getAttributeValue(i));
                                } else if (attName.equals("MaxtransAmountFlag")) {
                                    scheme.setMaxtransAmountFlag(parser.getAttributeValue(i));
                                } else if (attName.equals("Prefix")) {
                                    scheme.setPrefix(parser.getAttributeValue(i));
                                }

                            }
                            // Added right after its attributes are read, so a document that fails
                            // later still returns every scheme whose start tag was reached.
                            cardSchemeList.add(scheme);
                        }
                        break;
                    default:
                        break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An input with no CardScheme elements yields an empty list, never null.
        return cardSchemeList;
    }

    /**
     * Works like parseCardSchemes, but for PublicKey elements: one PublicKey per start tag, filled
     * from up to seven attributes, in document order.
     */
    public List<PublicKey> parsePublicKeys(String xml) {
        List<PublicKey> publicKeys = new ArrayList<PublicKey>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("windows-1256")), null);
            int eventType = parser.getEventType();
            PublicKey publicKey;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int count = parser.getAttributeCount();
                        if (tagName.equals("PublicKey")) {
                            publicKey = new PublicKey();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                // Every value, including the key and its length, exponent and
                                // checksum, is passed on as the string found in the document;
                                // nothing here decodes or verifies it.
                                if (attName.equals("Key")) {
                                    publicKey.setKey(parser.getAttributeValue(i));
                                } else if (attName.equals("PublicKeyLength")) {
                                    publicKey.setPublicKeyLength(parser.getAttributeValue(i));
                                } else if (attName.equals("RID")) {
                                    publicKey.setRID(parser.getAttributeValue(i));
                                } else if (attName.equals("KeyIndex")) {
                                    publicKey.setKeyIndex(parser.getAttributeValue(i));
                                } else if (attName.equals("PublicKeyExponent")) {
                                    publicKey.setPublicKeyExponent(parser.getAttributeValue(i));
                                } else if (attName.equals("PublicKeyExpiryDate")) {
                                    publicKey.setPublicKeyExpiryDate(parser.getAttributeValue(i));
                                } else if (attName.equals("PublicKeyChecksum")) {
                                    publicKey.setPublicKeyChecksum(parser.getAttributeValue(i));
                                }

                            }
                            publicKeys.add(publicKey);
                        }
                        break;
                    default:
                        break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return publicKeys;
    }

    /**
     * Collects Application entries, one per Application start tag in document order. It copies
     * thirteen named attributes and ignores any others.
     */
    public List<Application> parseApplications(String xml) {
        List<Application> applications = new ArrayList<Application>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("windows-1256")), null);
            int eventType = parser.getEventType();
            Application application;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int count = parser.getAttributeCount();
                        if (tagName.equals("Application")) {
                            application = new Application();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("AID")) {
                                    application.setAID(parser.getAttributeValue(i));
                                } else if (attName.equals("AIDVersion")) {
                                    application.setAIDVersion(parser.getAttributeValue(i));
                                } else if (attName.equals("AIDFullMatch")) {
                                    application.setAIDFullMatch(parser.getAttributeValue(i));
                                } else if (attName.equals("DenialActionCode")) {
                                    application.setDenialActionCode(parser.getAttributeValue(i));
                                } else if (attName.equals("OnlineActionCode")) {
                                    application.setOnlineActionCode(parser.getAttributeValue(i));
                                } else if (attName.equals("DefaultActionCode")) {
                                    application.setDefaultActionCode(parser.getAttributeValue(i));
                                } else if (attName.equals("TargetPercent")) {
                                    application.setTargetPercent(parser.getAttributeValue(i));
                                } else if (attName.equals("MaxPercent")) {
                                    application.setMaxPercent(parser.getAttributeValue(i));
                                } else if (attName.equals("ThresholdAmount")) {
                                    application.setThresholdAmount(parser.getAttributeValue(i));
                                } else if (attName.equals("TDOL")) {
                                    application.setTDOL(parser.getAttributeValue(i));
                                } else if (attName.equals("DDOL")) {
                                    application.setDDOL(parser.getAttributeValue(i));
                                } else if (attName.equals("EMVAdditionalTags")) {
                                    application.setEMVAdditionalTags(parser.getAttributeValue(i));
                                } else if (attName.equals("AIDLabel")) {
                                    application.setAIDLabel(parser.getAttributeValue(i));
                                }

                            }
                            // Content nested inside an Application element is never read, since
                            // only START_TAG events are handled.
                            applications.add(application);
                        }
                        break;
                    default:
                        break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return applications;
    }

    /**
     * Collects communication entries from ConnectionData elements, one CommSettings each, in
     * document order.
     */
    public List<CommSettings> parseCommSettings(String xml) {
        List<CommSettings> commSettingsList = new ArrayList<CommSettings>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("windows-1256")), null);
            int eventType = parser.getEventType();
            CommSettings commSettings;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int count = parser.getAttributeCount();
                        if (tagName.equals("ConnectionData")) {
                            commSettings = new CommSettings();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                // Attributes come in two parallel sets: the plain names and the
                                // same names ending in 2 go to separate setters. One element can
                                // carry IPAddress and TCPPort alongside IPAddress2 and TCPPort2.
                                if (attName.equals("PRIORITY")) {
                                    commSettings.setPriority(parser.getAttributeValue(i));
                                } else if (attName.equals("ConnectionType")) {
                                    commSettings.setConnectionType(parser.getAttributeValue(i));
                                } else if (attName.equals("IPAddress")) {
                                    commSettings.setIPAddress(parser.getAttributeValue(i));
                                } else if (attName.equals("TCPPort")) {
                                    commSettings.setTCPPort(parser.getAttributeValue(i));
                                } else if (attName.equals("RETRIES")) {
                                    commSettings.setRetries(parser.getAttributeValue(i));
                                } else if (attName.equals("TIMEOUT")) {
                                    commSettings.setTimeout(parser.getAttributeValue(i));
                                } else if (attName.equals("IPAddress2")) {
                                    commSettings.setIPAddress2(parser.getAttributeValue(i));
                                } else if (attName.equals("TCPPort2")) {
                                    commSettings.setTCPPort2(parser.getAttributeValue(i));
                                } else if (attName.equals("RETRIES2")) {
                                    commSettings.setRetries2(parser.getAttributeValue(i));
                                } else if (attName.equals("TIMEOUT2")) {
                                    commSettings.setTimeout2(parser.getAttributeValue(i));
                                } else if (attName.equals("TELEPHONE")) {
                                    commSettings.setTelephone(parser.getAttributeValue(i));
                                } else if (attName.equals("APN")) {
                                    commSettings.setApn(parser.getAttributeValue(i));
                                } else if (attName.equals("TELEPHONE2")) {
                                    commSettings.setTelephone2(parser.getAttributeValue(i));
                                } else if (attName.equals("APN2")) {
                                    commSettings.setApn2(parser.getAttributeValue(i));
                                }

                            }
                            // List order is document order; PRIORITY is only stored and is not
                            // used to sort the list.
                            commSettingsList.add(commSettings);
                        }

                        break;
                    default:
                        break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commSettingsList;
    }

    /**
     * Builds DeviceSpecificFlags from contactless limits, given as attributes of CARDSCHEME
     * elements, and from text elements for the remaining limits and flags.
     */
    public DeviceSpecificFlags parseDeviceFlags(String xml) {
        DeviceSpecificFlags deviceSpecificFlags = new DeviceSpecificFlags();
        // Every CARDSCHEME element in the document appends to this one list, which is handed to
        // the flags at each ContactlessParam end tag. If no ContactlessParam element closes, the
        // entries are parsed but never set on the result.
        List<ContactlessParam> contactlessParams = new ArrayList<ContactlessParam>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("windows-1256")), null);
            int eventType = parser.getEventType();
            ContactlessParam contactlessParam;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int count = parser.getAttributeCount();
                        // Only the upper-case CARDSCHEME spelling is matched. Each one gets a
                        // fresh ContactlessParam with up to four attributes.
                        if (tagName.equals("CARDSCHEME")) {
                            contactlessParam = new ContactlessParam();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("ID")) {
                                    contactlessParam.setID(parser.getAttributeValue(i));
                                } else if (attName.equals("TranCtlsLimit")) {
                                    contactlessParam.setTranCtlsLimit(parser.getAttributeValue(i));
                                } else if (attName.equals("CVMCtlsReqLimit")) {
                                    contactlessParam.setCVMCtlsReqLimit(parser.getAttributeValue(i));
                                } else if (attName.equals("CtlsFloorLimit")) {
                                    contactlessParam.setCtlsFloorLimit(parser.getAttributeValue(i));
                                }

                            }
                            // Appended as soon as the start tag is read, before the enclosing
                            // ContactlessParam end tag hands the list over.
                            contactlessParams.add(contactlessParam);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        Log.d("Tag Name:" + tagName, ", TagValue:" + text);
                        if (tagName.equals("ContactlessParam")) {
                            // The same list instance is passed each time, so with two
                            // ContactlessParam sections the second call receives the entries of
                            // both.
                            deviceSpecificFlags.setContactlessParams(contactlessParams);
                        } else if (tagName.equals("MAXSAFDepth")) {
                            deviceSpecificFlags.setMAXSAFDepth(text);
                        } else if (tagName.equals("MAXSAFAmount")) {
                            deviceSpecificFlags.setMAXSAFAmount(text);
                        } else if (tagName.equals("IdleTime")) {
                            deviceSpecificFlags.setIdleTime(text);
                        } else if (tagName.equals("MAXReconAmount")) {
                            deviceSpecificFlags.setMAXReconAmount(text);
                        } else if (tagName.equals("MAXReconCount")) {
                            deviceSpecificFlags.setMAXReconCount(text);
                        } else if (tagName.equals("QRPrintIndicator")) {
                            deviceSpecificFlags.setQRPrintIndicator(text);
                        } else if (tagName.equals("GPSLocation")) {
                            deviceSpecificFlags.setGPSLocation(text);
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deviceSpecificFlags;
    }

    /**
     * Builds RetailerData from the attributes of a RetailerData element and an ACQUIRERData
     * element. End tags are only logged, so element text has no effect on the result.
     */
    public RetailerData parseRetailerData(String xml) {
        RetailerData retailerData = new RetailerData();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("windows-1256")), null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int count = parser.getAttributeCount();
                        // The RetailerData element carries the retailer's own attributes, so its
                        // start tag fills the retailer and passes it to retailerData straight
                        // away.
                        if (tagName.equals("RetailerData")) {
                            // Fully qualified because com.galvevik.mpossdk.api.Retailer, imported
                            // above, has the same simple name.
                            com.galvevik.mpossdk.api.data.retailer.Retailer retailer = new com.galvevik.mpossdk.api.data.retailer.Retailer();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("RetailerNameEng")) {
                                    retailer.setRetailerNameEng(parser.getAttributeValue(i));
                                } else if (attName.equals("RetailerNumber")) {
                                    retailer.setRetailerNumber(parser.getAttributeValue(i));
                                } else if (attName.equals("DownloadPhone")) {
                                    retailer.setDownloadPhone(parser.getAttributeValue(i));
                                } else if (attName.equals("TERMINALSERIALNO")) {
                                    retailer.setTerminalSerialNo(parser.getAttributeValue(i));
                                } else if (attName.equals("CurrencyCode")) {
                                    retailer.setCurrencyCode(parser.getAttributeValue(i));
                                } else if (attName.equals("CountryCode")) {
                                    retailer.setCountryCode(parser.getAttributeValue(i));
                                } else if (attName.equals("CurrencyExponent")) {
                                    retailer.setCurrencyExponent(parser.getAttributeValue(i));
                                } else if (attName.equals("EmvEermType")) {
                                    retailer.setEmvEermType(parser.getAttributeValue(i));
                                } else if (attName.equals("CurrencySymbolEng")) {
                                    retailer.setCurrencySymbolEng(parser.getAttributeValue(i));
                                } else if (attName.equals("CurrencySymbolArb")) {
                                    retailer.setCurrencySymbolArb(parser.getAttributeValue(i));
                                } else if (attName.equals("RETAILERLANGUAGE")) {
                                    retailer.setRetailerLanguage(parser.getAttributeValue(i));
                                } else if (attName.equals("AUTOLOADFALG")) {
                                    retailer.setAutoLoadFlag(parser.getAttributeValue(i));
                                } else if (attName.equals("SAFRETRYLIMIT")) {
                                    retailer.setSAFRetryLimit(parser.getAttributeValue(i));
                                } else if (attName.equals("SAFLIMIT")) {
                                    retailer.setSAFLimit(parser.getAttributeValue(i));
                                }

                            }
                            retailerData.setRetailer(retailer);
                        } else if (tagName.equals("ACQUIRERData")) {
                            AcquirerData acquirerData = new AcquirerData();
                            for (int i = 0; i < count; i++) {
                                String attName = parser.getAttributeName(i);
                                if (attName.equals("NEXTDOWNLOADTIME")) {
                                    acquirerData.setNextDownloadTime(parser.getAttributeValue(i));
                                } else if (attName.equals("NEXTRECONTIME")) {
                                    acquirerData.setNextReconTIme(parser.getAttributeValue(i));
                                } else if (attName.equals("TERMINALCAPABILITY")) {
                                    acquirerData.setTerminalCapability(parser.getAttributeValue(i));
                                } else if (attName.equals("ADDTIONCAPABILITY")) {
                                    acquirerData.setAddtionalCapability(parser.getAttributeValue(i));
                                } else if (attName.equals("TERMINALID")) {
                                    acquirerData.setTerminalId(parser.getAttributeValue(i));
                                } else if (attName.equals("ACCEPTORID")) {
                                    acquirerData.setAcceptorId(parser.getAttributeValue(i));
                                } else if (attName.equals("ACQUIRERINSTITID")) {
                                    acquirerData.setAcquirerInstId(parser.getAttributeValue(i));
                                }

                            }
                            retailerData.setAcquirerData(acquirerData);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // The text field is still updated, though nothing in this method reads it
                        // except the log. A later call on the same instance therefore starts from
                        // the last text seen in this document.
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        Log.d("Tag Name:" + tagName, ", TagValue:" + text);
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return retailerData;
    }

    /**
     * Performs the same steps as parseXmlMap and gives the same map for the same input. Attribute
     * entries are keyed by element name plus attribute name, and element entries are keyed by name
     * and hold the text at the end tag.
     */
    public HashMap<String, String> parseXmlEntries(String xml) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("windows-1256")), null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            String attName = parser.getAttributeName(i);
                            PrintStream ps = new PrintStream(System.out, true, "UTF-8");
                            String attValue = parser.getAttributeValue(null, attName);
                            ps.println( "Atrtibute Name:" + attName + ", Attribute Value:" + attValue);
                            // <Scheme ID="2">ABC</Scheme> gives SchemeID mapped to 2 here, and
                            // Scheme mapped to ABC at the end tag.
                            map.put(tagName + attName, attValue);
                        }

                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        Log.d("Tag Name:" + tagName, "TagValue:" + text);
                        // Entries from both branches share one key space. An element named
                        // SchemeID would collide with the attribute entry above, and whichever is
                        // written later wins.
                        map.put(tagName, text);
                        break;

                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the map, which may be partial after an error but is never null.
        return map;
    }
}
