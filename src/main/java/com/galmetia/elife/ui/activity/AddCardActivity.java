/*
 * Lets the user add a new card or edit an existing one, including a picture taken with the camera
 * or picked from the album. start() packs the card type and modify flag into the intent, plus
 * either the existing model or an initial image path; initView reads them back and fills the form.
 * Clicks go to the photo dialog, card type loading or submission, while AddCardPresenter does the
 * loading, compression and upload and calls back into showCardTypeDialog and showImage. The fields
 * imagePath, imageSelected, cardTypeCode, cardName and remark carry form state between those
 * callbacks and the submit methods.
 */
package com.galmetia.elife.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.CardHolderApi;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.CardHolderItemModel;
import com.galmetia.elife.model.CardTypeNameItemModel;
import com.galmetia.elife.model.CardTypeNameListModel;
import com.galmetia.elife.presenter.AddCardPresenter;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.PermissionHelper;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.photo.CameraUtils;
import com.galmetia.elife.widget.dialog.ChoosePicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Both add and modify modes share one layout; modify decides which submit path runs and which
 * intent extras are read.
 */
public class AddCardActivity extends BaseActivity {

    private CardHolderApi.CardType cardType;
    private boolean modify;
    private AddCardPresenter presenter;
    private ImageView cardImageView;
    private AppCompatEditText cardNameEdit;
    private LinearLayout cardTypeLayout;
    private AppCompatEditText remarkEdit;
    private LinearLayout rootView;
    private ScrollView scrollView;
    private TextView cardNameTextView, userCardNameTextView, typeTextView;
    private Button confirmButton;
    private String imagePath;
    /**
     * Becomes true only in showImage, so in modify mode it records whether a new local picture
     * replaced the stored card image.
     */
    private boolean imageSelected = false;
    private String cardTypeCode,remark,cardName;

    /** 拍照输出的Uri */
    private Uri cameraUri = Uri.parse("idCameraOutPutUri");
    /**
     * Set only in modify mode; the modify branches dereference it without a null check, so start()
     * must pass a model whenever modify is true.
     */
    private CardHolderItemModel cardHolderItemModel;

