/*
 * Binds each NotificationsList to a row of three texts: title, message and date, shown as given.
 * The adapter keeps the list it was handed rather than a copy. VolleyData passes
 * MyConstents.notifications_list, so the row count and the rows follow that shared list.
 */
package com.galdaro.earnpay.Notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.R;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.viewHolder> {

    private List<NotificationsList> list;
    private Context context;

    public NotificationsAdapter(List<NotificationsList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_adapter_layout, null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // RecyclerView asks only for positions from 0 to getItemCount() - 1, so list.get stays in
        // range while the list is unchanged.
        NotificationsList items = list.get(position);
        holder.title.setText(items.getTitle());
        holder.message.setText(items.getMessage());
        holder.date.setText(items.getDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {

        private TextView title, message, date;

        viewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            message = itemView.findViewById(R.id.notification_message);
            date = itemView.findViewById(R.id.notification_date);
        }
    }
}
