package com.lanrevan.pay;

public class ClientHelper {
    /** The current time in whole hours, the unit PayController.loadConfig compares. */
    public static int generateSystemTime() {
        return (int) (System.currentTimeMillis() / 3600000L);
    }
}
