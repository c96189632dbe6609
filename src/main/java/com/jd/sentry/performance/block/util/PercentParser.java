/*
 * Converts a string like "0.25%" to a whole-number percent: the last character is dropped, the
 * rest is multiplied by 100, truncated and made positive ("-0.5%" gives "50"); null, empty,
 * one-character or unparseable input gives "0".
 */
package com.jd.sentry.performance.block.util;

import android.text.TextUtils;

public class PercentParser {

    public static String parsePercent(String percent){
        if(!TextUtils.isEmpty(percent)){
            try{
                if(percent.length() >= 2){
                    double i = Double.parseDouble(percent.substring(0, percent.length() - 1));
                    return String.valueOf(Math.abs((int) (i * 100)));
                }

            }catch(Exception ex){
                return "0";
            }
        }

        return "0";
    }

}
