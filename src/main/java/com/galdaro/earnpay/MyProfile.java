/*
 * Lets the user view and edit their profile. The fields are prefilled from the cached MyConstents
 * values, the email from MemoryData, and the photo is loaded with Picasso. Update checks that
 * name, mobile and address are filled in, then POSTs them with the stored email through the shared
 * Volley queue while a blocking progress dialog is shown. Back opens MainActivity, and the shared
 * activation countdown is paused and resumed with this screen.
 */
package com.galdaro.earnpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class MyProfile extends AppCompatActivity {
    CircleImageView profile_pic;
    EditText fullname, mobile, adddress, referral_code;
    TextView email;
    Button update_btn;
    ImageView back_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        back_btn=findViewById(R.id.back_btn);
        fullname = findViewById(R.id.mp_fullname);
        mobile = findViewById(R.id.mp_mobile);
        referral_code = findViewById(R.id.mp_referral_code);
        adddress = findViewById(R.id.mp_address);

        email = findViewById(R.id.mp_email);
        profile_pic = findViewById(R.id.mp_profile_pic);
        update_btn = findViewById(R.id.update_profile_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyProfile.this,MainActivity.class));
                finish();
            }
        });
        // These cached values are only read here; a successful update does not write the edited
        // text back to them.
        fullname.setText(MyConstents.user_fullname);
        mobile.setText(MyConstents.user_mobile);
        adddress.setText(MyConstents.user_address);
        referral_code.setText(MyConstents.My_Referal_Code);

        email.setText(MemoryData.getEmail(MyProfile.this));
        Picasso.get().load(MyConstents.user_image_url).into(profile_pic);



        // The referral code is shown for reference only and is never sent in the update.
        referral_code.setEnabled(false);
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String fullname_txt = fullname.getText().toString();
                String mobile_txt = mobile.getText().toString();
                String address_txt = adddress.getText().toString();

                // All three fields must be non-empty. The check compares against "" exactly, so a
                // value made only of spaces passes.
                if ((!fullname_txt.equals(""))&&(!mobile_txt.equals(""))&&(!address_txt.equals("")))
                {


                    final ProgressDialog progressDialog = new ProgressDialog(MyProfile.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();

                    // The progress dialog cannot be cancelled and each listener dismisses it, so
                    // the screen stays blocked until the server answers or Volley reports an
                    // error.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://rewards-backend.example/api/update_profile.php", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any successful HTTP response counts as an update, and the response
                            // body is not read.
                            Toast.makeText(MyProfile.this, "Profile Updated", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Toast.makeText(MyProfile.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("fullname", fullname_txt);
                            params.put("mobile", mobile_txt);
                            params.put("address", address_txt);
                            params.put("email", MemoryData.getEmail(MyProfile.this));
                            return params;
                        }
                    };
                    VolleyData.requestQueue(MyProfile.this).add(stringRequest);

                }
                else
                {
                    Toast.makeText(MyProfile.this, "Fields can't be empty", Toast.LENGTH_SHORT).show();
                }

            }
        });



    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(MyProfile.this,MainActivity.class));
        finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The countdown is paused only while it is running and the account is not yet activated,
        // so a finished countdown is never touched again.
        if(MyConstents.is_timer_running) {
            if (MyConstents.account_status.equals("Deactivated")) {
                MyConstents.timer.purge();
                MyConstents.timer.cancel();
            }
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        if(MyConstents.is_timer_running) {
            if (MyConstents.account_status.equals("Deactivated")) {
                // A cancelled Timer cannot be scheduled again, so a new one is created, and
                // activateTimer continues from the value saved on the last tick.
                MyConstents.timer = new Timer();
                MyConstents.activateTimer(MyProfile.this);
            }
        }
    }
}
