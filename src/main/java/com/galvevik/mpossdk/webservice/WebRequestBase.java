/*
 * Holds the target url and payload for HTTP request classes.
 */
package com.galvevik.mpossdk.webservice;

import com.galvevik.mpossdk.http.HttpClientBase;

public class WebRequestBase extends HttpClientBase {
	/**
	 * Empty until a subclass constructor sets it.
	 */
	protected String url = "";
	protected String payload = null;
}
