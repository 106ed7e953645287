/*
 * Holds the payment texts in a fixed array of 35 slots looked up by number; slots the static block
 * does not fill stay null.
 */
package com.lanrevan.data;

/**
 * The texts the payment screens show, by number.
 */
public class Texts {
    private static final String[] TEXTS = new String[35];

    static {
        TEXTS[0] = "OK";
        TEXTS[1] = "Cancel";
        TEXTS[6] = "Loading...";
        TEXTS[8] = "Please enter the card number";
        TEXTS[10] = "Processing payment...";
        TEXTS[11] = "Please wait...";
        TEXTS[14] = "Payment succeeded";
        TEXTS[15] = "Payment failed";
        TEXTS[18] = "Thank you, your payment was successful.";
        TEXTS[25] = "Payment cancelled";
        TEXTS[34] = "Card number";
    }

    public static String get(byte id) {
        return TEXTS[id];
    }

    /**
     * Leaves msg untouched when it is null or no args are given, so a plain text holding % is
     * never parsed as a format.
     */
    public static String format(String msg, Object... args) {
        return msg == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
