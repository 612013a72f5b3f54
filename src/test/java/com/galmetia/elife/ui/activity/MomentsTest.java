/*
 * Follows one moment across several screens: the owner picks a won prize, writes text, picks two
 * device pictures in the album and posts; the moment then shows in the owner's history, a friend
 * likes it, opens a picture and tries to share it, and the owner's support centre names that
 * friend. Robolectric does not launch started activities, so next builds each following screen
 * from the intent the previous one started. MsgCentersTest.logIn switches the user for later
 * requests while screens opened earlier stay alive and are reused.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.stub.CommunityEndpoints;
import com.galmetia.elife.stub.WalletEndpoints;
import com.galmetia.elife.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.talvalia.album.AlbumActivity;

/**
 * A moment about a won prize, with picked pictures: posted, listed, liked once by a friend (whom the
 * owner's support centre names), opened, shared.
 */
@Config(qualifiers = "w360dp-h640dp")
public class MomentsTest extends StubServerTest {

    /**
     * The owner who posts the moment; FRIEND is the account that likes it.
     */
    private static final String PHONE = "13800000003";
    private static final String FRIEND = "13800000006";

    /**
     * Asserts the pending intent targets type, then sets up that activity from the same intent so
     * its extras carry over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void postsAMomentThatShowsInAllAndMineAndIsLikedOnce() {
        MsgCentersTest.logIn(PHONE);
        PreferenceStore.putBoolean("selectNoMomentNotice", true);
        // A prize for the owner gives the prize list a row to post about.
        CommunityEndpoints.addPrize(server, PHONE, "小米手机", "10086");
        // DeviceImages from HiQuTrialReportTest is registered under the MediaStore authority and
        // storage permission is granted, so the album can list device pictures.
        Robolectric.setupContentProvider(HiQuTrialReportTest.DeviceImages.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MomentsActivity moments = Robolectric.buildActivity(MomentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MomentsActivity.class)).setup().get();
        shadowOf(moments).clickMenuItem(R.id.action_create_moments);
        MineMomentsActivity mine = next(moments, MineMomentsActivity.class);
        final RecyclerView prizes = (RecyclerView) mine.findViewById(R.id.prizeMomentsRv);
        idleUntil(() -> prizes.getChildCount() == 2);
        prizes.getChildAt(0).findViewById(R.id.createMomentsBtn).performClick();
        // The create screen is started for a result, so its intent comes from the for-result
        // queue, not the plain one.
        ShadowActivity.IntentForResult forResult = shadowOf(mine).getNextStartedActivityForResult();
        CreateMomentActivity create = Robolectric.buildActivity(CreateMomentActivity.class, forResult.intent).setup().get();

        ((EditText) create.findViewById(R.id.descriptionEt)).setText("中奖啦，手机很好用");
        final RecyclerView pictures = (RecyclerView) create.findViewById(R.id.descriptionRv);
        // One cell before picking; after two pictures are picked the adapter holds 3.
        idleUntil(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).findViewById(R.id.takePicIv).performClick();
        AlbumActivity album = next(create, AlbumActivity.class);
        // The album's views are reached by position: child 1 of its root is the grid, child 0 the
        // bar whose last child confirms the choice.
        ViewGroup albumRoot = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) albumRoot.getChildAt(1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        ViewGroup bar = (ViewGroup) albumRoot.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        idleUntil(() -> pictures.getAdapter().getItemCount() == 3);
        create.findViewById(R.id.confirmBtn).performClick();
        // Posting finishes the create screen with RESULT_OK for the prize screen that started it.
        idleUntil(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        Map<String, Object> posted = CommunityEndpoints.moments(server).get(0);
        assertEquals("中奖啦，手机很好用", posted.get("description"));
        for (String slot : new String[]{"sharePicUrl1", "sharePicUrl2"}) {
            String url = (String) posted.get(slot);
            // The last path segment of each picture URL must name a file the server received as an
            // upload.
            assertNotNull(WalletEndpoints.of(server).uploads.get(url.substring(url.lastIndexOf('/') + 1)));
        }

        // mine: the history tab
        ((ViewPager) mine.findViewById(R.id.mineMomentVp)).setCurrentItem(1);
        final RecyclerView history = (RecyclerView) mine.findViewById(R.id.momentsHistoryRv);
        idleUntil(() -> history.getChildCount() == 2);
        assertEquals("中奖啦，手机很好用", ((TextView) history.getChildAt(0).findViewById(R.id.descriptionTv)).getText().toString());

        // all moments: a friend likes it once, opens the pictures, shares to QQ
        MsgCentersTest.logIn(FRIEND);
        ((ViewPager) moments.findViewById(R.id.momentVp)).setCurrentItem(1);
        final RecyclerView all = (RecyclerView) moments.findViewById(R.id.allMomentsRv);
        idleUntil(() -> all.getChildCount() == 2);
        final TextView likes = (TextView) all.getChildAt(0).findViewById(R.id.likeNumTv);
        all.getChildAt(0).findViewById(R.id.likeContainerLl).performClick();
        idleUntil(() -> server.calls.contains("PUT /moment/" + posted.get("shareId") + "/vote"));
        // Rebinding makes the row show the new like count; the second click on like must send no
        // second vote, leaving one vote call and a count of 1.
        all.getAdapter().notifyDataSetChanged();
        idleUntil(() -> all.getChildCount() == 2 && "1".equals(((TextView) all.getChildAt(0).findViewById(R.id.likeNumTv)).getText().toString()));
        all.getChildAt(0).findViewById(R.id.likeContainerLl).performClick();
        idleUntil(() -> true);
        assertEquals(1, server.calls.stream().filter(c -> c.endsWith("/vote")).count());
        assertEquals("1", likes.getText().toString());

        RecyclerView thumbs = (RecyclerView) all.getChildAt(0).findViewById(R.id.descriptionRv);
        idleUntil(() -> thumbs.getChildCount() == 2);
        // The second thumbnail opens PhotoActivity at index 1 with the moment's full URL list.
        thumbs.getChildAt(1).findViewById(R.id.momentPicIv).performClick();
        Intent photo = shadowOf(moments).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(1, photo.getIntExtra("currentPosition", -1));
        assertEquals(posted.get("sharePicUrl2"), ((List<?>) photo.getSerializableExtra("photoUrls")).get(1));

        all.getChildAt(0).findViewById(R.id.momentMoreBtn).performClick();
        // Sharing to QQ without its client installed ends in a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.shareQqTv).performClick();
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        // the owner's support centre names the friend who liked it
        MsgCentersTest.logIn(PHONE);
        final RecyclerView supports = (RecyclerView) Robolectric.buildActivity(ReceiveSupportCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveSupportCenterActivity.class)).setup().get().findViewById(R.id.messageRv);
        idleUntil(() -> supports.getChildCount() == 2);
        assertEquals(FRIEND, ((TextView) supports.getChildAt(0).findViewById(R.id.usernameTv)).getText().toString());
    }
}
