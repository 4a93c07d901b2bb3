/*
 * Base class for the app's Robolectric tests. Before each test it clears three static fields in
 * app classes and writes a temporary data file: the sample with its alarm and history lines
 * removed, plus the lines a subclass returns from extraData. It then starts a PlcServer on that
 * file and points the JVM's HTTP proxy at it, so the app's requests reach that server. After each
 * test it stops the server and any Volley queue. The static helpers drive screens: login and
 * submit fill the login form and open the activity it starts, home and loaded wait for the first
 * reading, and waitFor pumps the main looper until a reply has had its effect.
 */
package com.hk.dravitro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.hk.calnovan.ViewUtil;
import com.hk.calnovan.spf.MySpf;
import com.hk.dravitro.volly.VollyUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import plc.PlcServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the PLC stand-in on a free port with the sample data plus a test's own lines. */
public abstract class PlcTestSupport {
    /**
     * Created anew in startPlc for each test; tests read variables back with plc.value to check
     * what the app wrote.
     */
    protected PlcServer plc;

    /**
     * Lines appended after the filtered sample; the default adds none. startPlc calls it after the
     * test instance's field initialisers have run, so subclasses may use their own fields here.
     */
    protected String extraData() {
        return "";
    }

    @Before
    public void startPlc() throws Exception {
        // Static fields outlive a single test in the same JVM, so they are cleared here: the next
        // use then builds a new spf instance and request queue, and the previous test's click time
        // no longer counts.
        setStatic(MySpf.class, "instance", null);
        setStatic(VollyUtil.class, "mQueue", null);
        setStatic(ViewUtil.class, "lastClickTime", 0L);
        // A new temp file for each test, so lines added by one test never reach another.
        Path data = Files.createTempFile("plc", ".txt");
        // The path is relative to the working directory, so tests must run from the project root.
        String sample = new String(Files.readAllBytes(Paths.get("stubs/server/plc/sample.txt")), StandardCharsets.UTF_8);
        // The sample's dated records would move in and out of the queried ranges: tests write their own.
        sample = sample.replaceAll("(?m)^(alarm|history) .*$", "");
        // The regex above runs in multiline mode, so each whole alarm or history line becomes an
        // empty line and the other lines stay as they are.
        Files.write(data, (sample + extraData()).getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take any free port; getPort returns the one it got.
        plc = new PlcServer(0, data);
        // HttpURLConnection reads these properties, so every plain http request made through it in
        // this JVM goes to the server, whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(plc.getPort()));
    }

    @After
    public void stopPlc() throws Exception {
        plc.stop();
        // The queue is still null when the test never sent a request; otherwise stopping it ends
        // its dispatcher threads along with the test.
        Field queue = VollyUtil.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).stop();
        }
    }

    /**
     * Sets a static field by reflection, ignoring its access modifier; it throws
     * NoSuchFieldException if no field has that name.
     */
    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, as the app's replies arrive. */
    public static void waitFor(BooleanSupplier condition) {
        // The budget is 15 s of wall time. Each pass idles the main looper for 20 ms of
        // Robolectric time to run posted callbacks, checks the condition, then sleeps 20 ms of
        // real time so network threads can post their replies.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // The check comes after the idle, so a condition that is already true still runs one
            // idle pass; TabsTest relies on this with waitFor(() -> true).
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    public static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    public static int resOf(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    public static void waitForToast(String toast) {
        // Only the latest toast is compared, so a matching toast already replaced by a newer one
        // does not count.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills the launcher's login form, taps login and opens what it starts. */
    public static Activity login(String serial, String pass) {
        // setup() takes the activity through create, start and resume before the form is filled.
        return submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), serial, pass);
    }

    /** A user's tap, after the two seconds in which LoginActivity ignores another one. */
    public static Activity submit(Activity login, String serial, String pass) {
        try {
            // Clearing the stored click time lets this tap through even when it follows an earlier
            // one within two seconds.
            setStatic(ViewUtil.class, "lastClickTime", 0L);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        ((EditText) login.findViewById(R.id.name)).setText(serial);
        ((EditText) login.findViewById(R.id.pass)).setText(pass);
        login.findViewById(R.id.login_bt).performClick();
        // Waits until the login reply starts an activity, then builds that activity from its
        // intent, so the returned type is whatever the app chose to start.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return start(shadowOf(login).getNextStartedActivity()).get();
    }

    /** Logs in and waits for the overview's first reading. */
    public static BaseFragmentActivity home(String serial, String pass) {
        return loaded((BaseFragmentActivity) login(serial, pass));
    }

    public static BaseFragmentActivity loaded(BaseFragmentActivity activity) {
        // Text appearing in cgq_out marks that the overview's first reading has arrived.
        waitFor(() -> text(activity, R.id.cgq_out).length() > 0);
        return activity;
    }

    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The intent must name an explicit component; asSubclass throws ClassCastException if
            // the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** What a request of another client (or the plant) does to the stand-in. */
    public String post(String path, String body) throws Exception {
        // The explicit proxy sends the request to the server's port whatever the system properties
        // say; the host plc.test only appears in the request line.
        HttpURLConnection c = (HttpURLConnection) new URL("http://plc.test" + path)
                .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", plc.getPort())));
        // setDoOutput turns the request into a POST with the body written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // A reply status of 400 or above makes getInputStream throw IOException, which fails the
        // calling test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** yyyyMMddHHmmss, the given number of hours before now. */
    public static String hoursAgo(int hours) {
        // The long literal keeps the product from overflowing int; for example, hoursAgo(24)
        // subtracts 86,400,000 ms. The time is formatted in the default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    public static void assertRes(int res, android.graphics.drawable.Drawable drawable) {
        // Entry names are compared rather than raw ids, so a failure shows readable drawable
        // names.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res),
                RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resOf(drawable)));
    }
}
