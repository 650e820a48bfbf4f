/*
 * Defines a fixed request that takes no arguments and carries no TransactionRequest.
 */
package com.galvevik.mpossdk.message;

public class LastReconciliationMessage extends BaseMessage{


    /**
     * Type 'W' with no body; encode sends length "000".
     */
    public LastReconciliationMessage() {
        super((byte)'W', null);
    }
}
