/*
 * Binds each OfferwallList to a row that shows its image (loaded by Picasso), its name and its
 * coin amount. Tapping a row's install area opens a TCDialog with only that row's position. The
 * dialog looks the entry up again in MyConstents.offerwall_list, so the tapped row and the
 * dialog's offer match only while the list given here and that static list share the same order.
 */
package com.galdaro.earnpay.Offerwall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OfferwallAdapter extends RecyclerView.Adapter<OfferwallAdapter.viewHolder> {

    private List<OfferwallList> list;
    private Context context;
    public OfferwallAdapter(List<OfferwallList> list,Context context)
    {
        this.list=list;
        this.context=context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        // With a null parent, the layout params on the row's XML root are not applied.
        final View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offerwall_adapter_layout,null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OfferwallAdapter.viewHolder viewHolder, final int position) {
        final OfferwallList lists=list.get(position);
        Picasso.get().load(lists.getApp_img()).into(viewHolder.app_image);
         viewHolder.app_install.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The position is captured when the row is bound. If items move without a rebind,
                 // the dialog uses the old index.
                 TCDialog tcDialog=new TCDialog(context,position);
                 tcDialog.show();
             }
         });
        // The amount is a string shown as stored, e.g. "50" becomes "50 Coins.".
        viewHolder.amount.setText(lists.getWin_amount()+" Coins.");
        viewHolder.app_name.setText(lists.getGet_app_name());

    }

    @Override
    public int getItemCount() {
        // This counts the list given to the constructor, not MyConstents.offerwall_list.
        return list.size();
    }
    /**
     * Looks up the four row views once per inflated row, so binding does not search the layout
     * again.
     */
    class viewHolder extends RecyclerView.ViewHolder {

        private CircleImageView app_image;
        private RelativeLayout app_install;
        private TextView app_name, amount;

        viewHolder(@NonNull View itemView) {
            super(itemView);
            app_image = itemView.findViewById(R.id.app_img);
            app_install = itemView.findViewById(R.id.app_install_btn);
            app_name = itemView.findViewById(R.id.app_name);
            amount = itemView.findViewById(R.id.amountt);
        }
    }
}
