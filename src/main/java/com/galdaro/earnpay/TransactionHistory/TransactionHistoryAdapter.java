/*
 * Binds each transaction entry to a row showing a two-line day and month label, a name and an
 * amount. The date string is split on dashes and its month number is turned into a short month
 * name from a fixed table. Amounts containing a minus sign are drawn in red and all others in
 * green.
 */
package com.galdaro.earnpay.TransactionHistory;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.R;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.viewHolder> {

    private List<TransactionHistoryList> list;
    /**
     * Indexed by month number minus one, so the table covers months 1 to 12 only.
     */
    private static String months[] = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    private Context context;
    public TransactionHistoryAdapter(List<TransactionHistoryList>list, Context context){
        this.list = list;
        this.context = context;
    }


    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_history_adapter_layout,null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {

        TransactionHistoryList list_data = list.get(position);
        String date = list_data.getDate();
        // The date must start "day-month"; "05-03-2021" splits to "05" and "03", month 3 maps to
        // index 2, "Mar", and the row shows "05" above "Mar". A month outside 1 to 12 or a date
        // without a dash throws.
        String[] str = date.split("-");
        String date_real = str[0];
        String month = str[1];
        int _month = Integer.parseInt(month);
        String month_real = months[_month-1];

        holder.date.setText(date_real+"\n"+month_real);
        holder.name.setText(list_data.getName());
        holder.amount.setText(list_data.getAmount());
        // Sign is detected from the text alone: "-50" shows red, "50" green.
        if (list_data.getAmount().contains("-")){
            holder.amount.setTextColor(Color.parseColor("#D80909"));
        }else {
            holder.amount.setTextColor(Color.parseColor("#009C3C"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three row text views once when the row is created, so binding only sets their
     * text and colour.
     */
    class viewHolder extends RecyclerView.ViewHolder{
           TextView date,name,amount;

           viewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.transaction_date);
            name = itemView.findViewById(R.id.transaction_name);
            amount = itemView.findViewById(R.id.transaction_amount);
        }
    }
}
