// Stand-in for Google Sign-In (not rebuilt): the sign-in screen is an Intent whose result carries the
// account as the extras "email", "display_name" and "photo_url".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
