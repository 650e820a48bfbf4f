/*
 * Turns an exception raised during an HTTP call into an ApiResult with a numeric code and a
 * message for the user, so HttpRequestClient can return a result instead of throwing. Every result
 * built here has null data.
 */
package com.galvevik.mpossdk.http;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;

import com.galvevik.mpossdk.model.ApiResult;

public class ExceptionMapper implements Serializable {
	
	public static ApiResult mapException(Exception e){
		if(e.getClass()==null)
			return  ApiResult.create(900, "NULL Pointer Exception", null);
		
		String exClass = e.getClass().getName();
		
		System.err.println(e.toString());

		// Classes are compared by exact name, so a subclass of one of the listed exceptions does
		// not match its parent and falls to the last branch.
		if(exClass.equals(UnknownHostException.class.getName())){			
			return ApiResult.create(404, "Please check your internet/wifi connection and try again.", null);			
		}else if(exClass.equals(SocketTimeoutException.class.getName())){
			return ApiResult.create(2000, "There was an issue with your connection. Please try the operation again or contact support if the issue persists", null);			
		}else if(exClass.equals(ConnectException.class.getName())){
			// The code -1 is shared by this case, the encoding case and the unknown case, so -1
			// alone does not tell the cause; the message does.
			return ApiResult.create(-1, "Not able to communicate. Please check your connection", null);			
		}else if(exClass.equals(ClientProtocolException.class.getName())){
			return ApiResult.create(1007, "Server Not Available", null);			
		}else if(exClass.equals(UnsupportedEncodingException.class.getName())){
			return ApiResult.create(-1, "Unsupported Encoding. Please contact support with details of the issue", null);
		}else{
			// The class name goes into the message, so an IOException gives "java.io.IOException :
			// Unknown Exception.".
			return  ApiResult.create(-1, exClass + " : Unknown Exception.", null);
		}
	}
}
