/*
 * Checked failure of a charge step; its message becomes the reported text.
 */
package com.lanrevan.sdk.exception;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
