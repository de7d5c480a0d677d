/*
 * Shows a dialog asking the user to open a YouTube link and a Telegram link. A tap on either
 * button records that step and opens its link with ACTION_VIEW. Once both steps are recorded, the
 * continue button turns orange with white text. Continue then dismisses the dialog and saves
 * "completed" through MemoryData; before that it does nothing.
 */
package com.galdaro.earnpay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class TaskDialog  extends Dialog {
    String yt_link,telegram_link;
    private ImageView youtube_sub_btn,join_telegram_btn;
    private Button continue_btn;
    /**
     * These flags belong to each dialog instance, so a newly built dialog starts with both steps
     * unrecorded. A step counts as done as soon as its button is tapped.
     */
    private boolean is_youtube_subcribed=false;
    private boolean is_telegram_joined=false;



    public TaskDialog(@NonNull Context context,String yt_link, String telegram_link)
    {
        super(context);
        this.yt_link=yt_link;
        this.telegram_link=telegram_link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.task_dialog_layout);

        youtube_sub_btn=findViewById(R.id.youtube_sub_btn);
        join_telegram_btn=findViewById(R.id.join_telegram_btn);
        continue_btn=findViewById(R.id.continuee_btn);


        youtube_sub_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The continue button is restyled on whichever tap completes the pair. For
                // example, tapping Telegram and then YouTube restyles it here.
                is_youtube_subcribed=true;
                if (is_telegram_joined)
               {
                   continue_btn.setBackgroundResource(R.drawable.round_back_orange);
                   continue_btn.setTextColor(Color.parseColor("#FFFFFF"));
               }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(yt_link));
                getContext().startActivity(intent);
            }
        });
        join_telegram_btn.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view)
                   {
                       is_telegram_joined=true;
                       Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegram_link));
                       getContext().startActivity(intent);

                       if (is_youtube_subcribed)
                       {
                           continue_btn.setBackgroundResource(R.drawable.round_back_orange);
                           continue_btn.setTextColor(Color.parseColor("#FFFFFF"));
                       }
                   }
               });
        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Both steps must be recorded; otherwise the tap is ignored and the dialog stays
                // open.
                if (is_youtube_subcribed&&is_telegram_joined)
                {
                    dismiss();
                    MemoryData.saveTaskCOmplete("completed",getContext());
                }
            }
        });



    }
}
