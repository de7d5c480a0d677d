/*
 * Decides at launch whether sign-in is needed and, if so, runs Google or Facebook sign-in. It
 * stores itself in MyConstents.splash_activity so that the sign-in reply in VolleyData can close
 * it after opening MainActivity. All activity results come back through onActivityResult. That
 * method tells the Google result, a picked profile picture and the Facebook login apart by request
 * code, so each new request code needs its own branch ahead of the Facebook fallback.
 */
package com.galdaro.earnpay.SignIn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.galdaro.earnpay.GlobalWidgets;
import com.galdaro.earnpay.MainActivity;
import com.galdaro.earnpay.MemoryData;
import com.galdaro.earnpay.MyConstents;
import com.galdaro.earnpay.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * The launcher. A saved email goes straight on to MainActivity; otherwise the user signs in with
 * Google or Facebook, and UpdateProfile finishes the sign-in.
 */
public class SplashScreen extends AppCompatActivity {

    /**
     * Google's sign-in result comes back under this code in onActivityResult.
     */
    private static final int GOOGLE_SIGN_IN = 1;
    // UpdateProfile's picture picker answers under this request code.
    private static final int PICK_PROFILE_PICTURE = 2;
    private GoogleSignInClient googleSignInClient;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Set before the saved-email check, so the static always points at the most recently
        // created splash screen.
        MyConstents.splash_activity = this;

        // A non-empty saved email means a user signed in on an earlier launch.
        if (!MemoryData.getEmail(this).equals("")) {
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
            finish();
            // Returning skips all the sign-in setup below, since this screen is already finishing.
            return;
        }

        // Asks Google for the account email on top of the default profile.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        findViewById(R.id.google_sign_in_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(googleSignInClient.getSignInIntent(), GOOGLE_SIGN_IN);
            }
        });

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Fetches the user's profile as JSON with the new access token; the answer arrives
                // asynchronously and is passed on as text.
                GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        MyConstents.signInWithFB(SplashScreen.this, object.toString());
                    }
                }).executeAsync();
            }

            // A cancelled login leaves the user on this screen with no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(SplashScreen.this, "Failed! Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.fb_sign_in_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(SplashScreen.this, Arrays.asList("email", "public_profile"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN) {
            // The Google task is passed on without checking resultCode here.
            MyConstents.signInWithGoogle(this, GoogleSignIn.getSignedInAccountFromIntent(data));
        } else if (requestCode == PICK_PROFILE_PICTURE) {
            // A cancelled pick or an empty result keeps any picture chosen earlier.
            if (resultCode == RESULT_OK && data != null) {
                MyConstents.Selected_Profile_Image_Uri = data.getData();
                Picasso.get().load(data.getData()).into(GlobalWidgets.Update_Profile_Dialog_Dp);
            }
        } else {
            // Every other request code is treated as the Facebook login and goes to its
            // CallbackManager, which fires the callback registered in onCreate.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
