// Stand-in for Google Sign-In (not rebuilt): reads the account from the sign-in screen's result, and
// fails with ApiException when the result holds none.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new Task<>(null, new ApiException("12501: sign-in cancelled"));
        }
        String photo = data.getStringExtra("photo_url");
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("email"), data.getStringExtra("display_name"),
                photo == null ? null : Uri.parse(photo)), null);
    }
}
