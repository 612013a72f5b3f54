/*
 * Shows one order's details by passing a borrowId from the launching intent into an
 * OrderDetailFragment. It closes itself when a request with code 1003 comes back successful.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.OrderDetailFragment;
import com.galmetia.elife.util.FragmentNavigator;

public class OrderDetailActivity extends BaseActivity {

    private String borrowId;

    /**
     * Launch helper. The "borrowId" key it writes is the one initView reads, so the two must
     * change together.
     */
    public static void start(Activity activity, String borrowId) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("borrowId", borrowId);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_detail);
        // getStringExtra yields null when the extra is absent, and that null is passed to the
        // fragment unchanged.
        borrowId = getIntent().getStringExtra("borrowId");
        FragmentNavigator.replaceFragment(
                getSupportFragmentManager(),
                R.id.order_detail_container,
                OrderDetailFragment.newInstance(borrowId),
                false,
                "OrderDetailFragment");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the screen open.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
