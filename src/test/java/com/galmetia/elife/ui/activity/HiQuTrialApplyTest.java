/*
 * Runs the whole trial flow end to end against the stub server. It first adds two shipping
 * addresses through the real API, then moves from the trial centre to goods detail, the apply
 * form, the address picker, the confirmation and my trials. The next helper checks the class of
 * each started activity and builds it from that same intent, so extras pass from screen to screen.
 * After the stub's review changes, resuming my trials reloads it, and the test follows the report
 * and detail links from the approved row.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.api.ShippingAddressApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.ShippingAddressAddModel;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.HiQuEndpoints;
import com.galmetia.elife.util.RequestBinder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.Subscriber;

/** The trial centre: trial goods, their detail, applying with a picked shipping address, and my trials. */
public class HiQuTrialApplyTest extends StubServerTest {

    /**
     * One phone is used both as the session's user and as the phone on both addresses.
     */
    private static final String PHONE = "13800000002";

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // If nothing was started, the intent is null and the following call throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void appliesForATrialAndSeesItsStateInMyTrials() {
        server.sessions.put("tok-trial", PHONE);
        TokenStore.setToken("tok-trial");
        // The token, the stub session and the login flag are all set before any screen is built.
        BaseApplication.setLoginStatus(true);
        // The addresses are added one after another, each waited on. So ids[0] is 张三's address and
        // ids[1] is 李四's.
        final Long[] ids = new Long[2];
        for (final int i : new int[]{0, 1}) {
            ShippingAddressApi.addAddress2(new RequestBinder(), i == 0 ? "张三" : "李四", PHONE, "110000", "110100", "110108",
                    "中关村大街1号", new Subscriber<ShippingAddressAddModel>() {
                        @Override public void onCompleted() { }
                        // Throwing here makes a failed add fail the test instead of leaving
                        // idleUntil waiting for an id that never comes.
                        @Override public void onError(Throwable e) { throw new AssertionError(e); }
                        @Override public void onNext(ShippingAddressAddModel model) { ids[i] = model.getAddressId(); }
                    });
            idleUntil(() -> ids[i] != null);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiQuTrialCenterActivity.class);
        HiQuTrialCenterActivity centre = Robolectric.buildActivity(HiQuTrialCenterActivity.class, intent).setup().get();
        RecyclerView goods = (RecyclerView) centre.findViewById(R.id.hiquTrialCenterRecyclerView);
        // The centre lists three trial goods. The first is still open for applying (申请中) and the
        // third is over (已结束).
        idleUntil(() -> goods.getChildCount() == 3);
        assertEquals("申请中", ((TextView) goods.getChildAt(0).findViewById(R.id.goodsStatusTextView)).getText().toString());
        assertEquals("已结束", ((TextView) goods.getChildAt(2).findViewById(R.id.goodsStatusTextView)).getText().toString());
        goods.getChildAt(0).performClick();

        HiQuTrialGoodsDetailActivity detail = next(centre, HiQuTrialGoodsDetailActivity.class);
        idleUntil(() -> text(detail, R.id.hiquTrialGoodsDetailNameTextView).equals("玻尿酸精华液30ml"));
        detail.findViewById(R.id.applyBtn).performClick();
        // The apply click starts the next screen asynchronously. peek waits for it without taking
        // it, so next() below can still consume it.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

        ApplyHiQuGoodsTrialActivity apply = next(detail, ApplyHiQuGoodsTrialActivity.class);
        // The apply form first shows 张三, the first address added.
        idleUntil(() -> text(apply, R.id.nameTv).equals("张三"));
        apply.findViewById(R.id.addressRl).performClick();
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(ShippingAddressActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result carries the address id as a string. Returning ids[1] makes the form
        // reload and show 李四.
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("addressId", String.valueOf(ids[1])));
        idleUntil(() -> text(apply, R.id.nameTv).equals("李四"));
        ((EditText) apply.findViewById(R.id.applyEt)).setText("想体验一下这款精华液的效果");
        apply.findViewById(R.id.commitBtn).performClick();
        // Submitting brings up a confirmation dialog, and its positive button sends the
        // application.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(apply::isFinishing);

        Intent mineIntent = shadowOf(apply).getNextStartedActivity();
        ActivityController<MineHiQuTrialGoodsActivity> mineController =
                Robolectric.buildActivity(MineHiQuTrialGoodsActivity.class, mineIntent).setup();
        MineHiQuTrialGoodsActivity mine = mineController.get();
        RecyclerView trials = (RecyclerView) mine.findViewById(R.id.mineTrialRv);
        idleUntil(() -> trials.getChildCount() == 1);
        assertEquals("申请审核中，请耐心等待！", ((TextView) trials.getChildAt(0).findViewById(R.id.statusTv)).getText().toString());
        // The stub's stored application names 李四, which shows the picked address, not the first
        // one, was sent.
        assertEquals("李四", HiQuEndpoints.of(server).applicationsOf(PHONE, "TR001").get(0).get("acceptName").getAsString());

        // Review state 1 is stored, then the paused and resumed list reloads and shows the success
        // message.
        HiQuEndpoints.of(server).review(PHONE, "TR001", 1);
        mineController.pause().resume();
        idleUntil(() -> ((TextView) trials.getChildAt(0).findViewById(R.id.statusTv)).getText().toString().equals("恭喜您，申请成功！"));
        // The approved row's button opens the report editor with the goods code TR001 as an extra.
        trials.getChildAt(0).findViewById(R.id.commitBtn).performClick();
        Intent report = shadowOf(mine).getNextStartedActivity();
        assertEquals(HiQuTrialReportEditActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("TR001", report.getStringExtra("goodsCode"));

        trials.getChildAt(0).findViewById(R.id.rootLl).performClick();
        HiQuTrialGoodsDetailActivity again = next(mine, HiQuTrialGoodsDetailActivity.class);
        // Opening the detail again from my trials shows one successful applicant, which counts the
        // review just made.
        idleUntil(() -> text(again, R.id.applyNumTv).equals("共1人申请成功"));
    }
}
