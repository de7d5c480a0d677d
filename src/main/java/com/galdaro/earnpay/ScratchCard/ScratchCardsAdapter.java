/*
 * Binds grid cells to the static MyConstents.scratch_card_list rather than to a list passed in, so
 * each cell reflects that list at bind time. Used cards show the back layout with the amount, and
 * unused cards show the cover image. Tapping an unused card stores its position and amount in
 * MyConstents and starts ScratchCardMain, which reads them.
 */
package com.galdaro.earnpay.ScratchCard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.MyConstents;
import com.galdaro.earnpay.R;

public class ScratchCardsAdapter extends RecyclerView.Adapter<ScratchCardsAdapter.viewHolder>
{

    Context context;
    public ScratchCardsAdapter(Context context)
    {
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.scratch_card_adapter_layout,null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScratchCardsAdapter.viewHolder viewHolder, final int position)
    {
        final ScratchCardList list = MyConstents.scratch_card_list.get(position);
        // This is the card's height as currently laid out; the back layout is set 20 pixels
        // shorter.
        int height = viewHolder.scratch_card_view.getHeight();
        // Both views are set on every bind because a recycled holder may still carry another
        // card's visibility.
        if (list.isIs_scratch_card_used())
        {
            viewHolder.scratch_back_layout.setVisibility(View.VISIBLE);
            viewHolder.scratch_card_view_img.setVisibility(View.GONE);
            final ViewGroup.LayoutParams layoutParams = viewHolder.scratch_back_layout.getLayoutParams();
            layoutParams.height = height - 20;
        }else
            {
            viewHolder.scratch_back_layout.setVisibility(View.GONE);
            viewHolder.scratch_card_view_img.setVisibility(View.VISIBLE);
        }
        viewHolder.won_prize_txt.setText("You've won\n"+"\u20B9"+list.getWon_amount());
        viewHolder.scratch_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked again at click time, so a card marked used after binding
                // does not open.
                if (!list.isIs_scratch_card_used())
                {
                    // The position is the bind-time index into MyConstents.scratch_card_list.
                    MyConstents.SELECTED_SCRATCH_CARD_POSITION = position;
                    MyConstents.SELECTED_SCRATCH_CARD_WON_AMOUNT = list.getWon_amount();
                    Intent intent = new Intent(context,ScratchCardMain.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the static list, so adding to it without notifying the adapter
        // leaves the grid out of step.
        return MyConstents.scratch_card_list.size();
    }
    /**
     * Holds the card, its back layout, its cover image and its amount text, looked up once per
     * inflated cell.
     */
    protected class viewHolder extends RecyclerView.ViewHolder
    {
        private CardView scratch_card_view;
        private LinearLayout scratch_back_layout;
        private ImageView scratch_card_view_img;
        private TextView won_prize_txt;

        public viewHolder(@NonNull View itemView)
        {
            super(itemView);
            scratch_card_view = itemView.findViewById(R.id.scratch_card_view);
            scratch_back_layout = itemView.findViewById(R.id.scratch_back_layout);
            scratch_card_view_img = itemView.findViewById(R.id.scratch_card_view_img);
            won_prize_txt = itemView.findViewById(R.id.won_prize_txt);
        }
    }
}
