/*
 * An immutable notification row of title, message and date strings, built from the backend's JSON
 * by VolleyData and shown by NotificationsAdapter.
 */
package com.galdaro.earnpay.Notifications;

public final class NotificationsList {

    private String title, message, date;

    public NotificationsList(String title, String message, String date) {
        this.title = title;
        this.message = message;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
