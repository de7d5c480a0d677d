/*
 * Shows one row per user record in a RecyclerView. Each ViewUserList item fills the row's labelled
 * text fields, and its referred-users string is turned into a count. updateList swaps in a new
 * backing list and redraws every row.
 */
package com.galdaro.earnpay.AdminPanel.ViewUser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.R;

import java.util.List;

public class ViewUserAdapter extends RecyclerView.Adapter<ViewUserAdapter.viewHolder> {

    List<ViewUserList> list;

    Context context;

    public ViewUserAdapter(List<ViewUserList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Passing null as the root means the row layout's own layout_width and layout_height are
        // not resolved against the RecyclerView.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_user_adapter_layout,null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        ViewUserList items = list.get(position);

        holder.email.setText(items.getEmail());

        holder.name.setText("Name  : "+items.getName());
        holder.mobile.setText("Mobile : "+items.getMobile());

        holder.total_money.setText("Total Money : "+items.getTotal_money());
        holder.referral_code.setText("Referral Code : "+items.getReferral_code());

        // The empty check is needed because "".split(",,") returns one empty element, which would
        // show 1. For example, "a,,b,,c" splits into 3 parts and shows 3, and "" shows 0.
        holder.view_user_referred.setText("Referred Users : "+(items.getRefferd_usr().isEmpty() ? 0 : items.getRefferd_usr().split(",,").length));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {

        private TextView email,name,mobile,total_money,referral_code,view_user_referred;


        public viewHolder(@NonNull View itemView) {
            super(itemView);

            email = itemView.findViewById(R.id.view_user_email);

            name = itemView.findViewById(R.id.view_user_name);
            mobile = itemView.findViewById(R.id.view_user_mobile);

            total_money = itemView.findViewById(R.id.view_user_total_money);
            referral_code = itemView.findViewById(R.id.view_user_referal_code);

            view_user_referred = itemView.findViewById(R.id.view_user_referred);

        }
    }

    /**
     * The given list is stored as is, so later changes to it show up here after the next redraw.
     * notifyDataSetChanged rebinds every visible row.
     */
    public void updateList(List<ViewUserList> x)
    {
        this.list = x;
        notifyDataSetChanged();
    }
}
