/*
 * Shows a fixed list of twelve positions in a two-column grid: a horizontally scrolling strip of
 * ten category cells, a hot item row, and ten goods cells placed two per row. MallAdapter picks
 * each row's kind from its position alone, and the grid's span lookup gives the first two
 * positions the full width, matching those two kinds. None of the adapters bind data, so each row
 * shows only what its inflated layout contains.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.util.SwipeRefreshUtil;

public class GroupMallItemFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_mall_item, container, false);
    }

    @Override
    protected void initListener() {
        // The refresh callback ends the spinner at once and makes no request, so the list is
        // unchanged after a pull.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.groupMallItemSwipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.groupMallItemRecyclerView);

        SwipeRefreshUtil.setup(refreshLayout);

        // Positions 0 and 1 span both columns and the remaining ten positions fill five rows of
        // two, giving seven rows in all.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first two rows take the full width
                return position >= 2 ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new MallAdapter());
    }

    class MallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Twelve positions: the category strip, the hot row and ten goods cells.
            return 12;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 gives type 1 (category strip), position 1 type 2 (hot row), and every
            // later position type 3 (goods cell); onCreateViewHolder picks the layout from these
            // same numbers, so both must change together.
            switch (position) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                default:
                    return 3;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 1) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_group_mall_recyclerview, parent, false);
                holder = new CategoryListViewHolder(view);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_group_mall_hot, parent, false);
                holder = new HotItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_group_mall_goods_item, parent, false);
                holder = new GoodsItemViewHolder(view);
            }
            return holder;
        }

        /**
         * Nothing is bound, so a recycled holder keeps whatever its layout showed when it was
         * inflated.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }
    }

    class CategoryListViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView categoryRecyclerView;

        public CategoryListViewHolder(View itemView) {
            super(itemView);
            categoryRecyclerView = (RecyclerView) itemView.findViewById(R.id.groupMallItemCategoryRecyclerView);
            // Each strip holder builds its own horizontal layout manager and CategoryAdapter once,
            // when it is created, so onBindViewHolder has no work to do for the strip.
            categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            categoryRecyclerView.setAdapter(new CategoryAdapter());
        }
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Ten category cells, all of one view type.
            return 10;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_group_mall_category_item, parent, false);
            return new CategoryItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }
    }

    class CategoryItemViewHolder extends RecyclerView.ViewHolder {

        public CategoryItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HotItemViewHolder extends RecyclerView.ViewHolder {

        public HotItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    class GoodsItemViewHolder extends RecyclerView.ViewHolder {

        public GoodsItemViewHolder(View itemView) {
            super(itemView);
        }
    }


}
