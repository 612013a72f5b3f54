/*
 * Runs the profile screen end to end after logging in a stub account. It checks the phone and
 * invite code shown, replaces the avatar through the photo picker, and opens the QR-code screen.
 * For the avatar, a blue 64x64 JPEG is written into the cache dir and returned as the picker's
 * result. The test then waits for the stub to record an avatar URL and for the image view to show
 * the loaded image. The QR check decodes the displayed bitmap with ZXing and expects the account's
 * referral code.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.stub.AccountEndpoints;
import com.galmetia.elife.util.photo.CameraUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

public class UserInfoActivityTest extends StubServerTest {

    private static final String PHONE = "13600136000";

    @Test
    public void showsProfileChangesAvatarAndOpensOwnQrCode() throws Exception {
        AccountEndpoints.addAccount(server, PHONE, "secret1", "654321");
        AccountApi.login(PHONE, "secret1").toBlocking().first();
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final TextView phone = (TextView) activity.findViewById(R.id.phoneNumberTextView);
        // The phone label is filled once the profile request returns, so it marks the data as
        // loaded before the invite code is compared.
        idleUntil(() -> PHONE.equals(phone.getText().toString()));
        String inviteCode = AccountEndpoints.account(server, PHONE).get("referralCode");
        assertEquals(inviteCode, ((TextView) activity.findViewById(R.id.inviteCodeTextView)).getText().toString());

        // Storage permission is granted up front; the next lines expect the tap to start the
        // picker for a result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.headPortraitLinearLayout).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraUtils.PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        File image = new File(activity.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(image.getPath());
        // Hands the file back as the picker's answer, with result code 85 and a selectedPhotos
        // list holding its path.
        shadowOf(activity).receiveResult(picker, 85, new Intent().putStringArrayListExtra("selectedPhotos", photos));
        idleUntil(() -> AccountEndpoints.account(server, PHONE).get("avatar") != null);
        String avatar = AccountEndpoints.account(server, PHONE).get("avatar");
        // The stored avatar URL must begin with the image host given by the elife.image.url system
        // property.
        assertTrue(avatar.startsWith(System.getProperty("elife.image.url")));
        // the new avatar is fetched from there and shown (the image loader hands results on in timed batches)
        final ImageView portrait = (ImageView) activity.findViewById(R.id.headPortraitImageView);
        // Each poll also advances 100 ms of looper time so the loader's batches are delivered; the
        // drawable's class is compared by simple name as text.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return portrait.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });

        activity.findViewById(R.id.qrCodeLinearLayout).performClick();
        final QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final ImageView qrImage = (ImageView) qr.findViewById(R.id.qrCodeImageView);
        idleUntil(() -> qrImage.getDrawable() != null);
        Bitmap code = ((BitmapDrawable) qrImage.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The pixels are copied out as ARGB ints and binarized so QRCodeReader can decode them.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals(inviteCode, new QRCodeReader().decode(binary).getText());
    }
}
