/*
 * Builds a type 'Y' frame with no request, whose one-byte body selects the language: '0' for
 * "English" and '1' for anything else.
 */
package com.galvevik.mpossdk.message;

import java.io.ByteArrayOutputStream;

public class LanguageMessage extends BaseMessage{

    private String language;
    public LanguageMessage(String language) {
        super((byte)'Y', null);
        this.language = language;
    }

    @Override
    protected byte[] buildBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // equals is case-sensitive, so "english" sends '1'.
            if(this.language.equals("English")) {
                out.write('0');
            }else{
                out.write('1');
            }
        } catch (Exception ex) {
        }
        return out.toByteArray();
    }
}
