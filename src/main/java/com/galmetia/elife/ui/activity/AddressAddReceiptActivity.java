/*
 * Screen for entering a new receiving address. initView binds the form and pre-fills the region
 * label from intent extras, initListener attaches listeners to those views, and initData creates
 * and attaches the AddressAddPresenter, so initView must run before initListener, and initData
 * before any submit. The region ids and names are shared state: the launch intent fills them
 * first, and the result for request 101 can overwrite them. A submit click runs validateAndSubmit,
 * which either toasts the first failing check or hands the form text and stored ids to
 * presenter.submitAddress. onSubmitSuccess opens the address list and closes this screen.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.presenter.activity.AddressAddPresenter;
import com.galmetia.elife.util.MaskUtil;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.ValidateUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * desc:添加收货地址
 *
 */
public class AddressAddReceiptActivity extends BaseActivity implements View.OnClickListener  {

    private Button submitButton;
    private EditText nameInput;
    private EditText detailInput;
    private EditText phoneInput;
    private LinearLayout regionLayout;
    private String detail;
    private String receiptName;
    private String phone;
    public AddressAddPresenter presenter;
    private TextView addressView;
    /**
     * 0x65 is 101 in decimal, the request code onActivityResult handles.
     */
    private final int requestCode = 0x00000065;

    /**
     * These start null and are filled from the launch intent in initView or from the region result
     * in onActivityResult; only the three ids reach the presenter on submit.
     */
    String provinceId;
    String cityId;
    String areaId;
    String parentId;
    String provinceName;
    String cityName;
    String areaName;

    @Override
    protected void initView() {
        setContentView(R.layout.address_receipt);
        regionLayout = (LinearLayout) findViewById(R.id.ll_address_add_receipt_region);
        addressView = (TextView) findViewById(R.id.tv_address_add_receipt_address);
        submitButton = (Button) findViewById(R.id.btn_address_add_receipt_submit);
        nameInput = (EditText) findViewById(R.id.et_address_add_receipt_name);
        detailInput = (EditText) findViewById(R.id.et_address_add_receipt_detail);
        phoneInput = (EditText) findViewById(R.id.et_address_add_receipt_phone);
        nameInput.setSingleLine(true);
        detailInput.setSingleLine(true);
        phoneInput.setSingleLine(true);

        Intent intent = getIntent();
        // An id is copied only when its name extra is non-empty, so a provinceId sent without a
        // province name is ignored.
        if (!TextUtils.isEmpty(intent.getStringExtra("province"))) {
            provinceName = intent.getStringExtra("province");
            provinceId = intent.getStringExtra("provinceId");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("city"))) {
            cityName = intent.getStringExtra("city");
            cityId = intent.getStringExtra("cityId");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("area"))) {
            areaName = intent.getStringExtra("area");
            areaId = intent.getStringExtra("areaId");
        }
        // Absent parts become empty strings. For province "P", no city and area "A", the label
        // reads "PA " with a trailing space, while no parts at all give an empty label, which
        // validateAndSubmit then rejects.
        String region = (provinceName == null ? "" : provinceName) + (cityName == null ? "" : cityName)
                + (areaName == null ? "" : areaName);
        addressView.setText(TextUtils.isEmpty(region) ? "" : region + " ");
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(this);
        regionLayout.setOnClickListener(new ProvinceClickListener(this));
        phoneInput.setOnEditorActionListener(new AddressEditorActionListener(this));
    }

    @Override
    protected void initData() {
        presenter = new AddressAddPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any return with data for request 101 replaces all six
        // region values and parentId, and the label is rebuilt from the three names.
        switch (requestCode) {
            case 101:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    cityId = bundle.getString("cityId");
                    provinceId = bundle.getString("provinceId");
                    areaId = bundle.getString("areaId");
                    provinceName = bundle.getString("province");
                    cityName = bundle.getString("city");
                    areaName = bundle.getString("area");
                    parentId = bundle.getString("parent");
                    addressView.setText(provinceName + cityName + areaName);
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
            default:
                break;
        }
    }

    /**
     * Page start and end are both keyed by the simple class name, so the two analytics calls pair
     * up.
     */
    @Override
    protected void onPageStartStat() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPageEndStat() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void onSubmitSuccess() {
        ToastUtil.showMessage(getString(R.string.txt_security_address_add_success));
        startActivity(new Intent(this, AddressManageReceiptActivity.class));
        finish();
    }
    public void validateAndSubmit() {
        // The checks run in a fixed order and stop at the first failure, which gets its own toast:
        // region label, name, detail, empty phone, then phone format.
        String mask = MaskUtil.unmask(phoneInput.getText().toString());
        if (TextUtils.isEmpty(addressView.getText().toString())) {
            ToastUtil.showMessage(getString(R.string.toast_login_district));
        }else if (TextUtils.isEmpty(nameInput.getText().toString())) {
            ToastUtil.showMessage(getString(R.string.toast_receipt_name_cannot_empty));
        }else if (TextUtils.isEmpty(detailInput.getText().toString())) {
            ToastUtil.showMessage(getString(R.string.toast_address_detail_cannot_empty));
        }else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            ToastUtil.showMessage(getString(R.string.toast_mobile_cannot_empty));
        }else if (ValidateUtil.isValidPhone(mask)) {
            receiptName = nameInput.getText().toString();
            phone = phoneInput.getText().toString();
            detail = detailInput.getText().toString();
            presenter.submitAddress(detail,phone, provinceId , cityId, areaId, receiptName);
        }else {
            ToastUtil.showMessage(getString(R.string.toast_mobile_format_error));
        }
    }
}
