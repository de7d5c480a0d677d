/*
 * Loads every user once from the backend and shows only those whose email, name, mobile and
 * referral code contain the search text. VolleyData.getAllUsers answers through showUsers, which
 * swaps in the full list. Each keystroke and each new list run filter, which builds a fresh list
 * of matches and hands it to the adapter, so the full list itself is never narrowed.
 */
package com.galdaro.earnpay.AdminPanel.ViewUser;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.R;
import com.galdaro.earnpay.VolleyData;

import java.util.ArrayList;
import java.util.List;

/**
 * Admin: every user, narrowed by what is typed in the search field.
 */
public class ViewUser extends AppCompatActivity {

    /**
     * Starts empty, so a search typed before the backend answers finds nothing; showUsers replaces
     * it as a whole.
     */
    private List<ViewUserList> users = new ArrayList<>();
    private ViewUserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_user);
        RecyclerView recyclerView = findViewById(R.id.view_user_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ViewUserAdapter(users, this);
        recyclerView.setAdapter(adapter);
        VolleyData.getAllUsers(this);

        EditText search = findViewById(R.id.view_user_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().toLowerCase());
            }
        });
    }

    public void showUsers(List<ViewUserList> users) {
        this.users = users;
        // Reapplies whatever was typed while the list was loading, so the search box and the rows
        // agree.
        filter(((EditText) findViewById(R.id.view_user_search)).getText().toString().toLowerCase());
    }

    private void filter(String text) {
        List<ViewUserList> found = new ArrayList<>();
        for (ViewUserList user : users) {
            // The fields are joined with spaces and lowercased, so a query can span two fields:
            // name "John Smith" and mobile "9876" give "... john smith 9876 ...", which contains
            // "smith 98". An empty search matches every user.
            if ((user.getEmail() + " " + user.getName() + " " + user.getMobile() + " " + user.getReferral_code()).toLowerCase().contains(text)) {
                found.add(user);
            }
        }
        adapter.updateList(found);
    }
}
