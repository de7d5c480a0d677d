/*
 * Shows the user's coin balance and sends a withdrawal through VolleyData.withdrawMoney once a
 * method, an account and an amount are filled in and the amount does not exceed that balance. Both
 * the back button and the system back key open a new MainActivity and finish this screen. The
 * shared MyConstents timer is stopped on pause and rebuilt on resume, but only while it is running
 * for a deactivated account.
 */
package com.galdaro.earnpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;

/**
 * Asks for a withdrawal to Paytm, PayPal or Bitcoin; the backend takes it from the balance and
 * keeps it as a pending request.
 */
public class WithdrawMoney extends AppCompatActivity {

    private RadioGroup withdraw_method;
    private EditText withdraw_account, withdraw_amount;
    private ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_money);
        back_btn = findViewById(R.id.back_btn);
        withdraw_method = findViewById(R.id.withdraw_method);
        withdraw_account = findViewById(R.id.withdraw_account);
        withdraw_amount = findViewById(R.id.withdraw_amount);
        ((TextView) findViewById(R.id.withdraw_balance_txt)).setText("Total Balance : " + MyConstents.user_total_balance + " Coins.");

        findViewById(R.id.withdraw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when no method is chosen, so the check below
                // treats that like an empty field.
                int method_id = withdraw_method.getCheckedRadioButtonId();
                String account = withdraw_account.getText().toString();
                String amount = withdraw_amount.getText().toString();
                if (method_id == -1 || account.equals("") || amount.equals("")) {
                    Toast.makeText(WithdrawMoney.this, "Fields can't be empty", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(amount) > Double.parseDouble(MyConstents.user_total_balance)) {
                    // The entered amount and the stored balance string are both compared as
                    // doubles, so an amount of 50 against a balance of "49.5" ends here.
                    Toast.makeText(WithdrawMoney.this, "Failed! Insufficient balance", Toast.LENGTH_SHORT).show();
                } else {
                    // The type sent to the backend is the chosen radio button's visible label, so
                    // changing a label in the layout changes what the backend receives.
                    String type = ((RadioButton) findViewById(method_id)).getText().toString();
                    VolleyData.withdrawMoney(WithdrawMoney.this, type, account, amount);
                }
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to a new MainActivity rather than the previous one, the same as
                // onBackPressed below.
                startActivity(new Intent(WithdrawMoney.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(WithdrawMoney.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is stopped only for a deactivated account while it runs; is_timer_running is
        // left true so that onResume knows to restart it.
        if (MyConstents.is_timer_running && MyConstents.account_status.equals("Deactivated")) {
            MyConstents.timer.purge();
            MyConstents.timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyConstents.is_timer_running && MyConstents.account_status.equals("Deactivated")) {
            // A cancelled java.util.Timer cannot schedule new tasks, so a new one must be built
            // before activateTimer runs again.
            MyConstents.timer = new Timer();
            MyConstents.activateTimer(this);
        }
    }
}
