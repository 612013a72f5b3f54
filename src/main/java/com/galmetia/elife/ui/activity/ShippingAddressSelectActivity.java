/*
 * Region picker that walks through province, city and area and returns the choice to its caller as
 * a result. initView reads any prefilled names and the modify-mode codes from the intent, finds
 * the two header views and adds SelectProvinceFragment as the first step. onProvinceSelected and
 * onCitySelected record each level and reveal its header. onAreaSelected packs all three levels
 * into a result intent and finishes. The headers' click listeners receive this activity.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.SelectProvinceFragment;
import com.galmetia.elife.util.FragmentNavigator;

public class ShippingAddressSelectActivity extends BaseActivity{
    TextView provinceView;
    TextView cityView;
    String provinceCode;
    private String provinceName;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;
    private String specifications;
    private String addressId;
    private String addAddress;

    final int provinceLevel = 2;
    final int cityLevel = 1;

    public ShippingAddressSelectActivity() {
    }

    /**
     * Must run after initView, since it writes to provinceView. The header is made visible only
     * here, not in initView, even when a province name was prefilled.
     */
    public void onProvinceSelected(String provinceName, String provinceCode) {
        this.provinceName = provinceName;
        this.provinceCode = provinceCode;
        provinceView.setVisibility(View.VISIBLE);
        provinceView.setText(this.provinceName);
    }

    public void onCitySelected(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        cityView.setVisibility(View.VISIBLE);
        cityView.setText(this.cityName);
    }

    // Hands the chosen region back to the caller
    public void onAreaSelected(String areaName, String areaCode) {
        // Modify mode puts the area arguments straight into the result without storing them in
        // fields, and it also echoes specifications back.
        if ("modify".equals(specifications)) {
            Intent intent = new Intent(this, ShippingAddressModifyActivity.class);
            intent.putExtra("specifications", specifications);
            intent.putExtra("province", provinceName);
            intent.putExtra("provinceId", provinceCode);
            intent.putExtra("city", cityName);
            intent.putExtra("cityId",  cityCode);
            intent.putExtra("area", areaName);
            intent.putExtra("areaId",  areaCode);
            // Only the extras reach the caller. setResult does not start ShippingAddressModifyActivity.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            this.areaName = areaName;
            this.areaCode = areaCode;
            Intent intent = new Intent();
            intent.putExtra("province", provinceName);
            intent.putExtra("provinceId", provinceCode);
            intent.putExtra("city", cityName);
            intent.putExtra("cityId", cityCode);
            intent.putExtra("area", this.areaName);
            intent.putExtra("areaId", this.areaCode);
            // "addAddress" gives result code 1; any other value, including null, gives RESULT_OK,
            // which is -1. A caller that compares only with RESULT_OK will therefore not match the
            // add-address case.
            if ("addAddress".equals(addAddress)) {
                setResult(1, intent);
                finish();
            } else {
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_receiving_address);

        Intent intent = getIntent();
        // Empty or missing extras leave the corresponding name field unset.
        if (!TextUtils.isEmpty(intent.getStringExtra("province"))) {
            provinceName = intent.getStringExtra("province");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("city"))) {
            cityName = intent.getStringExtra("city");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("area"))) {
            areaName = intent.getStringExtra("area");
        }
        addressId = intent.getStringExtra("addressId");

        provinceView = (TextView) findViewById(R.id.province_text_view);
        cityView = (TextView) findViewById(R.id.city_text_view);
        // Modify mode needs specifications to equal "modify" exactly. It reads the codes under
        // provinceCode and cityCode, while onAreaSelected returns them under provinceId and
        // cityId. It also overwrites the province and city names even when those extras are empty.
        if (!TextUtils.isEmpty(intent.getStringExtra("specifications"))
                && "modify".equals(intent.getStringExtra("specifications"))) {
            specifications = intent.getStringExtra("specifications");
            provinceCode = intent.getStringExtra("provinceCode");
            cityCode = intent.getStringExtra("cityCode");
            provinceName = intent.getStringExtra("province");
            cityName = intent.getStringExtra("city");
        }
        // Only the exact value "addAddress" makes onAreaSelected return result code 1.
        addAddress = getIntent().getStringExtra("addAddress");

        // The province step is shown first, after setContentView, because the container id belongs
        // to this layout.
        FragmentNavigator.addFragment(getSupportFragmentManager(), R.id.shippingAddressSelectFrameLayout, new SelectProvinceFragment(), false, "SelectProvinceFragment");
    }

    @Override
    protected void initListener() {
        provinceView.setOnClickListener(new SelectAddressProvinceClickListener(this));
        cityView.setOnClickListener(new SelectAddressCityClickListener(this));
    }

    @Override
    protected void initData() {}
}
