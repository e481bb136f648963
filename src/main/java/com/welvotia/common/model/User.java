/*
 * One shared instance is created at class load, and the login callback writes its public userId.
 */
package com.welvotia.common.model;

// The signed-in user, set by the aggregator at login.
public class User {
    private static final User INSTANCE = new User();

    public String userId;

    public static User getInstance() {
        return INSTANCE;
    }
}
