/*
 * Gives each subclass instance its own HttpPostClient in the protected client field.
 */
package com.galvevik.mpossdk.http;

public class HttpClientBase {
	
	protected HttpPostClient client;
	
	protected HttpClientBase(){		
		if(client == null){
			client = new HttpPostClient();			
		}
	}
}
