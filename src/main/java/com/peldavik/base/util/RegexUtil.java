package com.peldavik.base.util;

/**
 * Input checks of the filter menus.
 */
public class RegexUtil {

    /**
     * True when str has only the digits 0-9; an empty string passes, so a bound may be left
     * blank.
     */
    public static boolean checkIsNum(String str) {
        return str != null && str.matches("[0-9]*");
    }
}
