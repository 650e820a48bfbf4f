/*
 * Only fixes the type byte; framing and encoding come from BaseMessage.
 */
package com.galvevik.mpossdk.message;

public class TerminalDataMessage extends BaseMessage{


    public TerminalDataMessage() {
        // Type '2' with no body; encode sends length "000".
        super((byte)'2', null);
    }
}
