/*
 * String constants for field keys such as "account_status" and "points". Some constant names
 * differ from their keys, e.g. SPIN_POINTS is "points" and REFERAL_CODE is "referal_code", so
 * search by constant name as well as by key.
 */
package com.galdaro.earnpay;

public final class VolleyPostConstents {


    public static final String ACOUNT_STATUS = "account_status";
    public static final String AVAILABLE_SPINS = "available_spins";
    public static final String FULL_NAME = "fullname";
    public static final String MOBILE="mobile";
    public static final String PROFILE_PIC="profile_pic";
    public static final String EMAIL="email";
    public static final String REFERAL_CODE="referal_code";
    public static final String SPIN_POINTS = "points";
    public static final String SPONSOR = "sponsor";
    public static final String AMOUNT = "amount";
}
