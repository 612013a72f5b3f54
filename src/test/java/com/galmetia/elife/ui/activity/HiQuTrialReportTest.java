/*
 * Covers writing a trial report, with pictures taken from a fake album. DeviceImages is registered
 * under the media store authority so the album screen finds five real PNG files. The main test
 * seeds an approved application on the stub, fills in the edit form and checks that preview is
 * refused without usage text. It then writes text and picks pictures in the usage screen, previews
 * and submits, and reads the report back through the list and report screens. The screens share
 * data through TrialReportStore's static state: the editor loads into it and the usage screen
 * writes to it when completed. A second test checks that completing without a description is
 * refused.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.data.TrialReportStore;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.HiQuEndpoints;
import com.galmetia.elife.widget.RatingBarLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.talvalia.album.AlbumActivity;

/** Writing a trial report: the form, pictures from the device's album, preview, submit, and reading it. */
public class HiQuTrialReportTest extends StubServerTest {

    private static final String PHONE = "13800000001";

    /** The device's pictures: five image files. */
    public static class DeviceImages extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = 0; i < 5; i++) {
                File file = new File(getContext().getCacheDir(), "photo" + i + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Real 20x20 PNGs are written so the album can decode them.
                    Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (java.io.IOException e) {
                    // query cannot throw checked exceptions, so a write failure is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
                images.addRow(new Object[]{file.getPath()});
            }
            return images;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * which is a DialogInterface button constant. It clicks that button on the most recently shown
     * dialog.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // If nothing was started, the intent is null and the next call throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void writesPreviewsSubmitsAndShowsTheReport() {
        server.sessions.put("tok-hiqu", PHONE);
        TokenStore.setToken("tok-hiqu");
        BaseApplication.setLoginStatus(true);
        JsonObject application = new JsonObject();
        application.addProperty("goodsCode", "TR001");
        application.addProperty("acceptName", "张三");
        application.addProperty("acceptPhone", PHONE);
        application.addProperty("acceptAddress", "浙江省杭州市西湖区文三路1号");
        application.addProperty("trialMessage", "想体验一下这款精华液的效果");
        // The stub holds this application for TR001 with review state 1 before the editor loads.
        HiQuEndpoints.of(server).apply(PHONE, application);
        HiQuEndpoints.of(server).review(PHONE, "TR001", 1);
        // Media store queries from the album now reach DeviceImages.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HiQuTrialReportEditActivity.start("TR001", "", caller);
        ActivityController<HiQuTrialReportEditActivity> editController = Robolectric.buildActivity(
                HiQuTrialReportEditActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        HiQuTrialReportEditActivity edit = editController.get();
        // The editor has loaded once the goods name is filled into the shared report.
        idleUntil(() -> TrialReportStore.report.getGoodsName() != null);

        edit.findViewById(R.id.genderLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((EditText) edit.findViewById(R.id.ageEditText)).setText("28");
        ((EditText) edit.findViewById(R.id.workEditText)).setText("设计师");
        edit.findViewById(R.id.relationshipLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        for (int id : new int[]{R.id.contourRatingBar, R.id.technologyRatingBar, R.id.operationRatingBar,
                R.id.comfortRatingBar, R.id.smellRatingBar, R.id.serveRatingBar}) {
            ((RatingBarLayout) edit.findViewById(id)).getChildAt(3).performClick();
        }

        // no usage text yet: the preview is refused
        shadowOf(edit).clickMenuItem(R.id.action_preview);
        assertEquals("请填写商品使用感受", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).peekNextStartedActivity());

        edit.findViewById(R.id.trialFeelingLayout).performClick();
        // The usage row opens the picture-and-text screen.
        HiQuTrialReportPicActivity pic = next(edit, HiQuTrialReportPicActivity.class);
        RecyclerView blocks = (RecyclerView) pic.findViewById(R.id.hiquTrialReportRecyclerView);
        ((EditText) blocks.getChildAt(0).findViewById(R.id.descriptionEditText)).setText("保湿效果很好");
        ((EditText) blocks.getChildAt(1)).setText(new String(new char[400]).replace('\0', '好'));
        for (int i = 0; i < 5; i++) {
            pic.findViewById(R.id.hiquTrialReportAlbumButton).performClick();
            AlbumActivity album = next(pic, AlbumActivity.class);
            // The album's grid is found by position, as the second child of the content root's
            // first child.
            GridView grid = (GridView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            assertEquals(5, grid.getAdapter().getCount());
            // Each of the five rounds picks image i, so all five files are chosen once. The album
            // finishes after each pick.
            grid.performItemClick(null, i, i);
            assertTrue(album.isFinishing());
        }
        assertEquals("400/5000", ((TextView) pic.findViewById(R.id.textCountTextView)).getText().toString());
        shadowOf(pic).clickMenuItem(R.id.action_complete);
        idleUntil(pic::isFinishing);
        // Completing finishes the screen and writes the one-line description into
        // TrialReportStore.
        assertEquals("保湿效果很好", TrialReportStore.getOneWord());

        // Resuming makes the editor show the usage text just saved.
        editController.pause().resume();
        assertEquals("保湿效果很好", ((TextView) edit.findViewById(R.id.trialFeelingTextView)).getText().toString());
        shadowOf(edit).clickMenuItem(R.id.action_preview);
        HiQuTrialReportPreviewActivity preview = next(edit, HiQuTrialReportPreviewActivity.class);
        assertEquals("性别：男", ((TextView) preview.findViewById(R.id.genderTextView)).getText().toString());
        preview.findViewById(R.id.commitButton).performClick();
        // The confirm dialog is kept so the wait below can tell the next dialog apart from it.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        idleUntil(preview::isFinishing);
        // A successful submit finishes the preview with result code 2.
        assertEquals(2, shadowOf(preview).getResultCode());

        JsonObject stored = HiQuEndpoints.of(server).reports().get(0);
        assertEquals("保湿效果很好", stored.get("oneWord").getAsString());
        // The stored report has 11 content entries. Entry 1's data starts with http, so a picture
        // was sent as an uploaded URL rather than a local path.
        assertEquals(11, stored.getAsJsonArray("reportContent").size());
        assertTrue(stored.getAsJsonArray("reportContent").get(1).getAsJsonObject().get("data").getAsString().startsWith("http"));

        HiQuTrialReportListActivity.start(caller, "TR001");
        HiQuTrialReportListActivity list = next(caller, HiQuTrialReportListActivity.class);
        RecyclerView reports = (RecyclerView) list.findViewById(R.id.reportRv);
        idleUntil(() -> reports.getChildCount() == 1);
        // The list row shows the reporter's phone as the user name.
        assertEquals(PHONE, ((TextView) reports.getChildAt(0).findViewById(R.id.usernameTv)).getText().toString());
        reports.getChildAt(0).performClick();
        HiQuTrialReportActivity report = next(list, HiQuTrialReportActivity.class);
        TextView oneWord = (TextView) report.findViewById(R.id.goodsNameTextView);
        idleUntil(() -> oneWord.getText().toString().equals("保湿效果很好"));
        assertEquals("年龄：28", ((TextView) report.findViewById(R.id.ageTextView)).getText().toString());
    }

    @Test
    public void refusesToFinishTheUsageTextWithoutADescription() {
        // init empties the shared store, so the usage screen opens with no description and no
        // content.
        TrialReportStore.init();
        HiQuTrialReportPicActivity pic = Robolectric.buildActivity(HiQuTrialReportPicActivity.class).setup().get();
        shadowOf(pic).clickMenuItem(R.id.action_complete);
        assertEquals("请填写一句话描述", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the screen open and adds no content to the store.
        assertTrue(!pic.isFinishing() && TrialReportStore.getReportContent().isEmpty());
    }
}
