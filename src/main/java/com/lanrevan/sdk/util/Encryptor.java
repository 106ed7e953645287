/*
 * Hashes five request fields into one digest text.
 */
package com.lanrevan.sdk.util;

import java.security.MessageDigest;

public class Encryptor {
    /** The MD5 of the five fields joined, in lower-case hex, as the backend checks it. */
    public static String encrypt(String referenceId, String transactionId, String msisdn,
            String deviceId, String smsId) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The fields are joined with no separator, and a null field joins as the text null.
            byte[] digest = md5.digest((referenceId + transactionId + msisdn + deviceId + smsId)
                    .getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0..255, so byte -1 becomes ff and byte 10 becomes 0a: always two
                // digits, 32 for the 16-byte digest.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
