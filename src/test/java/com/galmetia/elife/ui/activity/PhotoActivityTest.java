/*
 * Writes three copies of a tiny PNG to temp files, starts PhotoActivity through
 * PhotoActivity.start with index 2 and the file paths, and builds it from the captured Intent. It
 * checks that the pager holds all three photos, opens on the given index and shows the indicator,
 * then taps the current photo and expects the screen to finish.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivityTest extends StubServerTest {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Test
    public void showsTheGivenPhotoWithItsIndicatorAndClosesOnTap() throws Exception {
        // Real files are written because the activity is given file paths to load its images from.
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = File.createTempFile("photo", ".png");
            FileOutputStream out = new FileOutputStream(file);
            out.write(Base64.decode(PNG, Base64.DEFAULT));
            out.close();
            photos.add(file.getPath());
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoActivity.start(caller, 2, photos);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.photoVp);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the third and last photo, counting from zero.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.indicator).isShown());

        // With the pager on its last item, the tap goes to the pager's last child; waiting for its
        // drawable means the image has loaded into that view.
        final ImageView photo = (ImageView) pager.getChildAt(pager.getChildCount() - 1);
        idleUntil(() -> photo.getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart form one tap, not a drag or a long press.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Advances the main looper's clock by one second so tap handling posted with a delay also
        // runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
