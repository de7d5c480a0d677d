/*
 * A dialog that finishes sign-in by collecting a full name, a mobile number and an optional
 * referral code, with the email and an initial name passed in by the caller. Choosing a new
 * picture is handed to the hosting activity through a content chooser, and any image URI already
 * held in MyConstents is shown on open. Continue checks the fields in order and, only when all
 * checks pass, hands the email and entered values to VolleyData.signIn.
 */
package com.galdaro.earnpay.SignIn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdaro.earnpay.GlobalWidgets;
import com.galdaro.earnpay.MyConstents;
import com.galdaro.earnpay.R;
import com.galdaro.earnpay.VolleyData;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpdateProfile extends Dialog {

    public Context context;
    private EditText fullname,mobile,referal_code;
    private TextView change_profile_pic;
    private Button continue_btn;
    private String email,fullname_txt;
    private CircleImageView profile_pic;


    /**
     * Leaves context, email and the initial name unset; onCreate and both click listeners rely on
     * them, so only the four-argument constructor prepares the dialog fully.
     */
    public UpdateProfile(Context context) {
        super(context);
    }
    public UpdateProfile(Context context, int themeResId,String email,String fullname) {
        super(context, themeResId);
        this.context = context;
        this.email = email;
        this.fullname_txt = fullname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing this flag lets the dialog window take focus, so the text fields can receive
        // typing and the soft keyboard.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setContentView(R.layout.update_profile_dialog_layout);

        // The picture view goes into a static field instead of an instance field, so code outside
        // this dialog can reach it while the dialog is open.
        GlobalWidgets.Update_Profile_Dialog_Dp = findViewById(R.id.update_profile_dp);
        change_profile_pic = findViewById(R.id.update_profile_change_dp);
        fullname = findViewById(R.id.update_profile_fullname);
        mobile = findViewById(R.id.update_profile_mobile);
        referal_code = findViewById(R.id.update_profile_referal_code);
        continue_btn = findViewById(R.id.update_profile_continue);
        fullname.setText(fullname_txt);

        if (MyConstents.Selected_Profile_Image_Uri!=null){
            Picasso.get().load(MyConstents.Selected_Profile_Image_Uri).into(GlobalWidgets.Update_Profile_Dialog_Dp);
        }

        change_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to the hosting activity under request code 2, not to this
                // dialog, which is why the context must be an Activity for the cast to work.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                ((Activity) context).startActivityForResult(Intent.createChooser(intent,"Select Picture"),2);
            }
        });

        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fullname_,mobile_,referal_code_;
                fullname_ = fullname.getText().toString();
                mobile_ = mobile.getText().toString();
                referal_code_ = referal_code.getText().toString();

                // Checks run in order and stop at the first failure: a mobile entry of "98765" has
                // length 5 and shows the wrong-number message, while the referral code is never
                // checked and may be empty.
                if (fullname_.equals("")){
                    Toast.makeText(context, "Failed! Please enter your Fullname ", Toast.LENGTH_SHORT).show();
                }else if (mobile_.equals("")){
                    Toast.makeText(context, "Failed! Please enter your Mobile Number ", Toast.LENGTH_SHORT).show();
                }else if (mobile_.length() != 10){
                    Toast.makeText(context, "Failed! You have entered wrong mobile number", Toast.LENGTH_SHORT).show();
                }else {
                    VolleyData.signIn(context,email,fullname_,mobile_,referal_code_);
                }
            }
        });

    }
}
