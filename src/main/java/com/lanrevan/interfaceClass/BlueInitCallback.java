/*
 * Receives Client.init's outcome: "200" when the config loaded, else "404".
 */
package com.lanrevan.interfaceClass;

public interface BlueInitCallback {
    void initComplete(String loginResult, String resultDesc);
}
