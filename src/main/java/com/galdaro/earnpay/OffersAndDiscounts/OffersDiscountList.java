/*
 * An immutable offer: a title and details shown as text, an image URL for Picasso, and a link that
 * OffersDiscountAdapter opens with ACTION_VIEW when the row is tapped.
 */
package com.galdaro.earnpay.OffersAndDiscounts;

public final class OffersDiscountList {

    private String title, details, image, link;

    public OffersDiscountList(String title, String details, String image, String link) {
        this.title = title;
        this.details = details;
        this.image = image;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
