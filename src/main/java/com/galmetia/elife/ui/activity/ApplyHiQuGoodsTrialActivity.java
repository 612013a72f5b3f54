/*
 * Collects a trial application for a goods item passed in through an Intent extra: a shipping
 * address and a reason of at least 10 characters. On start the presenter loads the address list.
 * The address shown is the list's default entry, else an id stored in preferences for the current
 * user, else the first entry, else a prompt to add one. Tapping the address area opens
 * ShippingAddressActivity, and its result replaces or clears the choice. Submitting requires
 * login, a chosen address and the trimmed length check, then hands the goods code, recipient,
 * joined address and reason to the presenter. showSubmitSuccessDialog then leads on to the user's
 * trial list.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.presenter.activity.TrialGoodsPresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.HiQuTrialGoodsDetailModel;
import com.galmetia.elife.model.ShippingAddressItemModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.util.PreferenceStore;
import com.galmetia.elife.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ApplyHiQuGoodsTrialActivity extends BaseActivity {

    private TextView nameText, phoneText, addressText, textCountText, priceText, goodsNameText;
    private EditText applyEdit;
    private RelativeLayout addressLayout;
    private LinearLayout noAddressLayout;
    private Button commitButton;
    private GlideImageView goodsImage;

    /**
     * Null when the screen starts without the goodsDetail extra.
     */
    private HiQuTrialGoodsDetailModel goodsDetail;
    private TrialGoodsPresenter trialPresenter;
    /**
     * shippingAddress and addressId together describe the chosen address. submitApply requires
     * both, and showNoAddress clears both.
     */
    private ShippingAddressItemModel shippingAddress;
    private String addressId;

    /**
     * The model travels as a Serializable extra under the key goodsDetail, which initView reads
     * back.
     */
    public static void start(Activity activity, HiQuTrialGoodsDetailModel goodsDetail) {
        Intent intent = new Intent(activity, ApplyHiQuGoodsTrialActivity.class);
        intent.putExtra("goodsDetail", goodsDetail);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_apply_hiqu_goods_trial);
        nameText = (TextView) findViewById(R.id.nameTv);
        phoneText = (TextView) findViewById(R.id.phoneNumTv);
        addressText = (TextView) findViewById(R.id.addressTv);
        noAddressLayout = (LinearLayout) findViewById(R.id.noAddressMessageLl);
        textCountText = (TextView) findViewById(R.id.textNumTv);
        priceText = (TextView) findViewById(R.id.priceTv);
        goodsNameText = (TextView) findViewById(R.id.goodsNameTv);
        applyEdit = (EditText) findViewById(R.id.applyEt);
        addressLayout = (RelativeLayout) findViewById(R.id.addressRl);
        goodsImage = (GlideImageView) findViewById(R.id.goodsIv);
        commitButton = (Button) findViewById(R.id.commitBtn);

        // The goods fields are filled only when the extra is present.
        if (getIntent().getSerializableExtra("goodsDetail") != null) {
            goodsDetail = (HiQuTrialGoodsDetailModel) getIntent().getSerializableExtra("goodsDetail");
            goodsNameText.setText(goodsDetail.getGoodsName());
            goodsImage.setImageUrl(goodsDetail.getGoodsThumbnailUrl());
            priceText.setText("¥" + goodsDetail.getGoodsPrice());
        }
    }

    @Override
    protected void initListener() {
        commitButton.setOnClickListener(clickListener);
        noAddressLayout.setOnClickListener(clickListener);
        addressLayout.setOnClickListener(clickListener);
        applyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the untrimmed text, so spaces count toward the displayed count and
                // the button state, although the submitted text is trimmed. "/400" is only a label here; no
                // cap is enforced in this class.
                int count = applyEdit.getText().toString().length();
                textCountText.setText(count + "/400");
                // The button enables at 10 characters or more. submitApply repeats the check on the
                // trimmed text.
                if (count < 10) {
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        trialPresenter = new TrialGoodsPresenter(this);
        // Starts the address lookup. onAddressListLoaded, loadDefaultAddress and
        // showSelectedAddress are the methods that update the address section.
        trialPresenter.loadAddressList();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both address views open the picker with request code 1000 and the current addressId.
            // onActivityResult handles the result under that code.
            if (v.getId() == noAddressLayout.getId() || v.getId() == addressLayout.getId()) {
                ShippingAddressActivity.launch(ApplyHiQuGoodsTrialActivity.this, 1000, addressId);
            }

            if (v.getId() == commitButton.getId()) {
                // A logged-out user is sent to login instead. This activity is not finished, so
                // the typed text remains.
                if (BaseApplication.getLoginStatus()) {
                    submitApply();
                } else {
                    startActivity(new Intent(ApplyHiQuGoodsTrialActivity.this, LoginActivity.class));
                }
            }
        }
    };


    private void submitApply() {
        // Both checks are needed, because addressId can be set from preferences before
        // shippingAddress is loaded.
        if (TextUtils.isEmpty(addressId) || shippingAddress == null) {
            ToastUtil.show("请选择有效收件地址!");
            return;
        }

        if (applyEdit.getText().toString().trim().length() < 10) {
            ToastUtil.show("字数少于10字！");
            return;
        }
        // The address goes out as one string, joined without separators as province, city, area,
        // then street. The reason text is trimmed.
        trialPresenter.applyTrial(goodsDetail.getGoodsCode(), shippingAddress.getAcceptPhone(), shippingAddress.getAcceptName(),
                shippingAddress.getProvinceValue() + shippingAddress.getCityValue() + shippingAddress.getAreaValue() + shippingAddress.getAddress(), applyEdit.getText().toString().trim());
    }

    public void showNoAddress() {
        shippingAddress = null;
        // An empty string rather than null; TextUtils.isEmpty in submitApply rejects both.
        addressId = "";
        addressLayout.setVisibility(View.GONE);
        noAddressLayout.setVisibility(View.VISIBLE);
    }

    public void loadDefaultAddress(ShippingAddressItemModel model) {
        // An id stored under the user id plus _addressId takes priority over the model argument.
        // That address is requested from the presenter, and until it is shown shippingAddress may
        // stay null.
        addressId = PreferenceStore.getString(AccountStore.getUserId() + "_addressId", "");
        if (!TextUtils.isEmpty(addressId)) {
            trialPresenter.loadAddress(addressId);
        } else {
            // model is the first list entry, or null when the list was empty.
            if (model != null) {
                shippingAddress = model;
                nameText.setText(model.getAcceptName());
                phoneText.setText(model.getAcceptPhone());
                String addressStr = model.getProvinceValue() + model.getCityValue() + model.getAreaValue() + model.getAddress();
                addressText.setText(addressStr);
                addressId = String.valueOf(model.getAddressId());
            } else {
                showNoAddress();
            }

        }
    }

    /**
     * 地址列表加载成功之后
     *
     * @param dataList 地址列表
     */
    public void onAddressListLoaded(List<ShippingAddressItemModel> dataList) {
        boolean hasDefault = false;
        // The first entry marked as default wins, and the stored preference is not consulted in
        // this case.
        for (ShippingAddressItemModel model : dataList) {
            if (model.getIsDefault()) {
                hasDefault = true;
                shippingAddress = model;
                nameText.setText(model.getAcceptName());
                phoneText.setText(model.getAcceptPhone());
                String addressStr = model.getProvinceValue() + model.getCityValue() + model.getAreaValue() + model.getAddress();
                addressText.setText(addressStr);
                addressId = String.valueOf(model.getAddressId());
                break;
            }
        }

        ShippingAddressItemModel first = null;
        if (dataList.size() > 0) {
            first = dataList.get(0);
        }
        // Without a default, the fallback order is the stored id, then the first entry, then the
        // no-address state.
        if (!hasDefault) {
            loadDefaultAddress(first);
        }
    }

    public void showSelectedAddress(ShippingAddressItemModel model) {
        shippingAddress = model;
        nameText.setText(model.getAcceptName());
        phoneText.setText(model.getAcceptPhone());
        String addressStr = model.getProvinceValue() + model.getCityValue() + model.getAreaValue() + model.getAddress();
        addressText.setText(addressStr);
        addressId = String.valueOf(model.getAddressId());
        // Unlike the list-based paths, this one also switches the address section back to visible.
        addressLayout.setVisibility(View.VISIBLE);
        noAddressLayout.setVisibility(View.GONE);
    }

    public void showSubmitSuccessDialog() {
        // The dialog cannot be cancelled, so the button is the only way out. It opens
        // MineHiQuTrialGoodsActivity and finishes this screen, so Back does not return to the
        // submitted form.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("申请已成功提交").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(ApplyHiQuGoodsTrialActivity.this, MineHiQuTrialGoodsActivity.class));
                finish();
            }
        }).create();
        dialog.show();
    }

    /*友盟分析*/
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the picker request. RESULT_OK carries the chosen id in the addressId extra,
        // and an empty id means no address.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            addressId = data.getStringExtra("addressId");
            if (TextUtils.isEmpty(addressId)) {
                showNoAddress();
            } else {
                trialPresenter.loadAddress(addressId);
            }
        } else if (requestCode == 1000 && resultCode == 8) {
            showNoAddress();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
