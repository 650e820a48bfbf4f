/*
 * Plain result holder: code 0 means success from HttpRequestClient, and other codes are HTTP
 * statuses or ExceptionMapper codes.
 */
package com.galvevik.mpossdk.model;

import java.io.Serializable;

public class ApiResult implements Serializable {
	public int code;
	public String message;
	public Object data;
	public boolean flagged = false;

	public static ApiResult create(int code, String message, Object content) {
		ApiResult o = new ApiResult();
		o.code = code;
		o.message = message;
		o.data = content;
		return o;
	}
}
