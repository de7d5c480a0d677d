package com.galdaro.earnpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the backend stand-in when it is not running and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        try {
            new Socket("127.0.0.1", 443).close();
        } catch (IOException notRunning) {
            backend.BackendServer.start(443);
        }
    }

    /** Android creates the manifest's providers, Picasso's among them, as the app starts; Robolectric only when asked. */
    @Before
    public void startProviders() {
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.galdaro.earnpay.com.squareup.picasso");
    }

    @After
    public void stopTimer() {
        MyConstents.timer.cancel();
        MyConstents.timer = new Timer();
        MyConstents.is_timer_running = false;
    }

    /** Posts a form to the backend stand-in, as the app does, and returns its JSON answer. */
    public static JSONObject post(String url, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A new user on the backend, saved as the signed-in email. */
    public static String signUp(String sponsor) throws Exception {
        String email = "user" + System.nanoTime() + "@mail.example";
        post("https://rewards.example/EarnPay/signin.php", "email", email, "fullname", "Test User", "mobile", "9876543210", "sponsor", sponsor);
        MemoryData.saveEmail(email, RuntimeEnvironment.getApplication());
        return email;
    }

    public static JSONObject userData(String email) throws Exception {
        return post("https://rewards.example/EarnPay/user_data.php", "email", email);
    }

    /** Waits until the backend's value for key is the expected one. */
    protected void backendHas(String key, String expected) throws Exception {
        waitFor(() -> {
            try {
                return userData(email).getString(key).equals(expected);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Runs the main looper until the condition holds, as answers arrive from the backend. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    private ActivityController<? extends Activity> front;

    public <T extends Activity> T start(Class<T> screen) {
        return show(Robolectric.buildActivity(screen));
    }

    /** Pauses the screen in front, as Android does, and shows the new one. */
    private <T extends Activity> T show(ActivityController<T> controller) {
        if (front != null) front.pause();
        front = controller;
        screens.put(controller.setup().get(), controller);
        return controller.get();
    }

    /** Opens the screen that the given one started last. */
    public Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity opened = show(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
        if (from.isFinishing()) screens.get(from).stop().destroy();
        return opened;
    }

    protected String email;

    /** Signs a new user in and opens home once its data has arrived. */
    protected MainActivity home() throws Exception {
        email = signUp("");
        return open();
    }

    protected MainActivity open() throws Exception {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> text(main, R.id.home_profilename).equals("Test User"));
        return main;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static Activity drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return main;
    }

    protected static String viewed(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
