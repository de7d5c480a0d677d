package com.galdaro.earnpay.MyNetwork;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.R;

import java.util.List;

/**
 * Row i is shown as level i + 1. Its coins are the active count times a per-level amount.
 */
public class MyNetworkAdapter extends RecyclerView.Adapter<MyNetworkAdapter.viewHolder> {

    private List<MyNetworkList> list;
    private Context context;
    /**
     * Coins per active user at level 1. Each deeper level gets half, with integer division: 8, 4,
     * 2, 1, then 0.
     */
    private int amount=8;

    public MyNetworkAdapter(List<MyNetworkList> list, Context context) {
        this.list=list;
        this.context=context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.my_network_adapter_layout,null);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyNetworkAdapter.viewHolder holder, final int position) {

        MyNetworkList nlist=list.get(position);
        holder.level.setText("Level "+(position+1));
        // getActive must hold an integer string, or parseInt throws.
        // each deeper level earns half the coins per active user; a rebound row keeps its rate
        holder.earnings.setText((Integer.parseInt(nlist.getActive())*(amount>>position))+" Coins.");
        Log.e("asdasdasdsad","active = "+nlist.getActive()+"  // amount"+amount+"  // position"+(position+1));
        holder.active.setText(nlist.getActive());


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder{

    private TextView level,active,earnings;
        private viewHolder(@NonNull View itemView) {
            super(itemView);

            level=itemView.findViewById(R.id.level_name);
            active=itemView.findViewById(R.id.user_active);
            earnings=itemView.findViewById(R.id.earnings);
        }
    }
}
