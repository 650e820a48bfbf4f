/*
 * Builds a fixed request with no arguments, overriding no BaseMessage method.
 */
package com.galvevik.mpossdk.message;

public class MenuOffMessage extends BaseMessage{


    /**
     * Type 'F' with no body; encode sends length "000".
     */
    public MenuOffMessage() {
        super((byte)'F', null);
    }
}
