// Stand-in for Facebook login (not rebuilt): stands for the token and holds the user's JSON, which the
// Graph API would answer for it.
package com.facebook;

public class AccessToken {
    final String user;

    public AccessToken(String user) {
        this.user = user;
    }
}
