/*
 * Signs request parameters with MD5; only the keys listed are signed, whatever else params holds.
 */
package com.elmedex.fentavex.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpCommonUtil {

    /**
     * The request's signature: the MD5, in lower-case hex, of the named params sorted by key as
     * "k1=v1&k2=v2&" followed by "key=" and the sign key.
     */
    public static String getSignInfo(String signKey, List<String> keys, Map<String, String> params) {
        // Sorting a copy leaves the caller's list in its own order; the sort follows String order,
        // so upper-case keys come first.
        List<String> sorted = new ArrayList<>(keys);
        Collections.sort(sorted);
        StringBuilder text = new StringBuilder();
        for (String key : sorted) {
            // A missing or null value signs as empty. For example, keys b and a, with a=1 and no
            // b, give "a=1&b=&key=" followed by the sign key.
            String value = params.get(key);
            text.append(key).append('=').append(value == null ? "" : value).append('&');
        }
        text.append("key=").append(signKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
