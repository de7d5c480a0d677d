/*
 * Shows one offer's details and, when its install button is pressed, reports the install to the
 * backend before opening the offer's link. The offer comes from MyConstents.offerwall_list at the
 * position given to the constructor. The button shows a non-cancelable progress dialog and posts
 * email, package name and amount through Volley. On success it opens the link with an ACTION_VIEW
 * intent and closes this dialog. On failure it only logs and shows a toast, and this dialog stays
 * open.
 */
package com.galdaro.earnpay.Offerwall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galdaro.earnpay.MemoryData;
import com.galdaro.earnpay.MyConstents;
import com.galdaro.earnpay.MyProgressDialog;
import com.galdaro.earnpay.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galdaro.earnpay.VolleyData;

import java.util.HashMap;
import java.util.Map;

public class TCDialog extends Dialog {

    TextView details;
    Button install_btn;
    int position;

    public TCDialog(@NonNull Context context,int position) {
        super(context);
        this.position=position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_dialog_layout);
        details = findViewById(R.id.install_details);
        install_btn = findViewById(R.id.app_install_btn);

        // The lookup happens in onCreate, on first show, not in the constructor. A position past
        // the end of the list throws here.
        final OfferwallList list=MyConstents.offerwall_list.get(position);
        details.setText(list.getDetails());

        install_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MyProgressDialog progressDialog=new MyProgressDialog(getContext());
                // The progress dialog can't be cancelled, so the user can't back out while the
                // request is pending. Each of the two listeners dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
                StringRequest stringRequest=new StringRequest(StringRequest.Method.POST, "https://backend.example/app/update_app_install.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // The link opens whenever the request succeeds; the response body is never
                        // inspected.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(list.getApp_link())));
                        dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.e("klajskldha","volley_error"+error.getMessage());
                        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley calls getParams to build the form-encoded POST body. The amount
                        // is sent as the offer's raw string.
                        Map<String,String> parama_data=new HashMap<>();
                        parama_data.put("email",MemoryData.getEmail(getContext()));
                        parama_data.put("packagename",list.getApp_package());
                        parama_data.put("amount",list.getWin_amount());
                        return parama_data;
                    }

                };
                // The request goes through the queue that VolleyData provides for this context.
                VolleyData.requestQueue(getContext()).add(stringRequest);
            }
        });
    }
}
