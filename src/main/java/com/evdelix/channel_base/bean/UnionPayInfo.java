/*
 * Carries one purchase as the game describes it: product, amounts, role, server, order number,
 * token, callback URL and currency. It holds no logic; every setter stores its argument unchanged,
 * so nothing here checks that the numbers agree or that needed fields are set. Unset Strings read
 * as null and unset ints as 0.
 */
package com.evdelix.channel_base.bean;

/**
 * A purchase as the game asks for it; totleChange is the total in fen.
 */
public class UnionPayInfo {
    private String productId;
    /**
     * No conversion between rate, productAccount and totleChange happens in this class; each is
     * stored as given.
     */
    private int rate;
    private int productAccount;
    private String productDesc;
    private String productName;
    private String roleName;
    private String roleId;
    /**
     * The one snake_case field; its getter and setter keep that spelling.
     */
    private int platform_id;
    /**
     * In fen, so a 6 yuan purchase is stored as 600; an int holds totals up to 2147483647 fen.
     */
    private int totleChange;
    private String serverId;
    private String outTradeNo;
    private String accessToken;
    private String callBackUrl;
    /**
     * Free text; nothing here checks it against any list of currency codes.
     */
    private String currencyCode;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getProductAccount() {
        return productAccount;
    }

    public void setProductAccount(int productAccount) {
        this.productAccount = productAccount;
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

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(int platform_id) {
        this.platform_id = platform_id;
    }

    public int getTotleChange() {
        return totleChange;
    }

    public void setTotleChange(int totleChange) {
        this.totleChange = totleChange;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
