/*
 * Runs a three-level picker in one list inside BankBranchActivity. initData loads the provinces
 * for the host's bank card, a tapped province loads its cities, a tapped city loads its branches,
 * and a tapped branch is saved. The stage field tells pick() how to read a tap, and show() swaps
 * in the new stage together with the names and codes lists. Each pick also writes the choice into
 * the host and toggles the host's city and branch views. Every request uses a Loaded subscriber,
 * which hides loading and reports errors.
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
import com.galmetia.elife.api.LendingApi;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.BankBranchCityResponseListModel;
import com.galmetia.elife.model.BankBranchCityResponseModel;
import com.galmetia.elife.model.BankBranchInfoRequestModel;
import com.galmetia.elife.model.BankBranchItemModel;
import com.galmetia.elife.model.BankBranchListModel;
import com.galmetia.elife.model.BankBranchProvinceResponseListModel;
import com.galmetia.elife.model.BankBranchProvinceResponseModel;
import com.galmetia.elife.ui.activity.BankBranchActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * The branch picker of BankBranchActivity: the card's bank's provinces, then a province's cities,
 * then a city's branches; the picked branch is saved for the card and the screen closes.
 */
public class BankBranchProvinceFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * names and codes are parallel lists: codes.get(i) is the code for names.get(i). At stage 2
     * both hold the branch names.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> codes = new ArrayList<>();
    /** 0 provinces, 1 cities, 2 branches. */
    private int stage;
    /**
     * These names are kept here for the save request, while the matching codes are read back from
     * the host.
     */
    private String provinceName;
    private String cityName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bank_branch, container, false);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.bank_branch_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new NameAdapter());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Nothing has been picked yet, so only the province level is visible at first.
        host().hideCityViews();
        host().hideBranchViews();
        showLoading();
        LendingApi.call(getRequestManager(), LendingApi.service().getBranchProvinces(host().getBankCardId()),
                new Loaded<BankBranchProvinceResponseListModel>() {
                    @Override
                    public void onNext(BankBranchProvinceResponseListModel model) {
                        hideLoading();
                        // These locals shadow the fields. show() copies them in together with the
                        // new stage, so the adapter never sees a half-built list.
                        List<String> names = new ArrayList<>();
                        List<String> codes = new ArrayList<>();
                        for (BankBranchProvinceResponseModel province : model.getInfos()) {
                            names.add(province.getProvinceName());
                            codes.add(province.getProvinceCode());
                        }
                        show(0, names, codes);
                    }
                });
    }

    /**
     * Only valid while the fragment is attached to a BankBranchActivity. Any other host would fail
     * this cast.
     */
    private BankBranchActivity host() {
        return (BankBranchActivity) getActivity();
    }

    /**
     * The lists are copied rather than kept, so passing the same list twice at stage 2 still fills
     * two separate field lists.
     */
    private void show(int stage, List<String> names, List<String> codes) {
        this.stage = stage;
        this.names.clear();
        this.names.addAll(names);
        this.codes.clear();
        this.codes.addAll(codes);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * stage advances only when a response arrives. Until then, a tap is still read at the stage
     * already on screen.
     */
    private void pick(int position) {
        if (stage == 0) {
            provinceName = names.get(position);
            host().setProvinceName(provinceName);
            host().setProvinceId(codes.get(position));
            // Picking a province shows the city views and hides the branch views, so the host
            // shows only the level being chosen.
            host().showCityViews();
            host().hideBranchViews();
            showLoading();
            LendingApi.call(getRequestManager(), LendingApi.service().getBranchCities(host().getBankCardId(), codes.get(position)),
                    new Loaded<BankBranchCityResponseListModel>() {
                        @Override
                        public void onNext(BankBranchCityResponseListModel model) {
                            hideLoading();
                            List<String> names = new ArrayList<>();
                            List<String> codes = new ArrayList<>();
                            for (BankBranchCityResponseModel city : model.getInfos()) {
                                names.add(city.getCityName());
                                codes.add(city.getCityCode());
                            }
                            show(1, names, codes);
                        }
                    });
        } else if (stage == 1) {
            cityName = names.get(position);
            host().setCityName(cityName);
            host().setCityId(codes.get(position));
            host().showBranchViews();
            showLoading();
            // The request uses the picked city's code along with the card id. The branch list that
            // comes back has no codes here.
            LendingApi.call(getRequestManager(), LendingApi.service().getBranches(host().getBankCardId(), codes.get(position)),
                    new Loaded<BankBranchListModel>() {
                        @Override
                        public void onNext(BankBranchListModel model) {
                            hideLoading();
                            List<String> names = new ArrayList<>();
                            for (BankBranchItemModel branch : model.getInfos()) {
                                names.add(branch.getBraBankName());
                            }
                            // Branches carry no code in this flow, so the names list is passed as
                            // both names and codes.
                            show(2, names, names);
                        }
                    });
        } else {
            // At stage 2 a tap means the final choice, so the branch name is saved instead of
            // loading another level.
            save(names.get(position));
        }
    }

    /**
     * The request combines the province and city codes from the host, the names kept in this
     * fragment and the branch name. On success the host activity closes. On failure the list stays
     * at stage 2, so another branch can be tapped.
     */
    private void save(String branchName) {
        // The branch name itself is what is passed to setBranchId.
        host().setBranchId(branchName);
        BankBranchInfoRequestModel branch = new BankBranchInfoRequestModel();
        branch.setBankCardId(host().getBankCardId());
        branch.setProvinceCode(host().getProvinceId());
        branch.setProvinceName(provinceName);
        branch.setCityCode(host().getCityId());
        branch.setCityName(cityName);
        branch.setBraBankName(branchName);
        showLoading();
        LendingApi.call(getRequestManager(), LendingApi.service().saveBranch(branch), new Loaded<Void>() {
            @Override
            public void onNext(Void aVoid) {
                hideLoading();
                ToastUtil.showToast("开户支行已保存");
                getActivity().finish();
            }
        });
    }

    /**
     * Gives every request in this fragment the same error handling. Each call supplies only its
     * own onNext.
     */
    private abstract class Loaded<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            HttpErrorHandler.handleError(e);
        }
    }

    private class NameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bank_branch, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(names.get(position));
            // The position is read when the row is tapped rather than captured at bind time,
            // because rows can move after binding. NO_POSITION is returned while an update is
            // pending, and the guard stops names.get from receiving it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    pick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }
}
