/*
 * Creates a fixed request with no arguments and a null TransactionRequest.
 */
package com.galvevik.mpossdk.message;

public class LastTransactionMessage extends BaseMessage {

    /**
     * Type 'U' with no body; encode sends length "000".
     */
    public LastTransactionMessage() {
        super((byte)'U', null);
    }
}
