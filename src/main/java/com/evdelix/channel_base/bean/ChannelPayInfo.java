/*
 * Plain holder with getters and setters only; each field is set on its own, so an unset String
 * reads as null and an unset totleChange as 0.
 */
package com.evdelix.channel_base.bean;

/**
 * An order as the channel's pay call needs it, filled from the union server's order answer.
 */
public class ChannelPayInfo {
    /**
     * amount is kept as a String while totleChange is an int; they are set separately and nothing
     * here keeps them in step.
     */
    private String amount;
    private String callBackUrl;
    private String outTradeNo;
    private String productDesc;
    private String productName;
    /**
     * Spelled totleChange, matching the field of the same name in UnionPayInfo.
     */
    private int totleChange;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getTotleChange() {
        return totleChange;
    }

    public void setTotleChange(int totleChange) {
        this.totleChange = totleChange;
    }
}
