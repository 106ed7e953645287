/*
 * Carries one payment through the flow. The identity fields are fixed at construction, while
 * chargeNumber, status, queryCount and desc change as the flow moves on. The copy constructor
 * carries that changing state over to a new order. Each order hands out charge references from a
 * generator whose counter is shared by every order.
 */
package com.lanrevan.data;

import android.app.Activity;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One payment as the flow passes it around. chargeType is the pay path: 0 SMS, 1 12Call,
 * 2 TrueMoney.
 */
public class PayOrder {
    private final Activity activity;
    private final Handler handler;
    private final int chargeType;
    private final String transactionId;
    private final int price;
    private final int smsId;
    private final String propsName;
    private final String customerId;
    private final String publisher;
    private final boolean showUI;
    private String chargeNumber;
    private String msisdn;
    private int status;
    /**
     * Result queries left, 3 by default; UiUtils.queryResult stores count - 1 here each time it
     * asks again.
     */
    private int queryCount = 3;
    /**
     * Each order, copies included, gets a new generator, but all generators draw from one static
     * counter.
     */
    private final ReferenceGenerator referenceGenerator = new ReferenceGenerator();

    /** The text of the last result, shown by the result dialog and reported to the handler. */
    public String desc;

    public PayOrder(Activity activity, Handler handler, int chargeType, String transactionId, int price,
            int smsId, String propsName, String customerId, String publisher, String chargeNumber,
            boolean showUI) {
        this.activity = activity;
        this.handler = handler;
        this.chargeType = chargeType;
        this.transactionId = transactionId;
        this.price = price;
        this.smsId = smsId;
        this.propsName = propsName;
        this.customerId = customerId;
        this.publisher = publisher;
        this.chargeNumber = chargeNumber;
        this.showUI = showUI;
    }

    /**
     * Identity fields go through the main constructor, then msisdn, status, queryCount and desc
     * are copied; the copy gets its own ReferenceGenerator from the field initialiser.
     */
    public PayOrder(PayOrder other) {
        this(other.activity, other.handler, other.chargeType, other.transactionId, other.price,
                other.smsId, other.propsName, other.customerId, other.publisher, other.chargeNumber,
                other.showUI);
        this.msisdn = other.msisdn;
        this.status = other.status;
        this.queryCount = other.queryCount;
        this.desc = other.desc;
    }

    public Activity getActivity() {
        return activity;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getChargeType() {
        return chargeType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getPrice() {
        return price;
    }

    public int getSmsId() {
        return smsId;
    }

    public String getPropsName() {
        return propsName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getChargeNumber() {
        return chargeNumber;
    }

    public void setChargeNumber(String chargeNumber) {
        this.chargeNumber = chargeNumber;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getQueryCount() {
        return queryCount;
    }

    public void setQueryCount(int queryCount) {
        this.queryCount = queryCount;
    }

    public boolean isShowUI() {
        return showUI;
    }

    /**
     * Same value as isShowUI and needConfirm: all three follow the showUI given at construction.
     */
    public boolean isShowLoading() {
        return showUI;
    }

    /** An order shown to the user is confirmed by the user before it is charged. */
    public boolean needConfirm() {
        return showUI;
    }

    public ReferenceGenerator getReferenceGenerator() {
        return referenceGenerator;
    }

    /** Gives each charge of an order its own reference. */
    public static class ReferenceGenerator {
        private static final AtomicInteger COUNTER = new AtomicInteger();

        /**
         * Appends a process-wide counter to the id. The first call gives T1-1, and a later call
         * for any order gives the next number, such as T1-2 or T2-2. AtomicInteger keeps the
         * numbers distinct across charging threads.
         */
        public String generate(String transactionId) {
            return transactionId + "-" + COUNTER.incrementAndGet();
        }
    }
}
