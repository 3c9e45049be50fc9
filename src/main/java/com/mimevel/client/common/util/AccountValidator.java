package com.mimevel.client.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Account rules of the register screen, and the joining of stored id lists.
 */
public class AccountValidator {

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobileNumber(String text) {
        return text.matches("1\\d{10}");
    }

    public static boolean isEmail(String text) {
        return text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 6 to 20 lower-case letters or digits.
     */
    public static boolean isAccountName(String text) {
        return text.matches("[a-z0-9]{6,20}");
    }

    public static String join(List<String> items, String separator) {
        StringBuilder joined = new StringBuilder();
        for (String item : items) {
            if (joined.length() > 0) {
                joined.append(separator);
            }
            joined.append(item);
        }
        return joined.toString();
    }

    /**
     * "" (the stored default) gives an empty list, not a list holding "".
     */
    public static List<String> split(String text, String separator) {
        if (text == null || text.length() == 0) {
            return new ArrayList<String>();
        }
        return new ArrayList<String>(Arrays.asList(text.split(separator)));
    }
}
