/*
 * Gives BaseMessage one fixed type byte and a null TransactionRequest, and overrides nothing.
 */
package com.galvevik.mpossdk.message;

public class CardSchemesMessage extends BaseMessage {

    /**
     * Type 'L', header-only: no body and no additional data, length "000".
     */
    public CardSchemesMessage() {
        super((byte)'L', null);
    }
}
