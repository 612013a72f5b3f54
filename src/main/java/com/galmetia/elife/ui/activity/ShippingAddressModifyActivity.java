/*
 * Edits one shipping address. initView binds the form and reads the specifications and addressId
 * extras. initData creates the presenter and loads the address unless specifications is "modify";
 * showAddress copies the loaded address into fields and form. Region changes go through
 * ShippingAddressSelectActivity under REQUEST_CODE and return in onActivityResult, and deletion
 * goes through a confirm dialog whose button listeners hold this activity. validateAndSubmit
 * passes the stored ids and entered text to presenter.modifyAddress; showSaveSuccess and
 * showDeleteSuccess both set RESULT_OK and finish.
 */
package com.galmetia.elife.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.ShippingAddressItemModel;
import com.galmetia.elife.presenter.ShippingAddressModifyPresenter;
import com.galmetia.elife.util.MaskUtil;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.PhoneValidator;
import com.umeng.analytics.MobclickAgent;

public class ShippingAddressModifyActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameInput;
    private String specifications;
    private LinearLayout regionLayout;
    private EditText phoneInput;
    private String receiverName;
    private EditText detailInput;
    private String receiverPhone;
    private TextView regionView;
    private String detail;
    /**
     * This holds "1" or "0" once showAddress has run, and null before.
     */
    private String isDefault;
    private String provinceId;
    private String cityId;
    private String areaId;
    private Button submitButton;
    private CheckBox defaultCheckBox;
    private String provinceName;
    private String cityName;
    private String areaName;

    String addressId;
    ShippingAddressModifyPresenter presenter;

    /**
     * 0x01 is both the code passed to startActivityForResult for region picking and the case
     * onActivityResult handles.
     */
    final int REQUEST_CODE = 0x01;
    /**
     * This starts false and no method in this class changes it; getModifyFlag returns it as is.
     */
    Boolean modifyFlag = false;
    private LinearLayout deleteLayout;
    private LinearLayout defaultLayout;

    @Override
    protected void initView() {
        setContentView(R.layout.address_shipping);
        defaultCheckBox = (CheckBox) this.findViewById(R.id.cb_address_shipping_default);
        Intent intent = getIntent();
        specifications = intent.getStringExtra("specifications");
        addressId = intent.getStringExtra("addressId");
        phoneInput = (EditText) findViewById(R.id.et_address_add_receipt_phone);
        nameInput = (EditText) findViewById(R.id.et_address_add_receipt_name);
        detailInput = (EditText) findViewById(R.id.et_address_add_receipt_detail);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_address_shipping_delete);
        defaultLayout = (LinearLayout) findViewById(R.id.ll_address_shipping_default);
        regionLayout = (LinearLayout) findViewById(R.id.ll_address_add_receipt_region);
        submitButton = (Button) findViewById(R.id.btn_address_add_receipt_submit);
        regionView = (TextView) findViewById(R.id.tv_address_add_receipt_address);
        detailInput.setSingleLine(true);
        nameInput.setSingleLine(true);
        phoneInput.setSingleLine(true);
    }

    @Override
    protected void initListener() {
        deleteLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        defaultCheckBox.setOnCheckedChangeListener(new ShippingCheckedChangeListener(this));
        phoneInput.setOnEditorActionListener(new ShippingEditorActionListener(this));
    }

    @Override
    protected void initData() {
        presenter = new ShippingAddressModifyPresenter();
        presenter.setActivity(this);
        // The address loads whenever specifications is anything but "modify", including null when
        // the extra is absent. With "modify", the form starts empty and the region label stays
        // blank until a region is picked.
        if (!"modify".equals(specifications)) {
            presenter.loadAddress(addressId);
        }
    }

    /**
     * getAddressId() is called with toString(), so it must be non-null or this throws.
     */
    public void showAddress(ShippingAddressItemModel item) {
        addressId = item.getAddressId().toString();
        // The boolean from the item becomes "1" or "0", so the non-empty check below always passes
        // and only the value chooses the branch.
        isDefault = item.getIsDefault() ? "1" : "0";
        areaId = item.getArea();
        areaName = item.getAreaValue();
        cityId = item.getCity();
        cityName = item.getCityValue();
        provinceId = item.getProvince();
        provinceName = item.getProvinceValue();
        regionView.setText(provinceName + cityName + areaName);
        detailInput.setText(item.getAddress());
        nameInput.setText(item.getAcceptName());
        phoneInput.setText(item.getAcceptPhone());
        if (!TextUtils.isEmpty(isDefault)) {
            // A default address hides the default row and ticks the box; any other address shows
            // the row with the box cleared.
            if ("1".equals(isDefault)) {
                defaultLayout.setVisibility(View.GONE);
                defaultCheckBox.setChecked(true);
            } else {
                defaultLayout.setVisibility(View.VISIBLE);
                defaultCheckBox.setChecked(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. Any return with data replaces the three region ids and names
        // and rebuilds the label by plain concatenation.
        switch (requestCode) {
            case REQUEST_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    cityId = bundle.getString("cityId");
                    provinceId = bundle.getString("provinceId");
                    areaId = bundle.getString("areaId");
                    provinceName = bundle.getString("province");
                    cityName = bundle.getString("city");
                    areaName = bundle.getString("area");
                    regionView.setText(provinceName + cityName + areaName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_address_add_receipt_submit:
                validateAndSubmit();
                break;
            case R.id.ll_address_add_receipt_region:
                // The picker receives the current addressId and the "modify" marker, and its
                // result comes back under REQUEST_CODE.
                Intent intent = new Intent (this, ShippingAddressSelectActivity.class);
                intent.putExtra("addressId", addressId);
                intent.putExtra("specifications", "modify");
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.ll_address_shipping_delete:
                // Back or an outside touch cannot dismiss the dialog, so one of the two buttons
                // must be pressed; both listeners get this activity.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.reminder))
                        .setCancelable(false)
                        .setMessage(getString(R.string.toast_sure_delete))
                        .setPositiveButton(getString(R.string.sure), new ShippingConfirmListener(this))
                        .setNegativeButton(getString(R.string.cancel), new ShippingCancelListener(this))
                        .create().show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public Boolean getModifyFlag() {
        return modifyFlag;
    }

    public void showSaveSuccess() {
        ToastUtil.showToast(getString(R.string.toast_modify_success));
        // Both success paths send RESULT_OK with an empty intent before finishing, so the caller
        // learns only that a change happened, not what it was.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void onAddressUpdated() {
        showSaveSuccess();
    }

    public void onAddressUpdateFailed() {
    }

    /**
     * This reads the checkbox at call time rather than a stored copy, so it reflects any toggle
     * made since showAddress.
     */
    public boolean isSetDefaultChecked() {
        return defaultCheckBox.isChecked();
    }

    public void showDeleteSuccess() {
        ToastUtil.showToast(getString(R.string.toast_address_delete_success));
        setResult(RESULT_OK, new Intent());
        finish();
    }

    final void validateAndSubmit() {
        // The checks stop at the first failure with one toast each, in the order region label,
        // detail, name, empty phone, then phone format. This order differs from the add screen,
        // which checks name before detail.
        String unmaskedPhone = MaskUtil.unmask(phoneInput.getText().toString());
        if (TextUtils.isEmpty(regionView.getText().toString())) {
            ToastUtil.showMessage(getString(R.string.toast_login_address));
        }else if (TextUtils.isEmpty(detailInput.getText().toString())) {
            ToastUtil.showMessageRes(R.string.toast_address_detail_cannot_empty);
        }else if (TextUtils.isEmpty(nameInput.getText().toString())) {
            ToastUtil.showMessageRes(R.string.toast_receipt_name_cannot_empty);
        }else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            ToastUtil.showMessageRes(R.string.toast_mobile_cannot_empty);
        }else if (PhoneValidator.isValidPhone(unmaskedPhone)) {
            receiverName = nameInput.getText().toString();
            receiverPhone = phoneInput.getText().toString();
            detail = detailInput.getText().toString();
            presenter.modifyAddress(addressId, receiverName, receiverPhone, provinceId , cityId, areaId, detail);
        }else {
            ToastUtil.showMessageRes(R.string.toast_mobile_format_error);
        }
    }
}
