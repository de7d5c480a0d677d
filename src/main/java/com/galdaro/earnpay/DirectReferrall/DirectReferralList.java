/*
 * Holds one referred user's name, email, mobile and profile image path as strings. The class is
 * final, with private fields and no setters, so the values never change after construction. An
 * empty profile_img tells DirectReferralAdapter to skip the image load.
 */
package com.galdaro.earnpay.DirectReferrall;

public final class DirectReferralList {

    private String username,email,mobile,profile_img;

    public DirectReferralList(String username, String email, String mobile,String profile_img) {
        this.username = username;
        this.email = email;
        this.mobile = mobile;
        this.profile_img = profile_img;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProfile_img() {
        return profile_img;
    }
}
