/*
 * Immutable row for one network level, holding its active-user count and earnings as the strings
 * received.
 */
package com.galdaro.earnpay.MyNetwork;

public final class MyNetworkList {

    private String active,earnings;

    public MyNetworkList(String active, String earnings) {
        this.active = active;
        this.earnings = earnings;
    }

    public String getActive() {
        return active;
    }

    public String getEarnings() {
        return earnings;
    }
}
