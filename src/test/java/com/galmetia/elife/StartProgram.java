/*
 * Runs one JUnit test, using StubServerTest's setup, that goes from the manifest's launcher
 * activity to MainActivity. It jumps the guide pager to its last page, clicks that page's button,
 * checks that the requested activity is MainActivity, and builds it. After the listAll goods
 * request arrives and the looper has run a while longer, it prints the shown texts and saves the
 * decor view as a PNG.
 */
package com.galmetia.elife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetia.elife.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program on its host, Robolectric, as a person would on a new install: the backend
 * stand-in on 127.0.0.1 with the URL settings pointed at it, the launcher resolved from the
 * manifest, the guide's last button, then MainActivity. Prints the texts on the screen and writes
 * target/start-screen.png. Run it with the README's start command.
 */
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends StubServerTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns the activity declared for MAIN with the LAUNCHER category;
        // setPackage limits the match to this app.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        System.out.println("launcher: " + launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity first = Robolectric.buildActivity(launcherClass, launch).setup().get();

        ViewPager guide = (ViewPager) first.findViewById(R.id.guidePager);
        // Passing false jumps straight to the last page. Idling the looper next lets the pager
        // create and lay out that page before its button is looked up.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.getChildAt(guide.getChildCount() - 1).findViewById(R.id.guideButton).performClick();

        // Robolectric records the started Intent instead of launching it, so that Intent is reused
        // here to build MainActivity.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleUntil(() -> server.calls.contains("GET /mall/playluckgoods/goods/listAll"));
        // Fifty rounds of a 10 ms real sleep and 20 ms of looper time give background work about
        // 0.5 s of wall time and 1 s of looper time to post results.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        View screen = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("visible texts:\n" + texts);

        // The bitmap takes the decor view's laid-out size, which the screen qualifier fixes.
        // NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so the file goes under target in the run's working directory,
        // which must already exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are listed, each indented two spaces on its own line, in
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
