package com.evdelix.channel_base.bean;

/**
 * The content of the union server's login answer.
 */
public class UnionLoginInfo {
    /**
     * There are no setters; Gson fills these by field name from the login content.
     */
    private String union_user_id;
    private String access_token;

    public String getUnion_user_id() {
        return union_user_id;
    }

    public String getAccess_token() {
        return access_token;
    }
}
