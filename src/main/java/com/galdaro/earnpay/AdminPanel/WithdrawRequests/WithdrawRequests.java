/*
 * Lists pending withdraw requests on the shared list layout. The RecyclerView gets its adapter
 * only when VolleyData.getWithdrawRequests answers, which finds the view by id and fills it.
 */
package com.galdaro.earnpay.AdminPanel.WithdrawRequests;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.R;
import com.galdaro.earnpay.VolleyData;

/**
 * Admin: the pending withdraw requests, each accepted or declined from its row.
 */
public class WithdrawRequests extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.title_txt)).setText("Withdraw Requests");
        RecyclerView recyclerView = findViewById(R.id.list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Until this answer arrives the list has no adapter and shows nothing; a failed call
        // leaves it that way and shows a toast.
        VolleyData.getWithdrawRequests(this);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
