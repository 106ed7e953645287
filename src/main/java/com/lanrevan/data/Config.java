package com.lanrevan.data;

public class Config {
    /** The default address of the payment backend. */
    public static String getCacheIp() {
        return "https://api.pay.example";
    }
}
