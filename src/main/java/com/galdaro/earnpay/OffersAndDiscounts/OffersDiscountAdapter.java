/*
 * Shows each offer as an image, a title and details, and opens the offer's link when its row is
 * tapped. The adapter holds the list it was given, MyConstents.offer_discount_list. It uses its
 * context, which is the OfferAndDiscount activity in VolleyData's call, to start the viewer for
 * the link.
 */
package com.galdaro.earnpay.OffersAndDiscounts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OffersDiscountAdapter extends RecyclerView.Adapter<OffersDiscountAdapter.viewHolder> {

    private List<OffersDiscountList> list;
    private Context context;

    public OffersDiscountAdapter(List<OffersDiscountList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_discount_adapter_layout, null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        final OffersDiscountList items = list.get(position);
        holder.title.setText(items.getTitle());
        holder.details.setText(items.getDetails());
        // Picasso fetches the image URL in the background and sets it into the row's ImageView
        // when it arrives.
        Picasso.get().load(items.getImage()).into(holder.image);
        // Set on every bind because holders are reused for other positions; the final items
        // captured here ties each tap to the row's current offer.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title, details;

        viewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.offer_img);
            title = itemView.findViewById(R.id.offer_title);
            details = itemView.findViewById(R.id.offer_details);
        }
    }
}
