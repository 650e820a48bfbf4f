/*
 * A message subclass that only fixes its type byte and leaves encoding to BaseMessage.
 */
package com.galvevik.mpossdk.message;

public class RetailerDataMessage extends BaseMessage{


    /**
     * Type 'N' with no body; encode sends length "000".
     */
    public RetailerDataMessage() {
        super((byte)'N', null);
    }
}
