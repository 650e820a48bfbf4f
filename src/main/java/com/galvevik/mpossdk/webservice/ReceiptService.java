/*
 * Keeps the address in one public, non-final static field, so any code can reassign it
 * process-wide.
 */
package com.galvevik.mpossdk.webservice;

import java.io.Serializable;

/**
 * Where SaveTransactionRequest posts the digital receipt; an app may point it at another service.
 */
public class ReceiptService implements Serializable {
	public static String saveTransactionUrl = "http://203.0.113.10:2233/TrpWebservice.asmx/SaveTransaction";
}
