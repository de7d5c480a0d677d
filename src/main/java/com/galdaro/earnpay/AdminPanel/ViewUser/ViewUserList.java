/*
 * Holds one user's details for ViewUserAdapter as plain strings, set in the constructor and read
 * through getters. refferd_usr keeps all referred users in one string, which the adapter splits on
 * ",," to count them.
 */
package com.galdaro.earnpay.AdminPanel.ViewUser;

public class ViewUserList {

    String      email,name,mobile,total_money,referral_code,refferd_usr;

    public ViewUserList(String email, String name, String mobile, String total_money, String referral_code,String refferd_usr) {
        this.email = email;
        this.name = name;
        this.mobile = mobile;
        this.total_money = total_money;
        this.referral_code = referral_code;
        this.refferd_usr = refferd_usr;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getRefferd_usr() {
        return refferd_usr;
    }
}
