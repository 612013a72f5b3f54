package com.galmetia.elife;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.galmetia.elife.model.QJSBankCardItemModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every activity the manifest declares opens by Intent and shows its layout. Screens whose start
 * method always passes extras get those extras; the four that have no layout of their own are
 * MessagerActivity (an empty screen), the photo picker (it hands over to the system picker),
 * ShippingAddressActivity (it asks the address count, then opens the form or the list) and
 * CreditActivity (it asks the user's identity, then opens the student or the worker form).
 * The trial report preview shows the report being written, so it opens only from the editor
 * (HiQuTrialReportTest goes through it).
 */
public class DeclaredActivitiesTest extends StubServerTest {

    private static Intent withExtras(String name, Intent intent) {
        if (name.endsWith(".PhotoActivity")) {
            intent.putExtra("currentPosition", 0).putExtra("photoUrls", new ArrayList<>(Arrays.asList("a.png")));
        } else if (name.endsWith(".HiQuLabelGoodsListActivity") || name.endsWith(".HiQuGoodsListActivity")
                || name.endsWith(".HiQuGoodsSortActivity")) {
            intent.putExtra("categoryId", "1").putExtra("categoryTitle", "t").putExtra("label", 1L);
        } else if (name.endsWith(".BraBankActivity")) {
            intent.putExtra("selectedCard", new QJSBankCardItemModel());
        }
        return intent;
    }

    @Test
    public void eachDeclaredActivityOpensAndShowsItsLayout() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            if (!info.name.startsWith(packageName) || info.name.endsWith(".HiQuTrialReportPreviewActivity")) {
                continue;
            }
            final Intent intent = withExtras(info.name, new Intent().setClassName(packageName, info.name));
            try {
                @SuppressWarnings("unchecked")
                final Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
                // ExitActivity ends the process as it starts: that counts as opening.
                if (info.name.endsWith(".ExitActivity")) {
                    exitStatusOf(() -> Robolectric.buildActivity(type, intent).setup());
                    continue;
                }
                Activity started = Robolectric.buildActivity(type, intent).setup().get();
                ViewGroup content = (ViewGroup) started.findViewById(android.R.id.content);
                if (!started.isFinishing() && content.getChildCount() == 0
                        && !info.name.endsWith(".MessagerActivity") && !info.name.endsWith("$PhotoPickerActivity")
                        && !info.name.endsWith(".ShippingAddressActivity") && !info.name.endsWith(".CreditActivity")) {
                    failed.add(info.name + ": no layout");
                }
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
