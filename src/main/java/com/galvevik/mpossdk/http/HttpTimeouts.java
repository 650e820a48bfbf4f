/*
 * Holds the connect and read timeouts in milliseconds, ten seconds each, which every
 * HttpRequestClient call reads.
 */
package com.galvevik.mpossdk.http;

import java.io.Serializable;

public class HttpTimeouts implements Serializable {
	public static int connectTimeout = 10 * 1000;
	public static int readTimeout = 10 * 1000;
}
