/*
 * Adds a post method that sends a body to a URL through the shared request logic, using POST and
 * the given content type.
 */
package com.galvevik.mpossdk.http;

import java.io.Serializable;

import com.galvevik.mpossdk.model.ApiResult;

public class HttpPostClient extends HttpRequestClient implements Serializable {
	
	public ApiResult post(String destination, ContentType contentType, String contentString) {
		return super.request(destination, HttpMethod.POST, contentType, contentString);
	}

}
