/*
 * Checks the city picker. It loads six supported cities from the stub server into a list, and
 * clicking one finishes with RESULT_OK and the city's name in the "cityName" extra.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.model.SupportCityListModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The web bridge's city picker, started by its Intent for a result. */
public class CityListActivityTest extends StubServerTest {

    @Test
    public void listsTheSupportedCitiesByLetterAndReturnsThePickedName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class);
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.cityListView);
        idleUntil(() -> list.getAdapter().getCount() == 6);
        // The first entry is the city expected to sort first by letter.
        assertEquals("北京", ((SupportCityListModel.Info) list.getAdapter().getItem(0)).getName());

        // The position is searched for rather than fixed, so the test does not depend on where 杭州
        // sorts among the six.
        int hangzhou = -1;
        for (int i = 0; i < 6; i++) {
            if ("杭州".equals(((SupportCityListModel.Info) list.getAdapter().getItem(i)).getName())) {
                hangzhou = i;
            }
        }
        list.performItemClick(null, hangzhou, hangzhou);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("杭州", shadowOf(activity).getResultIntent().getStringExtra("cityName"));
    }
}