    /**
     * The model and the path are mutually exclusive extras: modify sends only the model, otherwise
     * only the path, which may be null.
     */
    public static void start(Activity activity, CardHolderApi.CardType cardType, String path, boolean modify, CardHolderItemModel cardHolderItemModel) {
        Intent intent = new Intent(activity, AddCardActivity.class);
        intent.putExtra("addCardType", cardType);
        intent.putExtra("modify", modify);
        if(modify) {
            intent.putExtra("cardHolderItemModel", cardHolderItemModel);
        } else {
            intent.putExtra("path", path);
        }
        activity.startActivity(intent);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == cardImageView.getId()) {
                showPhotoDialog();
            }
            if(id == cardTypeLayout.getId()) {
                chooseCardType();
            }
            if(id == confirmButton.getId()) {
                if(modify) {
                    submitModifyCard();
                } else {
                    submitNewCard();
                }
            }
        }
    };

    // 提交修改卡片
    private void submitModifyCard() {
        // Unlike a new card, a type is not checked here because cardTypeCode was prefilled from
        // the model in initView.
        cardName = cardNameEdit.getText().toString().trim();
        remark = remarkEdit.getText().toString().trim();
        if(TextUtils.isEmpty(cardName)) {
            ToastUtil.showToast(R.string.please_input_card_name);
        } else if(imageSelected) {
            // The key is made unique per call by appending the current millisecond time to a fixed
            // prefix.
            presenter.modifyCardWithImage("KEY_CARD" + System.currentTimeMillis(),imagePath,cardHolderItemModel.getCardId(),cardTypeCode,remark,cardName);
        } else {
            // With no new picture, the stored card URL is sent back unchanged so the card keeps
            // its current image.
            presenter.modifyCard(cardHolderItemModel.getCardId(),cardHolderItemModel.getCardUrl(),cardTypeCode,remark,cardName);
        }
    }

    // 提交卡片
    private void submitNewCard() {
        remark = remarkEdit.getText().toString().trim();
        cardName = cardNameEdit.getText().toString().trim();
        // The type is checked before the name, so with both empty only the type toast is shown.
        if(TextUtils.isEmpty(cardTypeCode)) {
            ToastUtil.showToast(R.string.please_choose_card_type);
        } else if(TextUtils.isEmpty(cardName)) {
            ToastUtil.showToast(R.string.please_input_card_name);
        } else {
            // imagePath may be null here when no picture was passed in or chosen; it is forwarded
            // as is.
            presenter.addCard("KEY_CARD" + System.currentTimeMillis(), imagePath, cardTypeCode, remark, cardName);
        }
    }

    // 选择卡片类型
    private void chooseCardType() {
        presenter.loadCardTypes(cardType);
    }

    private void showPhotoDialog() {
        new ChoosePicDialog(this, "选择照片", "选择银行卡照片", null, new ChoosePicDialog.ChooseListener() {

            @Override
            public void onCameraClick() {
                // Each camera shot gets a fresh file in the app's external pictures directory,
                // named with the current time so earlier shots are not overwritten;
                // onActivityResult later reads the photo from this same Uri.
                cameraUri = Uri.fromFile(BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                        .buildUpon()
                        .appendPath(System.currentTimeMillis() + "_id_camera_pic.jpg")
                        .build();
                openCamera();
            }

            @Override
            public void onAlbumClick() {
                CameraUtils.openAlbum(AddCardActivity.this, null, false, false, false);
            }
        }).show();
    }

    /**
     * requestPermissions needs API 23; the annotation only suppresses the lint check for it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void openCamera() {
        if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            CameraUtils.openCamera(this, cameraUri);
        } else {
            // Request code 1 must match the case in onRequestPermissionsResult, which opens the
            // camera with the same cameraUri once the permission is granted.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    // 所选银行卡类型
    public void showCardTypeDialog(final CardTypeNameListModel cardTypeNameListModel) {
        final List<CardTypeNameItemModel> cardTypes = cardTypeNameListModel.getInfo();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // getCount must not exceed the size of the info list, or get(i) throws while building the
        // labels.
        String[] cards = new String[cardTypeNameListModel.getCount()];
        for (int i = 0; i < cardTypeNameListModel.getCount(); i++) {
            cards[i] = cardTypes.get(i).getCardName();
        }
        builder.setItems(cards, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes cards, and cards was filled in list order, so the same index picks
                // the matching type code and name.
                cardTypeCode = cardTypes.get(which).getCardType();
                cardNameTextView.setText(cardTypes.get(which).getCardName());
            }
        });
        builder.create().show();
    }

    // 展示图片
    public void showImage(String cardUrl) {
        imageSelected = true;
        imagePath = cardUrl;
        ImageRequests.loadUrl(this,"file://" + cardUrl)
                .into(cardImageView);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_card);
        Intent intent = getIntent();
        if (intent != null) {
            cardType = (CardHolderApi.CardType) intent.getSerializableExtra("addCardType");
            // The default is the field's current value, which is false on a fresh instance.
            modify = intent.getBooleanExtra("modify",modify);
            if(modify) {
                cardHolderItemModel = (CardHolderItemModel) intent.getSerializableExtra("cardHolderItemModel");
            } else {
                imagePath = intent.getStringExtra("path");
            }
        }
        cardImageView = (ImageView) findViewById(R.id.bankCardImageView);
        cardNameEdit = (AppCompatEditText) findViewById(R.id.userCardNameEditText);
        cardTypeLayout = (LinearLayout) findViewById(R.id.cardTypeLinearLayout);
        remarkEdit = (AppCompatEditText) findViewById(R.id.remarkEditText);
        cardNameTextView = (TextView) findViewById(R.id.cardNameTextView);
        userCardNameTextView = (TextView) findViewById(R.id.userCardNameTextView);
        typeTextView = (TextView) findViewById(R.id.typeTextView);
        confirmButton = (Button) findViewById(R.id.confirmButton);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Views must be bound before this, since showImage and the image loads write into
        // cardImageView.
        if(!modify && !TextUtils.isEmpty(imagePath)) {
            showImage(imagePath);
        } else if(modify) {
            imagePath = cardHolderItemModel.getCardUrl();
            ImageRequests.loadUrl(this,imagePath)
                    .into(cardImageView);
        }
        // Types other than OTHER_CARD and BANK_CARD keep the labels from the layout.
        if(cardType == CardHolderApi.CardType.OTHER_CARD) {
            userCardNameTextView.setText(getString(R.string.card_name));
            cardNameEdit.setHint(getString(R.string.card_name));
            typeTextView.setText(getString(R.string.card_type));
        } else if(cardType == CardHolderApi.CardType.BANK_CARD) {
            userCardNameTextView.setText(getString(R.string.bank_name));
            cardNameEdit.setHint(getString(R.string.bank_card));
            typeTextView.setText(getString(R.string.bank_type));
        }
        if(modify) {
            // The assignments also set the fields, so an unchanged modify submission sees the
            // stored values.
            cardNameEdit.setText(cardName = cardHolderItemModel.getUserCardName());
            cardNameTextView.setText(cardHolderItemModel.getCardName());
            cardTypeCode = cardHolderItemModel.getCardType();
            // A null remark becomes an empty string.
            remarkEdit.setText(remark = cardHolderItemModel.getRemark() == null ? "" : "" + cardHolderItemModel.getRemark());
            confirmButton.setText(getString(R.string.modify));
            if(getSupportActionBar() != null) {
                getSupportActionBar().setTitle("修改卡片");
            }
        }
    }

    @Override
    protected void initListener() {
        cardImageView.setOnClickListener(clickListener);
        cardTypeLayout.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Scrolls by the change in the root's bottom edge: if bottom moves from 1800 to
                // 1200 the view scrolls down by 600, and when it grows back the negative
                // difference scrolls it up again.
                scrollView.scrollBy(0,oldBottom - bottom);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new AddCardPresenter();
        presenter.setView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result is matched by request code, the album result by its custom result
        // code.
        if (requestCode == CameraUtils.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera wrote to cameraUri, so its path, not the result intent, locates the
                // photo.
                String path = cameraUri.getPath();
                if(TextUtils.isEmpty(path)) {
                    ToastUtil.showToast(R.string.please_take_photos);
                } else {
                    presenter.compressImage(path,"KEY_CARD" + System.currentTimeMillis());
                }
            }
        } else if (resultCode == CameraUtils.RESULT_PHOTOS_SELECTED) {
            ArrayList<String> photos =
                    data.getStringArrayListExtra("selectedPhotos");
            // Only the first selected photo is used.
            if (photos.size() > 0) {
                String path = photos.get(0);
                if(TextUtils.isEmpty(path)) {
                    ToastUtil.showToast(R.string.please_choose_a_picture);
                } else {
                    presenter.compressImage(path,"KEY_CARD" + System.currentTimeMillis());
                }
            } else {
                ToastUtil.showToast(R.string.please_choose_a_picture);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array means the request was interrupted, so nothing is done.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    PermissionHelper.showPermissionDialog(this, "请在设置-应用-示例应用-权限中开启相机权限，以正常使用拍照，二维码扫描等功能", false);
                } else {
                    // Reuses the Uri prepared in onCameraClick before the permission request.
                    CameraUtils.openCamera(this, cameraUri);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
