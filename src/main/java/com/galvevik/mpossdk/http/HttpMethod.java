/*
 * Lists three request methods as constants, with no fields or behavior.
 */
package com.galvevik.mpossdk.http;

/**
 * The request methods HttpRequestClient sends; name() is the method's name on the wire.
 */
public enum HttpMethod {
	GET,
	POST,
	DELETE
}
