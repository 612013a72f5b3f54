/*
 * Collects a new shipping address: a name, a phone, detail text, and a region picked on
 * ShippingAddressSelectActivity. The picker's result fills in the province, city and area names
 * and ids and shows the joined names. submitAddress checks the fields and passes valid input to
 * the presenter's addAddress. onAddressAdded then returns the new id to the caller as an OK result
 * and closes the screen.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.presenter.ShippingAddressAddPresenter;
import com.galmetia.elife.util.ParamUtil;
import com.galmetia.elife.util.PhoneValidator;
import com.galmetia.elife.util.ToastUtil;

public class ShippingAddressAddActivity extends BaseActivity {
    private Button saveButton;
    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText detailEditText;
    private TextView cityTextView;
    private LinearLayout cityLayout;
    /**
     * The province, city and area names joined with no separator, so names A, B and C show as ABC
     * in cityTextView.
     */
    private String fullAddress;
    private String area;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String province;
    private String city;
    private ShippingAddressAddPresenter presenter;

    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ShippingAddressAddActivity.class), requestCode);
    }

    /**
     * Stops at the first problem with one warning toast, checking in this order: name present,
     * phone present, all region ids, detail, phone format. So an empty detail is reported before a
     * malformed phone, and addAddress is called only when every check passes.
     */
    private void submitAddress() {
        String name = ParamUtil.clean(nameEditText.getText().toString());
        String phone = ParamUtil.clean(phoneEditText.getText().toString());
        String detail = ParamUtil.clean(detailEditText.getText().toString());
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showWarnMessage("请填写收货人名字");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showWarnMessage("请填写收货人手机号码");
        } else if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(areaId)) {
            ToastUtil.showWarnMessage("请选择所在区域");
        } else if (TextUtils.isEmpty(detail)) {
            ToastUtil.showWarnMessage("请填写详细地址号码");
        } else if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtil.showWarnMessage("请填写正确的手机号码");
        } else {
            presenter.addAddress(name, phone, provinceId, cityId, areaId, detail);
        }
    }

    /**
     * Reuses the launching intent as the result data with addressId added, then finishes;
     * ShippingAddressActivity reads that extra under request code 6.
     */
    public void onAddressAdded(String addressId) {
        ToastUtil.showSuccessMessage("添加地址成功");
        Intent intent = getIntent();
        intent.putExtra("addressId", addressId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shipping_address_add);
        saveButton = (Button) findViewById(R.id.shippingAddressAddButton);
        nameEditText = (EditText) findViewById(R.id.shippingAddressAddNameEditText);
        phoneEditText = (EditText) findViewById(R.id.shippingAddressAddPhoneEditText);
        detailEditText = (EditText) findViewById(R.id.shippingAddressAddDetailEditText);
        cityTextView = (TextView) findViewById(R.id.shippingAddressAddCityTextView);
        cityLayout = (LinearLayout) findViewById(R.id.shippingAddressAddCityLinearLayout);
    }

    @Override
    protected void initListener() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShippingAddressAddActivity.this, ShippingAddressSelectActivity.class);
                startActivityForResult(intent, 3);
            }
        });

        detailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Editor actions with no KeyEvent, such as the keyboard action button, or the down
                // half of an Enter key submit the form; returning true also consumes the up half,
                // so one press submits once.
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    submitAddress();
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new ShippingAddressAddPresenter();
        presenter.setActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the region picker; a cancelled pick leaves the previous region and ids
        // untouched.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            province = data.getExtras().getString("province");
            provinceId = data.getExtras().getString("provinceId");
            city = data.getExtras().getString("city");
            cityId = data.getExtras().getString("cityId");
            area = data.getExtras().getString("area");
            areaId = data.getExtras().getString("areaId");
            fullAddress = province + city + area;
            cityTextView.setText(fullAddress);
        }
    }
}
