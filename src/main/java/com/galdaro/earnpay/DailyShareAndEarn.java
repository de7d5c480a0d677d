/*
 * A dialog that opens the system share chooser with the invite text and link, then asks the
 * backend to record the share. It publishes its shares-left label through GlobalWidgets, so that
 * VolleyData.dailyShare can rewrite it when the answer comes back.
 */
package com.galdaro.earnpay;

import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * Shares the app's invite; the backend counts one of today's shares and credits it.
 */
public class DailyShareAndEarn extends Dialog {

    public DailyShareAndEarn(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_share_dialog_layout);
        // Must be set before any share, since the dailyShare reply writes to this view.
        GlobalWidgets.daily_share_left = findViewById(R.id.share_left_txt);
        GlobalWidgets.daily_share_left.setText("Shares left today : " + MyConstents.share_left);
        ((TextView) findViewById(R.id.app_installs_txt)).setText("App Installs : " + MyConstents.app_installs);

        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyConstents.share_left == 0) {
                    Toast.makeText(getContext(), "No more shares available for today.Please Come back tomorrow", Toast.LENGTH_LONG).show();
                } else {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, MyConstents.app_share_txt + "\n" + MyConstents.app_share_link);
                    getContext().startActivity(Intent.createChooser(sendIntent, "Share via"));
                    // Sent as soon as the chooser opens; MyConstents.share_left drops only when
                    // the backend answers with the new count, so until then the zero check above
                    // still sees the old value.
                    VolleyData.dailyShare(getContext());
                }
            }
        });
    }
}
