/*
 * Builds an argument-free request with a fixed type and no TransactionRequest.
 */
package com.galvevik.mpossdk.message;

public class DeviceFlagsMessage extends BaseMessage{


    /**
     * Type 'R' with no body; encode sends length "000".
     */
    public DeviceFlagsMessage() {
        super((byte)'R', null);
    }
}
