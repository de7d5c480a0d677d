/*
 * Shows one row per referred user, with name, mobile, email, a running number and a profile
 * picture. The picture is fetched with Picasso from a fixed base URL joined with the item's image
 * path.
 */
package com.galdaro.earnpay.DirectReferrall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DirectReferralAdapter extends RecyclerView.Adapter<DirectReferralAdapter.viewHolder> {

    private List<DirectReferralList> list;

    private Context context;

    public DirectReferralAdapter(List<DirectReferralList> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // With a null root, the row layout's own width and height attributes are not applied
        // against the parent.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.direct_referral_adapter_layout,null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        DirectReferralList items = list.get(position);

        holder.user_name.setText(items.getUsername());
        holder.mobile.setText(items.getMobile());
        holder.email.setText(items.getEmail());
        // The shown number is the position plus one, so the first row reads "1". The empty-string
        // concatenation turns the int into text for setText.
        holder.sno.setText(""+(position+1));

        // An empty image path skips the network load, so no image request is made for users
        // without one.
        if (!items.getProfile_img().equals(""))
            Picasso.get().load("https://rewards.example/EarnPay19601198/"+items.getProfile_img()).into(holder.profile_img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {

        private TextView user_name,mobile,email,sno;
        private CircleImageView profile_img;

        viewHolder(@NonNull View itemView) {
            super(itemView);

            sno = itemView.findViewById(R.id.sno);
            email = itemView.findViewById(R.id.emaill);
            user_name = itemView.findViewById(R.id.user_namee);
            mobile = itemView.findViewById(R.id.mobilee);
            profile_img = itemView.findViewById(R.id.profile_img);

        }
    }


}
