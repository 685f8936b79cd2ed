package com.dorralix.o2o.client.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters. Pure Java, so the server can check a token with the same call.
 */
public class SecurityUtils {

    /**
     * The secret shared with the server; it is appended to the signed text and never sent.
     */
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * MD5 (lower-case hex) of exactly the given parameters sorted by key, joined as
     * "k1=v1&k2=v2...", followed by APP_SECRET.
     */
    public static String getToken(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts keys in case-sensitive String order, so "B" comes before "a". A null
        // key throws here. For example, {b=2, a=1} gives "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The secret follows the last value directly, with no separator.
        text.append(APP_SECRET);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, leading zero kept, giving 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not reached there.
            throw new IllegalStateException(e);
        }
    }
}
