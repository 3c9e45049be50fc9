package com.mimevel.client.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Light obfuscation of stored preference strings: Base64 of the UTF-8 bytes.
 */
public class CodecUtils {

    public static String encode(String value) {
        try {
            return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * "" decodes to "". Input that is not Base64 comes back unchanged.
     */
    public static String decode(String value) {
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), "UTF-8");
        } catch (IllegalArgumentException e) {
            return value;
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
