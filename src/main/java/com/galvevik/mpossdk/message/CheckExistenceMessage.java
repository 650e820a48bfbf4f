/*
 * Builds a fixed request with no arguments and no TransactionRequest.
 */
package com.galvevik.mpossdk.message;

public class CheckExistenceMessage extends BaseMessage{


    /**
     * Type '1' with no body; encode sends length "000".
     */
    public CheckExistenceMessage() {
        super((byte)'1', null);
    }
}
