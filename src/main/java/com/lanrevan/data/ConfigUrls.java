package com.lanrevan.data;

public class ConfigUrls {
    /** Where a payment's result is asked for. */
    public static String getStatUrl() {
        return "https://stat.pay.example/query";
    }

    /** Where a charge is sent. */
    public static String getChargeApiUrl() {
        return Config.getCacheIp() + "/charge";
    }
}
