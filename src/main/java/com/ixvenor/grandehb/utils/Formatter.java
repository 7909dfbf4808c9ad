/*
 * Wraps a section name in brackets: "main" becomes "[main]".
 */
package com.ixvenor.grandehb.utils;

public class Formatter {
    public static String formatSection(String section) {
        return "[" + section + "]";
    }
}
