/*
 * Lets the user earn by retyping a six-character code generated on the device. The code is kept in
 * MyConstents.generated_captcha and checked on the device when the user submits. Only a match
 * calls VolleyData.fillCaptcha, whose answer updates the fills left and the earnings, then calls
 * showCaptcha to draw the next code. While a deactivated account's timer is running, this screen
 * stops it on pause and restarts it on resume.
 */
package com.galdaro.earnpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;
import java.util.Timer;

/**
 * Shows a generated captcha; typing it right credits the backend's captcha amount and uses one of
 * today's fills.
 */
public class CaptchaFill extends AppCompatActivity {

    private static final String CAPTCHA_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    private TextView captcha_txt, available_captcha_txt, captcha_earnings_txt;
    private EditText captcha_edittxt;
    private ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha_fill);
        back_btn = findViewById(R.id.back_btn);
        captcha_txt = findViewById(R.id.captcha_txt);
        available_captcha_txt = findViewById(R.id.available_captcha_txt);
        captcha_earnings_txt = findViewById(R.id.captcha_earnings_txt);
        captcha_edittxt = findViewById(R.id.captcha_edittxt);
        showCaptcha();

        findViewById(R.id.captcha_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String typed_captcha = captcha_edittxt.getText().toString();
                // The checks run in this order, so with no fills left even a correct code is
                // refused, and an empty box is reported before a mismatch.
                if (MyConstents.available_capthca_fill == 0) {
                    Toast.makeText(CaptchaFill.this, "No more captcha available for today.Please Come back tomorrow", Toast.LENGTH_LONG).show();
                } else if (typed_captcha.equals("")) {
                    Toast.makeText(CaptchaFill.this, "Failed! Please enter the captcha", Toast.LENGTH_SHORT).show();
                } else if (!typed_captcha.equals(MyConstents.generated_captcha)) {
                    // Reached on a mismatch; the comparison is case-sensitive, so for a shown code
                    // "aB3kQx", typing "ab3kqx" fails.
                    Toast.makeText(CaptchaFill.this, "Failed! Wrong captcha", Toast.LENGTH_SHORT).show();
                } else {
                    // The fills-left count and the shown code change only in this call's reply,
                    // through showCaptcha.
                    VolleyData.fillCaptcha(CaptchaFill.this);
                }
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CaptchaFill.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Generates a new captcha and shows it with the fills left and the earnings.
     */
    public void showCaptcha() {
        Random random = new Random();
        StringBuilder captcha = new StringBuilder();
        // Each of the six positions is drawn independently, so a character may repeat.
        for (int i = 0; i < 6; i++) {
            captcha.append(CAPTCHA_CHARACTERS.charAt(random.nextInt(CAPTCHA_CHARACTERS.length())));
        }
        // Stored globally because the submit handler compares the typed text against this value,
        // not against the label.
        MyConstents.generated_captcha = captcha.toString();
        captcha_txt.setText(MyConstents.generated_captcha);
        // Clears the previous attempt, so the next code starts from an empty box.
        captcha_edittxt.setText("");
        available_captcha_txt.setText("Available Captcha : " + MyConstents.available_capthca_fill);
        captcha_earnings_txt.setText("Captcha Earnings : " + MyConstents.captcha_fill_earnings + " Coins.");
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(CaptchaFill.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Acts only when the activation timer was started and the account is still deactivated;
        // otherwise the timer is left alone.
        if (MyConstents.is_timer_running && MyConstents.account_status.equals("Deactivated")) {
            MyConstents.timer.purge();
            MyConstents.timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyConstents.is_timer_running && MyConstents.account_status.equals("Deactivated")) {
            // A cancelled java.util.Timer cannot schedule tasks again, so a new one is made before
            // activateTimer runs.
            MyConstents.timer = new Timer();
            MyConstents.activateTimer(this);
        }
    }
}
