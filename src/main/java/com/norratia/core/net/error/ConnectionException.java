/*
 * IOException for connection failures that keeps the underlying cause.
 */
package com.norratia.core.net.error;

import java.io.IOException;

public class ConnectionException extends IOException {
    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
