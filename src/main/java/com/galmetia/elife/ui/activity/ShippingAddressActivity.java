/*
 * Routes to either an address list or an add-address screen and relays the chosen addressId back
 * to whoever started it for a result. launch passes the current id, initView reads it, and
 * initData has ShippingAddressPresenter run checkAddressCount. The public openAddressList and
 * openAddressAdd each start a child screen for a result. onActivityResult turns that child's
 * answer into an OK result carrying addressId and then finishes.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.presenter.ShippingAddressPresenter;

public class ShippingAddressActivity extends BaseActivity {
    private ShippingAddressPresenter addressPresenter;
    /**
     * The id passed in by launch, forwarded to the list screen so it can mark the current address.
     */
    private String currentAddressId;

    public static void launch(Activity activity, int requestCode, String addressId) {
        Intent intent = new Intent(activity, ShippingAddressActivity.class);
        intent.putExtra("currentAddressId", addressId);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openAddressList() {
        Intent intent = new Intent(this, ShippingAddressListActivity.class);
        intent.putExtra("currentAddressId", currentAddressId);
        startActivityForResult(intent, 1);
    }

    public void openAddressAdd() {
        ShippingAddressAddActivity.launch(this, 6);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        currentAddressId = intent.getStringExtra("currentAddressId");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        addressPresenter = new ShippingAddressPresenter();
        addressPresenter.setActivity(this);
        addressPresenter.checkAddressCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the list forwards its addressId, and result code 8 returns OK with an
        // empty addressId. Any other result sets no result, so the caller receives
        // RESULT_CANCELED.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String addressId = data.getStringExtra("addressId");
                Intent intent = new Intent();
                intent.putExtra("addressId", addressId);
                setResult(Activity.RESULT_OK, intent);
            } else if (resultCode == 8) {
                Intent intent = new Intent();
                intent.putExtra("addressId", "");
                setResult(Activity.RESULT_OK, intent);
            }
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("addressId", data.getStringExtra("addressId"));
            setResult(Activity.RESULT_OK, intent);
        }
        // Finishes for every request and result code, so a cancelled child also closes this
        // screen.
        finish();
    }
}
