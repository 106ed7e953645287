/*
 * Carries one payment's outcome to the caller's handler: a result code, such as 603 for a
 * cancelled payment in the tests, the order's transaction id and item name, the price as text and
 * a description. It has only plain fields with getters and setters and makes no checks.
 */
package com.lanrevan.interfaceClass;

/**
 * The result of one payment as the caller's handler receives it.
 */
public class BlueMessage {
    private int code;
    private String transactionId;
    private String propsName;
    private String price;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPropsName() {
        return propsName;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
