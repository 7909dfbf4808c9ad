/*
 * Splits a string on "、", so "a、b" gives {"a","b"}; a null input or one without the separator
 * gives null.
 */
package com.ixvenor.grandehb.utils;

public class ConvertStrToArray {
    public static String[] convertStrToArray(String str){

        String[] strArray = null;
        if(str != null && str.contains("、")){
            strArray = str.split("、");
        }
       return strArray;//strArray即为需要的数组
    }
}
