/*
 * Holds app-wide mutable state as static fields that screens read and write directly, plus helpers
 * for social sign-in, copying and Base64-encoding picked images, and the account-activation
 * countdown. Both sign-in paths store a profile photo URI and open the UpdateProfile sheet
 * prefilled with email and name. The countdown runs on the shared java.util.Timer once a second,
 * saves each "MM:SS" value through MemoryData and updates GlobalWidgets on the UI thread.
 * Activities cancel that timer in onPause and call activateTimer with a fresh Timer in onResume,
 * and the saved value lets the count continue where it stopped.
 */
package com.galdaro.earnpay;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.galdaro.earnpay.DirectReferrall.DirectReferralList;
import com.galdaro.earnpay.MyNetwork.MyNetworkList;
import com.galdaro.earnpay.Notifications.NotificationsList;
import com.galdaro.earnpay.OffersAndDiscounts.OffersDiscountList;
import com.galdaro.earnpay.Offerwall.OfferwallList;
import com.galdaro.earnpay.ScratchCard.ScratchCardList;
import com.galdaro.earnpay.SignIn.UpdateProfile;
import com.galdaro.earnpay.TransactionHistory.TransactionHistoryList;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class MyConstents {

    public static Context splash_activity;
    /**
     * Being final, each list is one instance shared for the app's lifetime, so its contents can
     * change but the list itself cannot be replaced.
     */
    public static final List<ScratchCardList> scratch_card_list = new ArrayList<>();
    public static final List<MyNetworkList> my_network_list = new ArrayList<>();
    public static final List<TransactionHistoryList> transaction_history_list = new ArrayList<>();
    public static final List<OfferwallList> offerwall_list = new ArrayList<>();
    public static final List<NotificationsList> notifications_list = new ArrayList<>();
    public static final List<DirectReferralList> direct_referral_list = new ArrayList<>();
    public static final List<OffersDiscountList> offer_discount_list = new ArrayList<>();
    public static JSONObject mynetwork_jsonobject = new JSONObject();
    public static int SELECTED_SCRATCH_CARD_POSITION=0;
    public static String SELECTED_SCRATCH_CARD_WON_AMOUNT="0";

    public static String app_share_txt;

    /**
     * signInWithGoogle sets this to true; the Facebook path in this class leaves it unchanged.
     */
    public static boolean Is_Loged_In=false;
    public static Uri Selected_Profile_Image_Uri=Uri.parse("");

    public static String user_total_balance="";
    public static int get_available_scratches=0;
    /**
     * Starts as "Deactivated". The countdown's final tick sets it to "Activated", and the
     * activities stop or restart the timer only while it still equals "Deactivated".
     */
    public static String account_status="Deactivated";
    public static String login_date="";
    public static String today_date="";

    public static int spin_available_spin=0;
    public static int spin_total_points=0;

    public static String My_Referal_Code="";

    public static String captcha_fill_earnings="";
    public static int available_capthca_fill=0;
    public static String generated_captcha="";

    public static String app_installs="";
    public static int share_left=0;
    public static String app_share_link="";

    public static String user_fullname="";
    public static String user_mobile="";
    public static String user_address="";
    public static String user_image_url="";

    public static String how_it_works_vid_link="";
    public static String get_sponsor="";

    //FOR TIMER
    public static Timer timer= new Timer();
    /**
     * Set true on every countdown tick and never reset in this class, so after the first tick the
     * activities treat the countdown as started.
     */
    public static boolean is_timer_running=false;
    /**
     * Countdown state: activateTimer loads it from the saved string, and only the timer thread
     * changes it after that.
     */
    private static int min=0;
    private static int sec= 0;

    //Ad
    public static boolean is_ad_loaded_first_time= false;


    //Signin WIth google
    public static void signInWithGoogle(Context context, Task<GoogleSignInAccount> task)
    {
        // getResult with ApiException.class rethrows a failed sign-in as ApiException, so the
        // catch shows a toast instead of opening the sheet.
        try
        {
            GoogleSignInAccount account = task.getResult(ApiException.class);

            MyConstents.Is_Loged_In=true;
            MyConstents.Selected_Profile_Image_Uri=account.getPhotoUrl();

            UpdateProfile update_profile_dialog = new UpdateProfile(context,R.style.MaterialDialogSheet,account.getEmail(),account.getDisplayName());

            // A non-cancelable dialog cannot be dismissed by the back key or by an outside tap, so
            // the user must finish the profile sheet.
            update_profile_dialog.setCancelable(false);
            Window window = update_profile_dialog.getWindow();


            // Full width, content height and bottom gravity make the dialog sit as a sheet along
            // the bottom edge; window and getWindow() are the same Window.
            update_profile_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            window.setGravity(Gravity.BOTTOM);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            update_profile_dialog.show();

        }
        catch (ApiException e)
        {
            Toast.makeText(context, "Failed! Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
    //Signin WIth FB
    public static void signInWithFB(Context context, String FB_user_detail) {


        try {

            // getString throws JSONException when first_name, last_name or id is missing, so no
            // sheet opens and the error is only printed.
            JSONObject object = new JSONObject(FB_user_detail);
            String first_name = object.getString("first_name");
            String last_name = object.getString("last_name");

            // The two names are joined by one space, e.g. "A" and "B" give "A B".
            String fullname=first_name+" "+last_name;
            // Fall back to the account id when no email is shared
            String email = object.has("email") ? object.getString("email") : object.getString("id");

            MyConstents.Selected_Profile_Image_Uri= Uri.parse("https://graph.facebook.com/"+object.getString("id")+"/picture?type=normal");


            UpdateProfile update_profile_dialog = new UpdateProfile(context,R.style.MaterialDialogSheet,email,fullname);

            update_profile_dialog.setCancelable(false);
            Window window = update_profile_dialog.getWindow();


            update_profile_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            window.setGravity(Gravity.BOTTOM);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            update_profile_dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * Copies the content behind the URI into the app's files directory under the provider's
     * display name and returns that file's path. The path is returned even when the copy fails, in
     * which case no file exists there.
     */
    public static String convertUriToPath(Uri uri, Context context) {
        Cursor returnCursor =
                context.getContentResolver().query(uri, null, null, null, null);
        /*
         * Get the column indexes of the data in the Cursor,
         * move to the first row in the Cursor and get the data.
         */
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        // getName keeps only the last path segment, e.g. a display name "a/b.png" becomes "b.png".
        String name = new File(returnCursor.getString(nameIndex)).getName();
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();
        File file = new File(context.getFilesDir(), name);
        try {
            File parent = file.getCanonicalFile().getParentFile();
            // getName leaves a name such as ".." intact, so the canonical parent is checked as
            // well; the copy goes ahead only when that parent is exactly the files directory.
            if (parent == null || !parent.equals(context.getFilesDir().getCanonicalFile())) {
                throw new IOException("Invalid file name");
            }
            try (InputStream inputStream =
                    context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream =
                    new FileOutputStream(file)) {
                int read = 0;
                // The buffer is available() clamped to the range 1 KiB to 1 MiB: 0 gives 1024
                // bytes, 300,000 stays 300,000, and 5,000,000 becomes 1,048,576.
                int maxBufferSize = 1 * 1024 * 1024;
                // available() may be 0 before the stream is read, and a 0-byte buffer never fills.
                int bufferSize = Math.max(1024, Math.min(inputStream.available(), maxBufferSize));

                final byte[] buffers = new byte[bufferSize];
                // read returns -1 only at end of stream. Only the bytes actually read are written,
                // because a chunk can be shorter than the buffer.
                while ((read = inputStream.read(buffers)) != -1) {
                    outputStream.write(buffers, 0, read);
                }
            } catch (IOException e) {
                // No partial or earlier copy is left to be read as the picture.
                file.delete();
                throw e;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }
    /**
     * Reads the whole file into memory and returns it as Base64 with DEFAULT flags, which insert
     * line breaks. Returns null below API 26, where java.nio.file is unavailable, and also when
     * reading fails.
     */
    public static String encodeFileToBase64Binary(String filepath) {
        File file = new File(filepath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * PNG is lossless, so the quality value 50 has no effect and the full image is encoded.
     */
    static String convertBitmapToBase64String(Bitmap bitmap)
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);
        String base = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        Log.e("jaksddsadksd", "a" + base);
        return base;
    }
    /**
     * context must be an Activity, because it is cast for runOnUiThread. MyConstents.timer must
     * not be cancelled, because a cancelled java.util.Timer throws IllegalStateException when
     * scheduled.
     */
    public static void activateTimer(Context context)
    {

        // The saved value must be two integers separated by a colon; e.g. "05:00" gives min 5 and
        // sec 0.
        String saved_timer = MemoryData.getTimer(context);
        String[] time_arr= saved_timer.split(":");
        min=Integer.parseInt(time_arr[0]);
        sec=Integer.parseInt(time_arr[1]);


        timer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
                                  public void run()
                                  {
                                      MyConstents.is_timer_running=true;

                                      // Borrowing a minute: from 04:00, min becomes 3 and sec 60,
                                      // and the decrement below gives 03:59.
                                      if(sec==0)
                                      {
                                          min=min-1;
                                          sec=60;
                                      }
                sec=sec-1;
                                      // Countdown ran past zero: restart it from 05:00
                                      if(String.valueOf(min).contains("-1"))
                                      {
                                          // Once min reaches -1, the seconds run 59, 58, 57. On
                                          // the third such tick the timer is replaced, "05:00" is
                                          // saved and the countdown starts again from it.
                                          if(sec==57)
                                          {
                                              timer.purge();
                                              timer.cancel();


                                              MyConstents.timer= new Timer();

                                              MemoryData.saveTimer("05:00",context);
                                              activateTimer(context);
                                          }
                                      }
                // Single-digit values get a leading zero, so min 3 and sec 9 become "03:09".
                String new_min=""+min;
                String new_sec=""+sec;
                if (new_min.length() == 1) {
                    new_min = "0" + new_min;
                }
                if (new_sec.length() == 1) {
                    new_sec = "0" + new_sec;
                }
                                      MemoryData.saveTimer(new_min+":"+new_sec,context);


                                      final String finalNew_min = new_min;
                                      final String finalNew_sec = new_sec;
                                      ((Activity)context).runOnUiThread(new Runnable()
                                      {
                                          public void run()
                                          {
                                              // this tick's values: the timer thread may have moved min and sec on
                                              if(finalNew_min.equals("00")&&finalNew_sec.equals("00"))
                                              {
                                                  // At 00:00 the widget is hidden, "Activated" is
                                                  // passed to VolleyData.updateAccountStatus and
                                                  // stored in account_status, and the timer is
                                                  // cancelled so no further ticks run.
                                                  Toast.makeText(context, "Your account has been Activated", Toast.LENGTH_LONG).show();

                                                  GlobalWidgets.activate_timer.setVisibility(View.GONE);

                                                  GlobalWidgets.account_status.setText("Account Status = Activated");

                                                  VolleyData.updateAccountStatus(context,"Activated");
                                                  MyConstents.account_status="Activated";
                                                  timer.purge();
                                                  timer.cancel();
                                              }
                                              else
                                              {
                                                  // Otherwise the label shows the time left, e.g.
                                                  // "Activated In 03:09".
                                                  GlobalWidgets.activate_timer.setText("Activated In " + finalNew_min + ":" + finalNew_sec);
                                              }

                                          }
                                      });




                                  }

        },1000, 1000);



    }
}
