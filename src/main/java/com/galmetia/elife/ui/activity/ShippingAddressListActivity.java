/*
 * Lets the user pick a receiving address from a list. initView binds the RecyclerView with an
 * AddressSelectAdapter built on this activity and reads currentAddressId from the intent. initData
 * creates the ShippingAddressListPresenter, and onResume asks it to load. Both showAddressList
 * overloads end in the list version, which replaces addressList and toggles the empty view. On
 * back, the selected id goes to the caller as the addressId extra with RESULT_OK.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.ShippingAddressItemModel;
import com.galmetia.elife.model.ShippingAddressListModel;
import com.galmetia.elife.presenter.ShippingAddressListPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressListActivity extends BaseActivity {

    private TextView titleView;
    private View emptyView;
    private Button confirmButton;
    private RecyclerView recyclerView;
    private AddressSelectAdapter adapter;
    ShippingAddressListPresenter presenter;
    String provinceId;
    String cityId;
    String areaName;
    String provinceName;
    String cityName;
    String currentAddressId;

    List<ShippingAddressItemModel> addressList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.address_select_receiving);
        emptyView = this.findViewById(R.id.ll_common_empty);
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.rv_address_select_receiving_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressSelectAdapter(this);
        recyclerView.setAdapter(adapter);
        titleView = (TextView) findViewById(R.id.tv_common_title);
        titleView.setText(getString(R.string.address_maintenance));
        confirmButton = (Button) findViewById(R.id.btn_address_select_receiving_addaddress);
        currentAddressId = getIntent().getStringExtra("currentAddressId");
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new SelectReceivingClickListener(this));
    }

    @Override
    protected void initData() {
        presenter = new ShippingAddressListPresenter();
        presenter.setActivity(this);
    }

    public void showAddressList(ShippingAddressListModel model) {
        showAddressList(model.getInfos());
    }

    /**
     * A copy is passed because showAddressList clears addressList before addAll; passing
     * addressList itself would empty it. With [a, b, c] and position 1, the list becomes [a, c],
     * the copy [a, c] is passed, and addressList ends as [a, c].
     */
    public void onAddressRemoved(int position) {
        addressList.remove(position);
        showAddressList(new ArrayList<>(addressList));
    }

    public void showAddressList(List<ShippingAddressItemModel> list) {
        addressList.clear();
        addressList.addAll(list);
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.refresh();
    }

    public void setCurrentAddressId(String currentAddressId) {
        this.currentAddressId = currentAddressId;
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK. The extra is currentAddressId when any address remains,
        // otherwise an empty string. currentAddressId itself is null if neither the intent nor
        // setCurrentAddressId supplied it.
        Intent intent = new Intent();
        if (addressList.size() > 0) {
            intent.putExtra("addressId", currentAddressId);
        } else {
            intent.putExtra("addressId", "");
        }
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the list reloads after returning from another screen.
        // It needs the presenter from initData.
        presenter.loadAddressList();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
