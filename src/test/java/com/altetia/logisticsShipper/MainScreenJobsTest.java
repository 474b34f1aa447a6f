/*
 * Checks the work that MainActivity and App start without any user action: the update offer and
 * download, setting the push alias, reporting the location, and the scan-to-login flow. The tests
 * read what the shared StubServer recorded, and use Robolectric shadows for package info,
 * connectivity, notifications, logs and toasts. The SignedArchives shadow is enabled per test
 * through @Config. It replaces the package manager's archive parsing so that a downloaded
 * package's signature can be read, while installedApp sets the installed version and signatures it
 * is compared with.
 */
package com.altetia.logisticsShipper;

import static com.altetia.logisticsShipper.Screens.click;
import static com.altetia.logisticsShipper.Screens.waitForStart;
import static com.altetia.logisticsShipper.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ApplicationPackageManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.util.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.activity.QR_code_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.CodeSigner;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** What MainActivity and App start by themselves: update, push alias, location reporting, scan. */
@RunWith(ShipperTestRunner.class)
public class MainScreenJobsTest {

    /**
     * The dialog text that picks the update offer out of all shown dialogs.
     */
    private static final String UPDATE_OFFER = "发现新版本,立即更新？";

    /**
     * Installed version 0.9, signed like the update, gets the offer. Confirming it downloads the
     * package to external storage, hands it to the installer through a content URI, and reports
     * completion by toast and by notification.
     */
    @Test
    @Config(shadows = SignedArchives.class)
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Screens.newUser("update1");
        // The installed signatures are read from the update file itself, so the download carries
        // the same signer as the app.
        installedApp("0.9", updateSignatures());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the update offer", () -> shownDialog(UPDATE_OFFER) != null);
        click(shownDialog(UPDATE_OFFER).getWindow().getDecorView(), R.id.tv_sure);

        // waitForIntent drains all recorded starts and keeps the last ACTION_VIEW one.
        Intent install = waitForIntent(Intent.ACTION_VIEW);
        assertEquals("content://com.altetia.logisticsShipper.fileprovider/apk/jmhshipper.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "apk/jmhshipper.apk");
        assertArrayEquals(update(), Files.readAllBytes(apk.toPath()));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // The finished download is expected under notification id 0.
        Notification done = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("下载完成", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * With the installed version left unchanged there is no offer. With 0.9 and no signatures the
     * offer appears, but the download ends in a failure toast, with no file and no install intent.
     */
    @Test
    @Config(shadows = SignedArchives.class)
    public void noOfferForTheSameVersionAndAPackageNotSignedLikeTheAppIsDropped() throws Exception {
        Screens.newUser("update2");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the update check time to finish; the offer must still be absent afterwards.
        Screens.settle(2000);
        assertNull(shownDialog(UPDATE_OFFER));

        // an older app whose signature the download does not carry
        installedApp("0.9", null);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the update offer", () -> shownDialog(UPDATE_OFFER) != null);
        click(shownDialog(UPDATE_OFFER).getWindow().getDecorView(), R.id.tv_sure);
        waitUntil("the failed download", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "apk/jmhshipper.apk").exists());
        assertFalse(started(Intent.ACTION_VIEW));
    }

    @Test
    public void pushAliasIsTheUsersCodeAndIsSetAgainAMinuteAfterATimeout() throws Exception {
        String mobile = Screens.newUser("push1");
        // Logs in directly against the server to read the jpush_code it returns, then stores it
        // under the jpush_code setting.
        String code = JSON.parseObject(Screens.post(StubServer.shared().baseUrl() + "consignor/app/user/login",
                "mobile=" + mobile + "&password=push1")).getJSONObject("data").getString("jpush_code");
        Utils.SPutString(RuntimeEnvironment.getApplication(), "jpush_code", code);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, setting the alias times out, and MainActivity's log line for
        // that is the signal the test waits on.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the timeout", () -> logged("Failed to set alias and tags due to timeout. Try again after 60s."));
        assertFalse(logged("Set tag and alias success"));

        shadowOf(cm).setActiveNetworkInfo(network);
        // Moving the main looper on by 60 seconds reaches the retry, this time with the network
        // restored.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        waitUntil("the alias", () -> logged("Set tag and alias success"));
        // The alias that was set is read through reflection from a static field of JPushInterface.
        java.lang.reflect.Field alias = cn.jpush.android.api.JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals(code, alias.get(null));
    }

    @Test
    public void locationFixesGoToTheServerAndTheSettingsOtherScreensRead() throws Exception {
        String mobile = Screens.newUser("where1");
        // The fix is supplied through the shipper.location property, which is cleared in finally
        // so it cannot reach later tests.
        System.setProperty("shipper.location", "36.667,117.027");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Robolectric only records the service start, so the test builds MyLocService from
            // that intent and delivers one start command.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(MyLocService.class.getName(), service.getComponent().getClassName());
            Robolectric.buildService(MyLocService.class, service).create().startCommand(0, 1);
            // The wait ends once the server holds a non-empty position for this user.
            waitUntil("the reported position", () -> !StubServer.shared().user(mobile).getString("position").isEmpty());
        } finally {
            System.clearProperty("shipper.location");
        }
        JSONObject user = StubServer.shared().user(mobile);
        assertEquals("36.667", user.getString("latitude"));
        assertEquals("117.027", user.getString("longitude"));
        assertTrue(user.getString("position").startsWith("山东省济南市历下区泉城路"));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("济南市", Utils.SPGetString(app, "local_city", ""));
        assertEquals("36.667", Utils.SPGetString(app, "latitude", ""));
        assertEquals("117.027", Utils.SPGetString(app, "longitude", ""));
        assertEquals("山东省-济南市-历下区", Utils.SPGetString(app, "default_auth_addr", ""));
    }

