/*
 * Hosts a province, city and branch picking flow. initView reads bankCardId from the launch
 * intent, binds the header views and adds a BankBranchProvinceFragment to R.id.frameLayout. The
 * activity owns the selected province, city, area and branch ids and exposes them only through
 * public getters and setters. Nothing in this class assigns them itself, so they stay null until
 * other code calls the setters. The name setters and the show and hide methods touch views bound
 * in initView, so they need initView to have run.
 */
package com.galmetia.elife.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.BankBranchProvinceFragment;
import com.galmetia.elife.util.FragmentNavigator;
import com.umeng.analytics.MobclickAgent;

public class BankBranchActivity extends BaseActivity {

    private TextView provinceView;
    private TextView cityView;
    private TextView branchView;
    private View cityLayout;
    private View branchLayout;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String branchId;
    /**
     * This is null when the launch intent has no bankCardId extra, since getStringExtra returns
     * null for a missing key.
     */
    private String bankCardId;

    public String getAreaId() {
        return areaId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setProvinceName(String provinceName) {
        provinceView.setText(provinceName);
    }

    public void setCityName(String cityName) {
        cityView.setText(cityName);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.bank_branch);
        bankCardId = getIntent().getStringExtra("bankCardId");
        provinceView = (TextView) findViewById(R.id.tv_bank_branch_province_name);
        cityView = (TextView) findViewById(R.id.tv_bank_branch_city_name);
        branchView = (TextView) findViewById(R.id.tv_bank_branch_name);
        cityLayout = findViewById(R.id.layout_bank_branch_city);
        branchLayout = findViewById(R.id.layout_bank_branch);
        FragmentNavigator.addFragment(getSupportFragmentManager(), R.id.frameLayout, new BankBranchProvinceFragment(), false, "BankBranchProvinceFragment");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    /**
     * Each show or hide method changes a layout and its text view together, so the two never
     * disagree in visibility.
     */
    public void showCityViews() {
        cityLayout.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.VISIBLE);
    }

    public void hideCityViews() {
        cityLayout.setVisibility(View.GONE);
        cityView.setVisibility(View.GONE);
    }

    public void showBranchViews() {
        branchLayout.setVisibility(View.VISIBLE);
        branchView.setVisibility(View.VISIBLE);
    }

    public void hideBranchViews() {
        branchLayout.setVisibility(View.GONE);
        branchView.setVisibility(View.GONE);
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * Page start and end are recorded in onResume and onPause, keyed by the same simple class name
     * so they pair up.
     */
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
}
