/*
 * Holds one offer as six strings: image source, link, coin amount, package name, details text and
 * display name. No setters exist, so values are fixed at construction.
 */
package com.galdaro.earnpay.Offerwall;

public final class OfferwallList {

    private String app_img;
    private String app_link;
    private String win_amount;
    private String app_package;
    private String details;
    private String get_app_name;

    /**
     * All six arguments are positional strings, so swapping two still compiles. The last one is
     * the name shown in the row.
     */
    public OfferwallList(String app_img,String app_link,String win_amount,String app_package,String details,String get_app_name)
    {
        this.app_img=app_img;
        this.app_link=app_link;
        this.win_amount=win_amount;
        this.app_package=app_package;
        this.details=details;
        this.get_app_name=get_app_name;
    }

    public String getApp_img() {
        return app_img;
    }
    public String getApp_link() {
        return app_link;
    }
    public String getWin_amount() {
        return win_amount;
    }
    public String getApp_package() {
        return app_package;
    }
    public String getDetails() {
        return details;
    }
    public String getGet_app_name() {
        return get_app_name;
    }
}
