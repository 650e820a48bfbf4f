/*
 * Stand-in for the receipt web service's SaveTransaction, served on loopback by the JDK's own
 * HTTP server. It takes a POST of the form field XmlTransaction (windows-1256), keeps the
 * transaction when it is a madaTransactionResult carrying a non-empty Phone and answers
 * <boolean>true</boolean>; otherwise it answers false. Run on its own:
 * java standin.ReceiptServiceStandIn PORT
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ReceiptServiceStandIn {

    public static final String PATH = "/TrpWebservice.asmx/SaveTransaction";

    private final HttpServer server;
    private final List<String> transactions = new ArrayList<String>();

    public ReceiptServiceStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                boolean saved = "POST".equals(exchange.getRequestMethod())
                        && save(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
                byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<boolean xmlns=\"http://tempuri.org/\">"
                        + saved + "</boolean>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** The transactions kept so far, each as the XML it was sent. */
    public synchronized List<String> getTransactions() {
        return new ArrayList<String>(transactions);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized boolean save(String form) {
        for (String field : form.split("&")) {
            if (!field.startsWith("XmlTransaction=")) continue;
            String xml = URLDecoder.decode(field.substring("XmlTransaction=".length()), Charset.forName("windows-1256"));
            try {
                NodeList results = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(xml))).getElementsByTagName("madaTransactionResult");
                if (results.getLength() == 0) return false;
                NodeList phones = ((Element) results.item(0)).getElementsByTagName("Phone");
                if (phones.getLength() == 0 || phones.item(0).getTextContent().trim().isEmpty()) return false;
            } catch (Exception e) {
                return false;
            }
            transactions.add(xml);
            return true;
        }
        return false;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("receipt service stand-in at " + new ReceiptServiceStandIn(Integer.parseInt(args[0])).getUrl());
    }
}
