/*
 * Creates a fixed, argument-free request; no TransactionRequest or overridden method is involved.
 */
package com.galvevik.mpossdk.message;

public class ConnectionSettingsMessage extends BaseMessage{


    /**
     * Type 'M' with no body; encode sends length "000".
     */
    public ConnectionSettingsMessage() {
        super((byte)'M', null);
    }
}
