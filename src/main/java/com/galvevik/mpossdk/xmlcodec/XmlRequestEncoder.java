/*
 * Builds a form-encoded request body that carries one XML document in the XmlTransaction field.
 */
package com.galvevik.mpossdk.xmlcodec;

import android.util.Log;

import java.net.URLEncoder;

/**
 * http request encoder
 *
 */
public class XmlRequestEncoder {
	public static String encodeXmlTransaction(String xmlTransaction, String aesencKey) {
		String formBody = "";
		try {
			// Encodes with windows-1256, the charset the form content type declares, so spaces
			// become + and other unsafe bytes become %XX: "a b" gives XmlTransaction=a+b. On
			// failure, such as a null input, the empty starting value is returned.
			formBody = "XmlTransaction=" + URLEncoder.encode(xmlTransaction, "windows-1256");
		} catch (Exception ex) {
			// log error
			Log.e("Exception:", ex.toString());
		}
		return formBody;
	}
}
