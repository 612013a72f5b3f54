/*
 * Shows label models in a three-column grid, collects the ids the user taps and passes them on to
 * SelectGenderActivity. initData asks SocialHubPresenter to load labels, and onHubsLoaded, the
 * public entry for loaded data, refills socialHubs and refreshes HubAdapter. Each HubViewHolder
 * toggles its item's mark and colors on tap and adds or removes the label id in selectedIds, which
 * submitIds joins with commas. Both confirm and skip start the gender screen and finish this one;
 * back does nothing.
 */
package com.galmetia.elife.community;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvalia.album.view.BaseViewHolder;

import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.R;
import com.galmetia.elife.community.model.LabelModel;
import com.galmetia.elife.community.model.MemberLabelsModel;
import com.galmetia.elife.community.presenter.SocialHubPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签
 */
public class SelectSocialHubActivity extends BaseActivity {
    private Button confirmButton;
    private HubAdapter adapter;
    /**
     * Backing list for HubAdapter; it is refilled in place so the adapter keeps reading the same
     * list object.
     */
    private List<LabelModel> socialHubs = new ArrayList<>();
    /**
     * Ids kept as strings (hub id plus ""), in tap order, with no duplicates.
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * Builds the string by prefixing the running result, so ["3","7","12"] gives "3", then "3,7",
     * then "3,7,12"; an empty selection yields "", the same value the skip item sends.
     */
    private void submitIds() {
        String idsStr = "";
        for (String id : selectedIds) {
            if (!TextUtils.isEmpty(idsStr)) {
                id = idsStr + "," + id;
            }
            idsStr = id;
        }

        SelectGenderActivity.start(SelectSocialHubActivity.this,idsStr);
        // Finishing removes this screen from the back stack, so the flow only moves forward.
        finish();
        Log.e("idsStr", idsStr);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.community_activity_select_social_hub);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.socialHubRecyclerView);
        confirmButton = (Button) findViewById(R.id.socialHubConfirmButton);

        // Three labels per row; nested scrolling is turned off so the grid does not take part in
        // nested scrolling with a parent.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new HubAdapter();
        recyclerView.setAdapter(adapter);

        getToolbar().setNavigationIcon(null);
        getToolbar().setTitle(R.string.community_select_social_hub);
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitIds();
            }
        });
    }

    @Override
    protected void initData() {
        SocialHubPresenter presenter = new SocialHubPresenter(this);
        presenter.loadSocialHubs();
    }


    @Override
    public void onBackPressed() {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.community_menu_social_hub, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_social_hub_skip) {
            SelectGenderActivity.start(SelectSocialHubActivity.this,"");
            finish();
        }

        return true;
    }

    /**
     * 显示加载到的标签数据
     */
    public void onHubsLoaded(MemberLabelsModel labelsModel) {
        // Clearing first makes a repeated load replace the labels instead of appending; getLabels
        // must not return null or addAll throws.
        socialHubs.clear();
        socialHubs.addAll(labelsModel.getLabels());
        adapter.notifyDataSetChanged();
    }

    /**
     * 交友条目 ViewHolder
     */
    private class HubViewHolder extends BaseViewHolder<LabelModel> {
        TextView nameTextView;
        ImageView markImageView;

        HubViewHolder(View itemView) {
            super(itemView);

            nameTextView = (TextView) itemView.findViewById(R.id.socialHubNameTextView);
            markImageView = (ImageView) itemView.findViewById(R.id.socialHubMarkImageView);
        }

        @Override
        public void bind(Activity context, final LabelModel hub) {
            nameTextView.setText(hub.getName());
            nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (markImageView.getVisibility() == View.VISIBLE) {
                        markImageView.setVisibility(View.INVISIBLE);
                        nameTextView.setTextColor(Color.parseColor("#666666"));
                        nameTextView.setBackgroundResource(R.drawable.community_bg_social_hub_default);
                        // The contains checks keep selectedIds free of duplicates and make
                        // removing an absent id a no-op.
                        if (selectedIds.contains(hub.getId() + "")) {
                            selectedIds.remove(hub.getId() + "");
                        }
                    } else {
                        markImageView.setVisibility(View.VISIBLE);
                        nameTextView.setTextColor(Color.parseColor("#FF5555"));
                        nameTextView.setBackgroundResource(R.drawable.community_bg_social_hub_checked);
                        if (!selectedIds.contains(hub.getId() + "")) {
                            selectedIds.add(hub.getId() + "");
                        }
                    }
                }
            });
        }
    }

    /**
     * 交友适配器
     */
    private class HubAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored; every item uses the community_item_social_hub layout.
            return createHubHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Holders come from createHubHolder, so each is a HubViewHolder and this cast holds.
            bindHub((BaseViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return socialHubs.size();
        }

        public BaseViewHolder<LabelModel> createHubHolder(ViewGroup parent, int viewType) {
            return new HubViewHolder(inflateItem(parent.getContext(), R.layout.community_item_social_hub, parent));
        }

        public void bindHub(BaseViewHolder<LabelModel> viewHolder, int position) {
            viewHolder.bind(SelectSocialHubActivity.this, socialHubs.get(position));
        }
    }

    /**
     * 给 ViewHolder 提供外部加载 View
     */
    private View inflateItem(Context context, int itemResId, ViewGroup parent) {
        // attachToRoot is false: the parent supplies layout params only, and RecyclerView attaches
        // the item itself.
        return LayoutInflater.from(context).inflate(itemResId, parent, false);
    }
}
