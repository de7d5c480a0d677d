/*
 * Runs each spin on the device. It picks a prize, adds it to MyConstents.spin_total_points, takes
 * one spin off MyConstents.spin_available_spin, redraws the counts and then sends both new totals
 * to the backend. The screen never waits for the backend, whose reply is not read. Like the other
 * earning screens, it stops a deactivated account's timer on pause and starts a new one on resume.
 */
package com.galdaro.earnpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;
import java.util.Timer;

/**
 * Each spin picks a prize at random, adds its points and uses one of today's spins; the backend
 * keeps both.
 */
public class SpinEarn extends AppCompatActivity {

    /**
     * Eight equally likely slots, two of them 0, so a spin wins nothing one time in four; the
     * average win is 125 / 8 = 15.625 points.
     */
    private final int[] prizes = {5, 10, 0, 20, 15, 50, 25, 0};
    private TextView available_spins_txt, spin_points_txt, spin_result_txt;
    private ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_earn);
        back_btn = findViewById(R.id.back_btn);
        available_spins_txt = findViewById(R.id.available_spins_txt);
        spin_points_txt = findViewById(R.id.spin_points_txt);
        spin_result_txt = findViewById(R.id.spin_result_txt);
        showSpins();

        findViewById(R.id.spin_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyConstents.spin_available_spin == 0) {
                    Toast.makeText(SpinEarn.this, "No more spins available for today.Please Come back tomorrow", Toast.LENGTH_LONG).show();
                } else {
                    // Example: nextInt(8) returning 5 picks 50, so a total of 120 becomes 170 and
                    // 3 spins left become 2.
                    int won_points = prizes[new Random().nextInt(prizes.length)];
                    MyConstents.spin_total_points = MyConstents.spin_total_points + won_points;
                    MyConstents.spin_available_spin = MyConstents.spin_available_spin - 1;
                    spin_result_txt.setText("You've won " + won_points + " points");
                    showSpins();
                    // Sends the totals as they are after the change, not the prize, so the backend
                    // stores what this screen now shows.
                    VolleyData.updateSpins(SpinEarn.this);
                }
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SpinEarn.this, MainActivity.class));
                finish();
            }
        });
    }

    private void showSpins() {
        available_spins_txt.setText("Available Spins : " + MyConstents.spin_available_spin);
        spin_points_txt.setText("Total Points : " + MyConstents.spin_total_points);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(SpinEarn.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (MyConstents.is_timer_running && MyConstents.account_status.equals("Deactivated")) {
            MyConstents.timer.purge();
            MyConstents.timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyConstents.is_timer_running && MyConstents.account_status.equals("Deactivated")) {
            MyConstents.timer = new Timer();
            MyConstents.activateTimer(this);
        }
    }
}
