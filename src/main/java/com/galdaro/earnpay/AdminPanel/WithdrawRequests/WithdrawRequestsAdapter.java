/*
 * Lists pending withdraw requests for an admin, with Accept and Decline buttons on each row. A
 * click shows a blocking progress dialog and POSTs the request's sno, email, amount and a type of
 * "accept" or "decline" to the same endpoint. On any response the row is removed from the shared
 * list and all rows redraw. On a network error the dialog closes, a toast appears and the row
 * stays.
 */
package com.galdaro.earnpay.AdminPanel.WithdrawRequests;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galdaro.earnpay.VolleyData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawRequestsAdapter extends RecyclerView.Adapter<WithdrawRequestsAdapter.viewHolder> {

    List<WithdrawRequestsList> list;

    Context context;

    public WithdrawRequestsAdapter(List<WithdrawRequestsList> list,Context context) {
        this.list = list;

        this.context = context;
    }

    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdraw_requests_adapter_layout,null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {

        // Declared final so the click listeners and getParams can read this row's data after
        // onBindViewHolder returns.
        final WithdrawRequestsList items = list.get(position);

        holder.type.setText("Method : "+ items.getType());
        holder.amount.setText("Amount : "+ items.getAmount());
        // Every payout field is shown whatever the method, so fields that don't apply to this
        // request appear with whatever value the item holds.
        holder.paytm_number.setText("Paytm Number : "+ items.getPaytm_number());
        holder.paypal_email.setText("Paypal Email : "+ items.getPaypal_email());
        holder.bitcoin_address.setText("Bitcoin Address : "+ items.getBitcoin_address());

        holder.emaill.setText("Email : "+items.getEmail());

        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog cannot be cancelled, it blocks the screen until either the
                // success or the error callback dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...");
                progressDialog.show();

                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://rewards.example/EarnPay/Admin/withdraw_request_status.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw server reply is only logged. Any reply that Volley treats as
                        // success counts as accepted, whatever its content.
                        Log.e("ljaskhdkasdsa","a"+response);
                        Toast.makeText(context, "Request Accepted", Toast.LENGTH_SHORT).show();
                       // Removes by the position captured when this row was bound, then redraws
                       // the whole list rather than animating a single removal.
                       list.remove(position);
                        notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }) {

                    // Volley sends this map form-encoded as the POST body. sno identifies the
                    // request, and type tells the server which action to take.
                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> map = new HashMap<>();
                        map.put("type", "accept");
                        map.put("amount", items.getAmount());
                        map.put("email", items.getEmail());
                        map.put("sno", items.getSno());

                        return map;
                    }
                };

                RequestQueue requestQueue = VolleyData.requestQueue(context);
                requestQueue.add(stringRequest);

            }
        });

        // Mirrors the accept handler exactly, except that it sends type "decline" and shows a
        // different toast.
        holder.decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...");
                progressDialog.show();

                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://rewards.example/EarnPay/Admin/withdraw_request_status.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ljaskhdkasdsa","a"+response);
                        Toast.makeText(context, "Request Declined", Toast.LENGTH_SHORT).show();
                        // Same removal as the accept path, by the position captured at bind time.
                        list.remove(position);
                        notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the row is kept, so the admin can try again.
                        progressDialog.dismiss();
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> map = new HashMap<>();
                        map.put("type", "decline");
                        map.put("amount", items.getAmount());
                        map.put("email", items.getEmail());
                        map.put("sno", items.getSno());

                        return map;
                    }
                };

                RequestQueue requestQueue = VolleyData.requestQueue(context);
                requestQueue.add(stringRequest);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches each row's views once, so binding does not repeat the findViewById lookups.
     */
    class viewHolder extends RecyclerView.ViewHolder {

        TextView type,paytm_number,bitcoin_address,paypal_email,amount,emaill;
        Button accept,decline;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            type = itemView.findViewById(R.id.method);
            paytm_number = itemView.findViewById(R.id.paytm_number);
            bitcoin_address = itemView.findViewById(R.id.bitcoin_address);
            paypal_email = itemView.findViewById(R.id.paypal_email);

            accept = itemView.findViewById(R.id.accept_btn);
            decline = itemView.findViewById(R.id.decline_btn);

            amount = itemView.findViewById(R.id.amount);

            emaill = itemView.findViewById(R.id.emaill);
        }
    }
}
