package com.altetia.logisticsShipper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** What the tests do on the screens: wait for the server's answers, type, click, follow intents. */
final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper (HTTP answers arrive on it; its clock moves on, so frames and delayed
     * posts run too) until the condition holds, or fails after 20 s.
     */
    static void waitUntil(String what, Callable<Boolean> condition) {
        if (!run(condition, 20000)) {
            fail("timed out waiting for " + what);
        }
    }

    /** Runs the main looper until the stand-in has answered every call and been quiet for 300 ms (at most 10 s). */
    static void quiesce() throws Exception {
        final StubServer server = StubServer.shared();
        run(() -> server.quietFor(300), 10000);
    }

    /** Runs the main looper for that long (real time), so that the answers of the calls made so far arrive. */
    static void settle(long millis) {
        run(() -> false, millis);
    }

    private static boolean run(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return false;
    }

    /** Waits until an activity of that class has been started (from anywhere in the app) and returns its intent. */
    static Intent waitForStart(final Class<? extends Activity> cls) {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] found = new Intent[1];
        waitUntil(cls.getSimpleName() + " to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view, then runs the main looper (ButterKnife takes one click per looper turn). */
    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /**
     * Clicks the view under root (a fragment's or a dialog's view), then runs the main looper: a
     * ButterKnife click not followed by a looper turn leaves every later ButterKnife click ignored.
     */
    static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a user at the stand-in the way the register screen does (code, then register). */
    static void registerUser(String mobile, String password) throws Exception {
        StubServer server = StubServer.shared();
        post(server.baseUrl() + "consignor/app/common/getRegisterVerifyCode", "mobile=" + mobile);
        String code = server.smsCode(mobile);
        post(server.baseUrl() + "consignor/app/user/register", "mobile=" + mobile + "&code=" + code
                + "&password=" + password + "&re_password=" + password + "&name=" + URLEncoder.encode("测试", "UTF-8"));
    }

    /** Logs in at the stand-in and keeps the session where the app restores it from (MainActivity reads it). */
    static void restoreSession(String mobile, String password) throws Exception {
        String body = post(StubServer.shared().baseUrl() + "consignor/app/user/login", "mobile=" + mobile + "&password=" + password);
        String session = com.alibaba.fastjson.JSON.parseObject(body).getJSONObject("data").getString("sessionid");
        com.altetia.logisticsShipper.util.Utils.SPutString(RuntimeEnvironment.getApplication(), "sessionid", session);
    }

    /**
     * A new user of its own (registered at the stand-in, its session kept where MainActivity
     * restores it), so that tests run in any order; returns the mobile.
     */
    static String newUser(String password) throws Exception {
        long next = 13700000000L;
        while (StubServer.shared().user(String.valueOf(next)) != null) {
            next++;
        }
        String mobile = String.valueOf(next);
        registerUser(mobile, password);
        restoreSession(mobile, password);
        return mobile;
    }

    /** The operator stand-in reviews the user's authentication: kind 1 real name, 2 company; result 3 or 4. */
    static void review(String mobile, int kind, int result) throws Exception {
        post(StubServer.shared().baseUrl() + "stub/operator/review", "mobile=" + mobile + "&kind=" + kind + "&result=" + result
                + "&reason=" + URLEncoder.encode("照片不清晰", "UTF-8"));
    }

    /** True when a shown view under root displays exactly this text. */
    static boolean showsText(View root, String text) {
        return find(root, text) != null;
    }

    /** The shown text view under root that displays exactly this text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of that class under root, or null. */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }
}
