/*
 * Lists the cities of one province for a shipping address and, on a tap, moves on to that city's
 * areas. newInstance stores the province id, onCreate reads it back, and initData loads cities
 * through ShippingAddressCityPresenter when the id is non-empty. Results come back through
 * showCities. A tap first reports the city to ShippingAddressSelectActivity through
 * onCitySelected, then replaces the content of shippingAddressSelectFrameLayout with a
 * SelectAreaFragment for that city.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.ShippingAddressCityItemModel;
import com.galmetia.elife.presenter2.ShippingAddressCityPresenter;
import com.galmetia.elife.ui.activity.ShippingAddressSelectActivity;
import com.galmetia.elife.util.FragmentNavigator;

import java.util.ArrayList;
import java.util.List;

public class SelectCityFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private CityAdapter adapter;
    private ShippingAddressCityPresenter presenter;
    private String provinceId;
    private List<ShippingAddressCityItemModel> cities = new ArrayList<>();
    /**
     * The key is "provinceid" in lower case, and onCreate(Bundle) reads it back under exactly that
     * spelling.
     */
    public static SelectCityFragment newInstance(String provinceId){
        SelectCityFragment fragment = new SelectCityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("provinceid", provinceId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        presenter = new ShippingAddressCityPresenter();
        presenter.setView(this);
        // An empty or missing id skips the request, so the list stays empty.
        if (!TextUtils.isEmpty(provinceId)){
            presenter.loadCities(provinceId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_select_city, container, false);
    }

    @Override
    protected void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.cityRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CityAdapter();
        recyclerView.setAdapter(adapter);
    }


    /**
     * Empties the old list, then keeps a reference to the caller's list without copying. The list
     * must not be null, because getItemCount calls size() on it.
     */
    public void showCities(List<ShippingAddressCityItemModel> cities){
        this.cities.clear();
        this.cities = cities;
        adapter.notifyDataSetChanged();
    }

    class CityAdapter extends RecyclerView.Adapter<CityViewHolder>{

        @Override
        public int getItemCount() {
            return cities.size();
        }

        @Override
        public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectCityFragment.this.getActivity()).inflate(R.layout.item_select_city, parent, false);
            return new CityViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CityViewHolder holder, int position) {
            // Rows whose city name is empty get no text set here.
            if (!TextUtils.isEmpty(cities.get(position).getCity())){
                holder.cityTextView.setText(cities.get(position).getCity());
            }
            holder.cityTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with an empty city name neither report nor navigate. The cast requires
                    // the host to be a ShippingAddressSelectActivity, and any other host throws
                    // ClassCastException.
                    if (!TextUtils.isEmpty(cities.get(position).getCity())){
                        ((ShippingAddressSelectActivity) SelectCityFragment.this.getActivity()).onCitySelected(cities.get(position).getCity(), cities.get(position).getCityid());
                        // The area fragment receives the city's id, parent and name. It loads
                        // areas only when the id and parent are both non-empty.
                        FragmentNavigator.replaceFragment(
                                SelectCityFragment.this.getFragmentManager(),
                                R.id.shippingAddressSelectFrameLayout,
                                SelectAreaFragment.newInstance(cities.get(position).getCityid(), cities.get(position).getParent(), cities.get(position).getCity()),
                                false,
                                "SelectAreaFragment");
                    }
                }
            });
        }
    }

    class CityViewHolder extends RecyclerView.ViewHolder{
        private TextView cityTextView;
        public CityViewHolder(View itemView) {
            super(itemView);
            cityTextView = (TextView) itemView.findViewById(R.id.cityTextView);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, provinceId stays null and no cities load.
        if (getArguments() != null){
            provinceId = getArguments().getString("provinceid");
        }
    }
}
