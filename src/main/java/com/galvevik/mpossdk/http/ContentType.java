/*
 * Maps each supported media type to the exact string that HttpRequestClient sends as the
 * Content-Type header, which callers read through getMimeType.
 */
package com.galvevik.mpossdk.http;

public enum ContentType {
	APPLICATION_ATOM_XML("application/atom+xml"),
	APPLICATION_RDF_XML("application/rdf+xml"),
	APPLICATION_RSS_XML("application/RSS+xml"),
	APPLICATION_SOAP_XML("application/soap+xml"),
	/**
	 * The charset parameter is part of the returned string, so the header announces windows-1256
	 * together with the type.
	 */
	APPLICATION_X_FORM_URL_ENCODED("application/x-www-form-urlencoded; charset=windows-1256"),
	APPLICATION_TEXT_ARB("text/xml; charset=windows-1256"),
	APPLICATION_TEXT_HTML("text/html"),
	MULTIPART_FORM_DATA("multipart/form-data"),
	TEXT_XML("text/xml"),
    APPLICATION_JSON("application/json"),
    APPLICATION_OCTED_STREAM("application/octet-stream");

	private String mimeType;

	private ContentType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return this.mimeType;
	}
}
