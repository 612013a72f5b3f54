/*
 * Shows a category's goods list under a sort bar and up to four label tabs. initView builds the
 * sort bar, collects the four tab views and installs a label-free list fragment. initListener then
 * wires the tab clicks and the fragment's LabelListener, and it dereferences both goodsFragment
 * and the tabs, so it relies on initView having run first. When the fragment reports its labels,
 * showLabels stores them and fills or hides the tabs. Tapping tab i then opens
 * HiQuGoodsSortActivity for labelModels[i], using this category's id.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.HiQuGoodsLabelModel;
import com.galmetia.elife.ui.fragment.HiQuGoodsListFragment;
import com.galmetia.elife.util.FragmentNavigator;
import com.galmetia.elife.widget.GoodsQueryLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品列表，顶部展示标签入口
 */
public class HiQuLabelGoodsListActivity extends BaseActivity {

    private HiQuGoodsListFragment goodsFragment;
    private String categoryTitle;
    private String categoryId;
    private LinearLayout labelContainer;
    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private TextView tab4;
    /**
     * Tab slot order is the index into labelModels: slot 0 opens label 0, and so on.
     */
    private TextView[] tabViews = new TextView[4];
    /**
     * Starts empty and is replaced by the fragment's list in showLabels.
     */
    private List<HiQuGoodsLabelModel> labelModels = new ArrayList<>();

    public static void start(Activity activity, String categoryId, String categoryTitle) {
        Intent intent = new Intent(activity, HiQuLabelGoodsListActivity.class);
        intent.putExtra("categoryId",categoryId);
        intent.putExtra("categoryTitle",categoryTitle);
        activity.startActivity(intent);
    }

    /**
     * showLabels hides every tab past the label count, so once labels have loaded, a visible tab's
     * position stays within labelModels.
     */
    private void openSortActivity(int position) {
        HiQuGoodsSortActivity.start(
                this,
                categoryId,
                labelModels.get(position).getLabelId(),
                labelModels.get(position).getLabelName());
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hi_qu_label_goods_list);
        GoodsQueryLayout sortLayout = (GoodsQueryLayout) findViewById(R.id.sortLayout);
        sortLayout.addItem("新品",1).addItem("价格",2).addItem("人气",1);
        sortLayout.setOnSelectListener(new GoodsQueryLayout.OnSelectListener() {
            @Override
            public void onSelect(int mainSort, int type) {
                // Maps the sort bar's choice onto the fragment's selection value: 0 gives 0; 1
                // gives 2 when type is 4 and otherwise 3; 2 gives 4. Case 2 falls through into
                // default, which only breaks.
                switch (mainSort) {
                    case 0:
                        goodsFragment.setSelectedLabel(0);
                        break;
                    case 1:
                        if (type == 4)
                        {
                            goodsFragment.setSelectedLabel(2);
                        }
                        else
                        {
                            goodsFragment.setSelectedLabel(3);
                        }
                        break;
                    case 2:
                        goodsFragment.setSelectedLabel(4);
                    default:
                        break;
                }
            }
        });
        labelContainer = (LinearLayout) findViewById(R.id.labelContainer);
        tab1 = (TextView) findViewById(R.id.tab1Tv);
        tab2 = (TextView) findViewById(R.id.tab2Tv);
        tab3 = (TextView) findViewById(R.id.tab3Tv);
        tab4 = (TextView) findViewById(R.id.tab4Tv);
        tabViews[0] = tab1;
        tabViews[1] = tab2;
        tabViews[2] = tab3;
        tabViews[3] = tab4;
        categoryId = getIntent().getStringExtra("categoryId");
        categoryTitle = getIntent().getStringExtra("categoryTitle");
        // The two-argument form fixes no label. The fragment reports its labels through the
        // LabelListener registered in initListener.
        goodsFragment = HiQuGoodsListFragment.newInstance(true, categoryId);
        FragmentNavigator.replaceFragment(
                getSupportFragmentManager(),
                R.id.content ,
                goodsFragment,
                false,
                "HiQuGoodsListFragment");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(categoryTitle);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Matches the clicked view's id against each tab in turn and opens the sort screen for the
     * matching slot, 0 to 3.
     */
    View.OnClickListener tabClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (tab1.getId() == id) {
                openSortActivity(0);
            }
            if (id == tab2.getId()) {
                openSortActivity(1);
            }
            if (id == tab3.getId()) {
                openSortActivity(2);
            }
            if (id == tab4.getId()) {
                openSortActivity(3);
            }
        }
    };

    @Override
    protected void initListener() {

        // All four slots share one listener, which tells them apart by view id.
        for (int i = 0 ; i < tabViews.length ; i++) {
            tabViews[i].setOnClickListener(tabClickListener);
        }

        // The tabs stay as laid out until the fragment calls back with its labels.
        goodsFragment.setLabelListener(new HiQuGoodsListFragment.LabelListener() {
            @Override
            public void onLabelsLoaded(List<HiQuGoodsLabelModel> labels) {
                showLabels(labels);
            }
        });
    }

    /**
     * Fills the tab strip from the fragment's labels. With 0 labels the whole container is hidden.
     * With 2 labels, sub = 2 - 4 = -2, so the loop runs i = 2..3, hides tab3 and tab4, and names
     * tab1 and tab2. With 6 labels, sub is 2, nothing is hidden, and only the first four names are
     * shown.
     */
    public void showLabels(List<HiQuGoodsLabelModel> labels) {
        // Keeps the given list itself, not a copy, so openSortActivity indexes the same labels the
        // tabs display.
        this.labelModels = labels;
        int labelSize = labels.size();
        if (labelSize == 0)
            labelContainer.setVisibility(View.GONE);
        else {
            labelContainer.setVisibility(View.VISIBLE);
            // 标签不足4个时隐藏多余的标签位
            int sub = labelSize - tabViews.length;
            if (sub < 0) {
                for (int i = sub+ tabViews.length ; i < tabViews.length ; i++) {
                    tabViews[i].setVisibility(View.GONE);
                }
            }
            // Capped at 4 because only four tab views exist; the label list may be longer.
            for (int i = 0 ; i < Math.min(labels.size(),4) ; i++) {
                tabViews[i].setText(labels.get(i).getLabelName());
            }
        }
    }


}
