/*
 * Sends one HTTP or HTTPS request and turns every outcome into an ApiResult instead of throwing.
 * request serializes callers. doRequest opens a new connection for each call and applies the
 * shared headers map, the static HttpTimeouts values and the content type. It then writes the body
 * and reads the success or error stream line by line. Status 200 or 201 gives code 0 with the body
 * as data, any other status gives that status and its body, and any exception is handed to
 * ExceptionMapper.
 */
package com.galvevik.mpossdk.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import com.galvevik.mpossdk.model.ApiLogUtil;
import com.galvevik.mpossdk.model.ApiResult;

public class HttpRequestClient implements Serializable{

    /**
     * Replaced on every doRequest call, so it is null until the first call; request only checks it
     * to decide whether to lock on it as well.
     */
    private HttpURLConnection connection = null;
    private InputStream response = null;

    /**
     * Sent as request properties for every method except DELETE; it must be filled before request
     * is called.
     */
    protected HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * Only one thread per instance runs doRequest at a time, because doRequest writes the shared
     * connection and response fields.
     */
    protected synchronized ApiResult request(String requestUrl, HttpMethod method, ContentType contentType, String stringContent) {
        if(connection == null){

            ApiLogUtil.logVerbose("httpsConnection : NULL");
            return doRequest(requestUrl, method, contentType, stringContent);

        }

        ApiLogUtil.logVerbose("httpsConnection : NOT NULL");

        ApiResult response;
        synchronized (connection) {
            response = doRequest(requestUrl, method, contentType, stringContent);
        }
        return response;

    }

    private ApiResult doRequest(String requestUrl, HttpMethod method, ContentType contentType, String stringContent){
        ApiResult retVal = null;

        ApiLogUtil.logVerbose("request : " + stringContent);
        ApiLogUtil.logVerbose("URL : " + requestUrl);
        try
        {
            String xmlReturned;

                try{
                    // Installs a TLS context with default key and trust managers as the
                    // process-wide default socket factory, then casts the new connection. An http
                    // URL gives a connection that is not HTTPS, so the cast throws and the catch
                    // opens it again as a plain HttpURLConnection.
                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, null, new SecureRandom() );
                    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                    connection = (HttpsURLConnection) new URL(requestUrl).openConnection();
                }catch (Exception e){
                    // plain HTTP URLs end up here
                    connection  = (HttpURLConnection) new URL(requestUrl).openConnection();
                }




                // Both values are read from static fields on each call, so a change applies to
                // later requests; they are in milliseconds.
                connection.setConnectTimeout(HttpTimeouts.connectTimeout);
                connection.setReadTimeout(HttpTimeouts.readTimeout);

                // Adding Headers / //
                if(HttpMethod.DELETE != method) {
                    applyHeaders(connection);
                }

                // Set after applyHeaders, so this value replaces any Content-Type entry from the
                // headers map; when contentType is null, the map's entry, if any, is sent.
                if(contentType != null)
                    connection.setRequestProperty("Content-Type", contentType.getMimeType());
                connection.setRequestMethod(method.name());
                connection.setUseCaches(false);
                connection.setDoInput(true);

                //Send request
                if(HttpMethod.GET == method)
                    connection.setDoOutput(false);
                else
                    connection.setDoOutput(true);

                if(stringContent != null){
                    // getBytes uses the platform default charset, and Content-Length is the byte
                    // count, so a multibyte character counts as several bytes.
                    byte[] postData = stringContent.getBytes();
                    int postDataLength = postData.length;
                    connection.setRequestProperty( "Content-Length", Integer.toString( postDataLength ));

                    DataOutputStream out = new DataOutputStream( connection.getOutputStream());
                    out.write(postData);
                    out.flush();
                    out.close();
                }




            int responseCode = connection.getResponseCode();
            // Only 200 and 201 count as success; any other status, such as 204 or 404, is returned
            // with its own code, its status message and the error body as data.
            if(responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED){

                response = connection.getErrorStream();
                // an error answer without a body has no error stream
                if(response == null)
                    response = new ByteArrayInputStream(new byte[0]);
                BufferedReader reader = new BufferedReader(new InputStreamReader(response));
                String nextLine = "";
                StringBuffer outputSb = new StringBuffer();
                try{

                    // Each line gets a trailing '\r' in place of its terminator, so a body of a,
                    // newline, b becomes a\rb\r.
                    while((nextLine = reader.readLine()) != null){

                        outputSb.append(nextLine);
                        outputSb.append('\r');


                    }
                }catch(OutOfMemoryError e){
                    // When memory runs out, the text read so far is kept and closed with one more
                    // '\r', and the call still returns a result.
                    e.printStackTrace();
                    outputSb.append('\r');


                }catch (Exception e) {
                    e.printStackTrace();
                    outputSb.append(nextLine);
                    outputSb.append('\r');
                }
                reader.close();
                retVal = ApiResult.create(responseCode, connection.getResponseMessage(), outputSb.toString());

            }else {
                List<String> listString = null;
                try{

                    listString = new ArrayList<String>();
                    ApiLogUtil.logInfo("200 : Got Response From Webserver");
                    response = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response));
                    String nextLine = "";

                    try{
                        // Lines and "\r" markers are stored as separate list items and joined once
                        // after reading, which gives the same a\rb\r shape as the error branch.
                        while((nextLine = reader.readLine()) != null){
                            listString.add(nextLine);
                            listString.add("\r");
                        }
                    }catch(OutOfMemoryError e){
                        e.printStackTrace();
                        listString.add("\r");
                    }catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }

                    reader.close();
                }catch (Exception e){
                    e.printStackTrace();
                    // a failed read is no success: the outer catch maps it
                    throw e;
                }

                xmlReturned = "";
                try{
                    xmlReturned = ApiLogUtil.join(listString);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Success uses code 0 rather than the HTTP status, so 200 and 201 look the same
                // here; if join threw, the data is the empty string set above.
                retVal = ApiResult.create(0,"Success", xmlReturned);
            }
            response.close();

        }catch (Exception e) {
            e.printStackTrace();
            // Every Exception from opening, writing or reading ends here, so the method returns a
            // result rather than throwing one.
            retVal = ExceptionMapper.mapException(e);
        }

        if(retVal != null)
            ApiLogUtil.logVerbose("Response : " + retVal.data);

        return retVal;
    }


    /**
     * Copies every map entry into the request; setRequestProperty replaces an earlier value for
     * the same name rather than adding a second one.
     */
    private void applyHeaders(HttpURLConnection urlConnection) {
        for(String key : headers.keySet()) {
            String value = headers.get(key);
            urlConnection.setRequestProperty(key, value);
            // the values may be secrets, so only the names are logged
            Log.d("Header:", key);
        }
    }


}
