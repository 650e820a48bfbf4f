/*
 * A bodiless request that PublicKeysResponse creates for each public-keys exchange.
 */
package com.galvevik.mpossdk.message;

public class PublicKeysMessage extends BaseMessage{


    /**
     * Type 'P' with no body; encode sends length "000".
     */
    public PublicKeysMessage() {
        super((byte)'P', null);
    }
}