    /**
     * Decoding the scanned image needs real bitmap pixels, which the native graphics mode
     * provides.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedWebLoginCodeIsConfirmedAtTheServerAndRefusedOnceUsed() throws Exception {
        String mobile = Screens.newUser("scan1");
        // The server issues a fresh web login code. The first scan records one web_logins entry; a
        // second scan of the same code is refused and the count stays at 1.
        String code = JSON.parseObject(Screens.post(StubServer.shared().baseUrl() + "stub/web/loginCode", "")).getString("data");
        scanFromHomeTab(code);
        waitUntil("the server's answer", () -> "扫码登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(code, StubServer.shared().records(mobile, "web_logins").get(0).getString("code"));

        scanFromHomeTab(code);
        waitUntil("the refusal", () -> "二维码已失效，请刷新网页后重新扫描".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StubServer.shared().records(mobile, "web_logins").size());
    }

    /** Home tab, scan: the scanner reads a QR code of text from the image file the setting names. */
    private static void scanFromHomeTab(String text) throws Exception {
        // Encodes the text as a 300x300 QR matrix and paints it pixel by pixel, set bits black and
        // clear bits white, then writes it to a temporary PNG.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File png = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", png);
        // The scanner reads the file named by this property, which is cleared again in finally.
        System.setProperty(QR_code_Activity.IMAGE_SETTING, png.getAbsolutePath());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main, R.id.image_right);
            Intent request = waitForStart(QR_code_Activity.class);
            QR_code_Activity scanner = Robolectric.buildActivity(QR_code_Activity.class, request).setup().get();
            click(scanner, R.id.zxing_decode);
            assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
            // The scanner's result is handed back to MainActivity by hand, under the same request
            // intent, because Robolectric does not deliver it.
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        } finally {
            System.clearProperty(QR_code_Activity.IMAGE_SETTING);
        }
    }

    /** The shown dialog that displays this text, or null. */
    static Dialog shownDialog(String text) {
        // Returns the first showing match in list order.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Screens.showsText(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits for an activity intent of this action, started from anywhere in the app. */
    static Intent waitForIntent(String action) {
        Intent[] found = new Intent[1];
        // Assigning inside the lambda keeps the found intent for the return.
        waitUntil(action, () -> (found[0] = nextStarted(action)) != null);
        return found[0];
    }

    /** True when an activity intent of this action has been started (the started ones are taken). */
    static boolean started(String action) {
        // Drains every recorded start, so a later call will not see the same intents again.
        return nextStarted(action) != null;
    }

    /**
     * Takes every recorded start in order and keeps the last one with this action; all others are
     * dropped.
     */
    private static Intent nextStarted(String action) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(next.getAction())) {
                found = next;
            }
        }
        return found;
    }

    private static boolean logged(String message) {
        // Only entries logged under the MainActivity tag with exactly this message count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    /** This app as installed on the device: its version and the signatures it was signed with. */
    private static void installedApp(String versionName, Signature[] signatures) {
        // Changes the shadow's package info in place, so later reads see this version and these
        // signatures; null means no signatures at all.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = versionName;
        installed.signatures = signatures;
    }

    /** The update package the stand-in serves. */
    private static byte[] update() throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("/server-data/download/jmhshipper.apk")) {
            return readAll(in);
        }
    }

    /**
     * Copies the stream in 8 KB chunks until read returns zero or less.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Signature[] updateSignatures() throws Exception {
        // The update is written to a temporary file so that its JAR signature can be read from it.
        File apk = File.createTempFile("update", ".apk");
        Files.write(apk.toPath(), update());
        return SignedArchives.signatures(apk);
    }

    /**
     * The device's package parser for a downloaded archive: the host's own cannot verify an APK's
     * signature on this JVM, so the archive's JAR signature is verified here (java.util.jar).
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class SignedArchives extends ShadowApplicationPackageManager {

        @Implementation
        @Override
        protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
            // The host parse runs with GET_SIGNATURES cleared. When the caller asked for
            // signatures, they come from the JAR check, and any failure there turns the whole
            // result into null.
            PackageInfo info = super.getPackageArchiveInfo(archiveFilePath, flags & ~PackageManager.GET_SIGNATURES);
            if (info != null && (flags & PackageManager.GET_SIGNATURES) != 0) {
                try {
                    info.signatures = signatures(new File(archiveFilePath));
                } catch (Exception e) {
                    return null;
                }
            }
            return info;
        }

        /** The signer of the archive's manifest, or null when it is not signed. */
        static Signature[] signatures(File apk) throws Exception {
            // Verification is on, and the manifest entry must be read to its end, because
            // getCodeSigners is filled only after the entry has been read fully.
            try (JarFile jar = new JarFile(apk, true)) {
                JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
                try (InputStream in = jar.getInputStream(manifest)) {
                    readAll(in);
                }
                // Only the first certificate of the first signer's path becomes the single
                // signature returned.
                CodeSigner[] signers = manifest.getCodeSigners();
                return signers == null ? null
                        : new Signature[]{new Signature(signers[0].getSignerCertPath().getCertificates().get(0).getEncoded())};
            }
        }
    }
}
