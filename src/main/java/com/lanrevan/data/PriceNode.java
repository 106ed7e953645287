package com.lanrevan.data;

/**
 * One entry of the charge price list: the number a charge of that price goes to.
 */
public class PriceNode {
    private final String upNum;

    public PriceNode(String upNum) {
        this.upNum = upNum;
    }

    public String getUpNum() {
        return upNum;
    }
}
