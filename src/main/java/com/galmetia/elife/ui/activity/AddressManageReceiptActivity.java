/*
 * Shows the receiving addresses in a RecyclerView backed by an AddressManageAdapter built on this
 * activity, with an empty-state view when there are none. On every onResume a new
 * AddressManagePresenter is created, attached and asked to load, because initData is empty.
 * showAddressList replaces addressList and refreshes the adapter. The add button's listener holds
 * this activity.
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
import com.galmetia.elife.presenter.activity.AddressManagePresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:收货地址列表
 *
 */
public class AddressManageReceiptActivity extends BaseActivity {

    private TextView titleView;
    private View emptyView;
    private Button addButton;
    private AddressManagePresenter presenter;
    private RecyclerView recyclerView;
    private AddressManageAdapter adapter;

    String provinceId;
    String cityId;
    String areaName;
    String provinceName;
    String cityName;
    List<ShippingAddressItemModel> addressList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.address_manage_receipt);
        emptyView = (View) this.findViewById(R.id.ll_common_empty);
        // The empty view starts hidden until showAddressList decides from the loaded list.
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_common_title);
        titleView.setText(getString(R.string.address_maintenance));
        addButton = (Button) findViewById(R.id.btn_address_add_receipt_submit);
        recyclerView = (RecyclerView) findViewById(R.id.rv_address_manage_receipt_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressManageAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        addButton.setOnClickListener(new ManageReceiptClickListener(this));
    }

    @Override
    protected void initData() {

    }

    public void showAddressList(List<ShippingAddressItemModel> list) {
        // This clears and refills the same addressList object instead of assigning a new one. Once
        // the empty view matches the count, it refreshes the adapter; an empty list shows the
        // empty view.
        addressList.clear();
        addressList.addAll(list);
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a RESULT_OK return for request 0x01 reloads. This callback uses the presenter
            // from the previous onResume, and onResume runs afterwards and loads again, so such a
            // return issues two loads.
            case 0x01:
                if (resultCode == RESULT_OK)
                    presenter.loadAddressList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume builds and attaches a fresh presenter before loading, so the list is
        // reloaded every time the screen comes back to the front.
        presenter = new AddressManagePresenter();
        presenter.attachView(this);
        presenter.loadAddressList();
    }

    @Override
    protected void onPageStartStat() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPageEndStat() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
