/*
 * MPOSService reports each outcome here, as onFailed with a Status code and text or as onComplete
 * with an optional payload.
 */
package com.galvevik.mpossdk.api;

import android.support.annotation.Keep;

public interface MPOSServiceCallback {
    
    @Keep
    public void onFailed(int statusCode, String errorDescription);

    @Keep
    public void onComplete(int statusCode, String message, Object payload);

}
