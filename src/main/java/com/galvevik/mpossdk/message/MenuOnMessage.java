/*
 * Creates a fixed, argument-free request with a null TransactionRequest.
 */
package com.galvevik.mpossdk.message;

public class MenuOnMessage extends BaseMessage{


    public MenuOnMessage() {
        // Type 'E' with no body; encode sends length "000".
        super((byte)'E', null);
    }
}
