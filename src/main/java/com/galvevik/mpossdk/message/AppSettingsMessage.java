/*
 * Defines an argument-free request that passes null where a TransactionRequest goes.
 */
package com.galvevik.mpossdk.message;

public class AppSettingsMessage extends BaseMessage{


    /**
     * Type 'S' with no body; encode sends length "000" and no additional data.
     */
    public AppSettingsMessage() {
        super((byte)'S', null);
    }
}
