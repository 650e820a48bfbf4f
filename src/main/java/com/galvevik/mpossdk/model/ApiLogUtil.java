/*
 * Provides logging helpers under one Android log tag and a join that concatenates strings, which
 * HttpRequestClient uses to rebuild response bodies.
 */
package com.galvevik.mpossdk.model;

import android.util.Log;

import java.io.Serializable;
import java.util.List;

public class ApiLogUtil implements Serializable{

    public static void logVerbose(String msg) {
        Log.v("mPOS_API", msg);

    }

    public static void logInfo(String msg) {
        Log.i("mPOS_API", msg);
    }

    public static String join(List<String> valueList){
        if(valueList == null)
            return null;

        if(valueList.size() == 0)
            return "";

        // The buffer is sized to the total length first, so it never regrows; ["a","\r","bc","\r"]
        // gives 5 and then a\rbc\r.
        int length = 0;

        for (String value : valueList)
            length += value.length();

        StringBuffer valueBuilder = new StringBuffer(length);

        for(String value : valueList)
            valueBuilder.append(value);

        return valueBuilder.toString();
    }


}
