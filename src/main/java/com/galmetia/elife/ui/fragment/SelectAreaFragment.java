/*
 * Lists the areas of one city for a shipping address and reports the tapped one to
 * ShippingAddressSelectActivity through onAreaSelected. cityId, parent and city come from
 * arguments written by newInstance and read back in onCreate. initData then asks
 * ShippingAddressAreaPresenter for the areas, and the result arrives through showAreas. The
 * adapter reads the areas field each time it counts or binds, so showAreas only has to swap that
 * field and notify. Unlike the city and province lists, a tap here does not open another fragment.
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
import com.galmetia.elife.model.ShippingAddressAreaItemModel;
import com.galmetia.elife.presenter2.ShippingAddressAreaPresenter;
import com.galmetia.elife.ui.activity.ShippingAddressSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaFragment extends BaseFragment {
    private String cityId;
    private String parent;
    private String city;
    private ShippingAddressAreaPresenter presenter;
    private List<ShippingAddressAreaItemModel> areas = new ArrayList<>();
    private RecyclerView recyclerView;
    private AreaAdapter adapter;
    /**
     * The keys "cityId", "parent" and "city" must match the ones read back in onCreate(Bundle).
     */
    public static SelectAreaFragment newInstance(String cityId, String parent, String city){
        SelectAreaFragment fragment = new SelectAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        bundle.putString("parent", parent);
        bundle.putString("city", city);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        presenter = new ShippingAddressAreaPresenter();
        presenter.setView(this);
        // The load is skipped unless both parent and cityId are non-empty, leaving the list empty.
        if (!TextUtils.isEmpty(parent) && !TextUtils.isEmpty(cityId)){
            presenter.loadAreas(parent, cityId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_select_area, container, false);
    }

    @Override
    protected void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.areaRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AreaAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Empties the old list, then keeps a reference to the caller's list rather than copying it.
     * The list passed in must not be null, since getItemCount calls size() on it.
     */
    public void showAreas(List<ShippingAddressAreaItemModel> areas){
        this.areas.clear();
        this.areas = areas;
        adapter.notifyDataSetChanged();
    }

    class AreaAdapter extends RecyclerView.Adapter<AreaViewHolder>{
        @Override
        public int getItemCount() {
            return areas.size();
        }

        @Override
        public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectAreaFragment.this.getActivity()).inflate(R.layout.item_select_area, parent, false);
            return new AreaViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AreaViewHolder holder, int position) {
            // Rows whose area name is empty get no text set here.
            if (!TextUtils.isEmpty(areas.get(position).getArea())){
                holder.areaTextView.setText(areas.get(position).getArea());
            }
            holder.areaTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows with an empty area name are ignored. The cast requires getActivity() to
                    // be a ShippingAddressSelectActivity, and any other host throws
                    // ClassCastException.
                    if (!TextUtils.isEmpty(areas.get(position).getArea())){
                        ((ShippingAddressSelectActivity) SelectAreaFragment.this.getActivity()).onAreaSelected(areas.get(position).getArea(), areas.get(position).getAreaid());
                    }
                }
            });
        }
    }

    class AreaViewHolder extends RecyclerView.ViewHolder{
        private TextView areaTextView;
        public AreaViewHolder(View itemView) {
            super(itemView);
            areaTextView = (TextView) itemView.findViewById(R.id.areaTextView);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all three fields stay null and initData skips the load.
        if (getArguments() != null){
            cityId = getArguments().getString("cityId");
            parent = getArguments().getString("parent");
            city = getArguments().getString("city");
        }
    }
}
