/*
 * Drives SettingActivity through its rows, the update check and logout against the test server.
 * open sets up a logged-in or logged-out session before building the screen, and latestDialog
 * waits for an AlertDialog to be showing, because dialogs appear after background calls. The
 * update test makes the package manager report the signer of update.apk as the app's own, then
 * serves another APK or that same one. update downloads it, registers the archive's parse with the
 * file's real certificate, and returns the installer Intent or null. stubApk and signer read APK
 * bytes from test resources and take the certificate from the .RSA entry.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.CommonEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SettingActivityTest extends StubServerTest {

    private SettingActivity open(boolean loggedIn) {
        // When logged in, the token is registered on the server as well, so a logout can be
        // checked by its removal there.
        if (loggedIn) {
            server.sessions.put("tok-set", "13800000003");
            TokenStore.setToken("tok-set");
        }
        BaseApplication.setLoginStatus(loggedIn);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String clickAndGetStarted(SettingActivity activity, int row) {
        activity.findViewById(row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit Intents give the class name plus the "url" extra (the text "null" when that
        // extra is absent); implicit ones give action plus data, so one string comparison covers
        // both.
        return intent.getComponent() != null ? intent.getComponent().getClassName() + " " + intent.getStringExtra("url") : intent.getAction() + " " + intent.getData();
    }

    /** Taps the latest dialog's positive button; the dialog hands the tap on through the main looper. */
    private static void confirmLatestDialog() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling, the Intent or logout that the caller reads next would not have happened
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        // isShowing is checked because the latest dialog may be an earlier one that is already
        // dismissed.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsVersionAndOpensEachRow() {
        SettingActivity activity = open(true);
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.settingVersionTextView)).getText().toString());
        assertEquals(UpdateLoginPasswordActivity.class.getName() + " null", clickAndGetStarted(activity, R.id.loginPasswordSettingsLinearLayout));
        assertEquals(UpdateTradePasswordActivity.class.getName() + " null", clickAndGetStarted(activity, R.id.transactionPasswordSettingsLinearLayout));
        // About and FAQ open WebViewActivity on URLs built from the server's base URL.
        assertEquals(WebViewActivity.class.getName() + " " + server.baseUrl() + "web/appweb/#/index", clickAndGetStarted(activity, R.id.aboutUsLinearLayout));
        assertEquals(WebViewActivity.class.getName() + " " + server.baseUrl() + "web/appweb/#/faq", clickAndGetStarted(activity, R.id.faqLinearLayout));
        activity.findViewById(R.id.customerServiceHotlineLinearLayout).performClick();
        // The hotline row asks first; the dial Intent is started only after the confirmation.
        confirmLatestDialog();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void checkUpdateSaysWhenTheAppIsNewest() {
        // Logged out, with no latest version set by this test, the check ends in the "newest
        // version" toast.
        SettingActivity activity = open(false);
        activity.findViewById(R.id.updateLinearLayout).performClick();
        idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void optionalUpdateInstallsOnlyAnApkSignedLikeTheApp() throws Exception {
        SettingActivity activity = open(false);
        PackageManager pm = activity.getPackageManager();
        // The app's own signatures are set to the certificate of update.apk, so only an APK with
        // that signer counts as signed like the app.
        shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{signer(stubApk("update.apk"))};

        // false marks an optional update, unlike the forced one in the next test.
        CommonEndpoints.setLatestVersion(2, "1.0.1", false, server.baseUrl() + "apk/other.apk", "", "");
        // An APK with a different signer starts no installer and ends in the error toast.
        assertNull(update(activity, stubApk("other.apk")));
        assertEquals("更新出错,请重试", ShadowToast.getTextOfLatestToast());

        CommonEndpoints.setLatestVersion(2, "1.0.1", false, server.baseUrl() + "apk/update.apk", "", "");
        Intent install = update(activity, stubApk("update.apk"));
        // The installer Intent carries the Android package archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        SettingActivity activity = open(false);
        // true marks the update as forced; the two texts appear at the end of the dialog message
        // as the update notes and the update log.
        CommonEndpoints.setLatestVersion(2, "1.0.1", true, server.baseUrl() + "apk/update.apk", "修复支付问题", "新增银行卡管理");
        activity.findViewById(R.id.updateLinearLayout).performClick();
        AlertDialog dialog = latestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .endsWith("更新说明：修复支付问题\n更新日志：新增银行卡管理"));
        // A back press leaves a forced dialog showing, and its negative button is hidden, so it
        // cannot be declined.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void logoutClearsTheSessionAlsoWhenTheServerFails() {
        SettingActivity activity = open(true);
        Button exit = (Button) activity.findViewById(R.id.exitLogoutButton);
        exit.performClick();
        confirmLatestDialog();
        idleUntil(() -> !BaseApplication.getLoginStatus());
        // After logout the session is gone from the server, the token is empty, and the button
        // turns into a login button that opens LoginActivity.
        assertFalse(server.sessions.containsKey("tok-set"));
        assertEquals("", TokenStore.getToken());
        assertEquals("立即登录", exit.getText().toString());
        exit.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = open(true);
        // Port 1 on the loopback address refuses connections, so the logout request fails; the
        // session must still be cleared on the client.
        System.setProperty("elife.api.url", "http://127.0.0.1:1/");
        activity.findViewById(R.id.exitLogoutButton).performClick();
        confirmLatestDialog();
        idleUntil(() -> !BaseApplication.getLoginStatus());
        assertEquals("", TokenStore.getToken());
    }

    /**
     * Taps "立即更新" of the update dialog and waits for the download. The platform's parse of the
     * downloaded APK is given to the package manager here, with the certificate that signed the file
     * (Robolectric cannot read APK signatures). Returns the installer Intent, or null.
     */
    private static Intent update(SettingActivity activity, byte[] served) throws Exception {
        activity.findViewById(R.id.updateLinearLayout).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the tap runs: the download's callbacks wait on the main looper until the APK is known.
        shadowOf(Looper.getMainLooper()).runOneTask();
        File apk = null;
        // Polls up to 1000 times at 10 ms, about ten seconds, until exactly one elife-update- file
        // exists and has reached the served size; a partly written file would give the wrong
        // certificate.
        for (int i = 0; i < 1000 && (apk == null || apk.length() < served.length); i++) {
            Thread.sleep(10);
            File[] files = activity.getFilesDir().listFiles((dir, name) -> name.startsWith("elife-update-"));
            apk = files != null && files.length == 1 ? files[0] : null;
        }
        PackageManager pm = activity.getPackageManager();
        // Robolectric's parse of the archive has no signatures, so the certificate read from the
        // file's bytes is added before the parse is registered for this path.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), 0);
        archive.signatures = new Signature[]{signer(Files.readAllBytes(apk.toPath()))};
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
        final File downloaded = apk;
        // The download dialog closes once the app has finished with the file.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The file is kept exactly when an installer was started; a refused APK must leave no
        // file.
        assertEquals(started != null, downloaded.exists());
        // Deleting the file lets the next call find exactly one update file.
        downloaded.delete();
        return started;
    }

    private static byte[] stubApk(String name) throws Exception {
        InputStream in = SettingActivityTest.class.getResourceAsStream("/stubdata/web-" + name);
        // available() is taken as the whole size, and the assertion checks that one read returned
        // all of it.
        byte[] bytes = new byte[in.available()];
        assertEquals(bytes.length, in.read(bytes));
        return bytes;
    }

    private static Signature signer(byte[] apk) throws Exception {
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(apk));
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            // The certificates are read straight from the zip stream positioned at the .RSA entry,
            // and the first one is used.
            if (entry.getName().endsWith(".RSA")) {
                return new Signature(CertificateFactory.getInstance("X.509").generateCertificates(zip).iterator().next().getEncoded());
            }
        }
        // An APK without an .RSA entry fails the test here.
        throw new AssertionError("the APK is not signed");
    }
}
