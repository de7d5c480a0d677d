/*
 * A plain holder for five strings of a push notification: title, message, icon URL, an action and
 * where that action leads. Each field is null until its setter runs, and nothing is checked on the
 * way in or out.
 */
package com.galdaro.earnpay.FCM;

/**
 * What a push carries into NotificationUtils.
 */
public class NotificationVO {

    private String title, message, iconUrl, action, actionDestination;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionDestination() {
        return actionDestination;
    }

    public void setActionDestination(String actionDestination) {
        this.actionDestination = actionDestination;
    }
}
