/*
 * Lists the provinces for a shipping address, the first step before cities and areas. The load is
 * started through ShippingAddressProvincePresenter as soon as initData runs and needs no
 * arguments. Results arrive through showProvinces, which swaps the list the adapter reads. A tap
 * reports the province to ShippingAddressSelectActivity through onProvinceSelected, then replaces
 * shippingAddressSelectFrameLayout with a SelectCityFragment built from that province's id.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.ShippingAddressProvinceItemModel;
import com.galmetia.elife.presenter2.ShippingAddressProvincePresenter;
import com.galmetia.elife.ui.activity.ShippingAddressSelectActivity;
import com.galmetia.elife.util.FragmentNavigator;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ProvinceAdapter adapter;
    private List dataList = new ArrayList<>();
    private List<ShippingAddressProvinceItemModel> provinces = new ArrayList<>();
    private ShippingAddressProvincePresenter presenter;
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        presenter = new ShippingAddressProvincePresenter();
        presenter.setView(this);
        presenter.loadProvinces();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_select_province, container, false);
    }

    @Override
    protected void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.provinceRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ProvinceAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Empties the old list, then keeps a reference to the caller's list without copying. A null
     * list would make getItemCount throw.
     */
    public void showProvinces(List<ShippingAddressProvinceItemModel> provinces){
        this.provinces.clear();
        this.provinces = provinces;
        adapter.notifyDataSetChanged();
    }

    class ProvinceAdapter extends RecyclerView.Adapter<ProvinceViewHolder>{

        @Override
        public int getItemCount() {
            return provinces.size();
        }

        @Override
        public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectProvinceFragment.this.getActivity()).inflate(R.layout.item_select_province, parent, false);
            return new ProvinceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProvinceViewHolder holder, int position) {
            // No empty-name check is made here, so every row gets its text and a tap always
            // reports and navigates.
            holder.provinceTextView.setText(provinces.get(position).getProvince());
            holder.provinceTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShippingAddressSelectActivity) SelectProvinceFragment.this.getActivity()).onProvinceSelected(provinces.get(position).getProvince(), provinces.get(position).getProvinceid());
                    SelectCityFragment fragment = new SelectCityFragment();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    // newInstance passes the province id under the "provinceid" key. An empty id
                    // makes the city fragment skip its load.
                    FragmentNavigator.replaceFragment(
                            SelectProvinceFragment.this.getFragmentManager(),
                            R.id.shippingAddressSelectFrameLayout,
                            SelectCityFragment.newInstance(provinces.get(position).getProvinceid()),
                            false,
                            "SelectCityFragment");
                }
            });
        }
    }

    class ProvinceViewHolder extends RecyclerView.ViewHolder{
        private TextView provinceTextView;
        public ProvinceViewHolder(View itemView) {
            super(itemView);
            provinceTextView = (TextView) itemView.findViewById(R.id.provinceTextView);
        }
    }
}
