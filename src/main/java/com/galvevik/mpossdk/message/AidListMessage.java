/*
 * Builds a fixed, argument-free request that carries no TransactionRequest.
 */
package com.galvevik.mpossdk.message;

public class AidListMessage extends BaseMessage{


    /**
     * Type 'O' with no body: buildBody stays null, so encode sends length "000".
     */
    public AidListMessage() {
        super((byte)'O', null);
    }
}
