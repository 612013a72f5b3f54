/*
 * Shows bank cards and other cards on two tabs, and runs an add-card flow from the menu. The user
 * picks a card type, then takes a photo or chooses one from the album, and the image path goes to
 * the presenter for compression. startAddCard opens AddCardActivity for a given path using the
 * remembered cardType. cardType and cameraOutputUri are shared by the dialogs, the camera launch,
 * the permission callback and the activity result. Both are saved and restored with the instance
 * state, so the flow survives the activity being recreated while the camera is open.
 */
package com.galmetia.elife.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.galmetia.elife.R;
import com.galmetia.elife.api.CardHolderApi;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.presenter.CardHolderPresenter;
import com.galmetia.elife.ui.fragment.BankCardFragment;
import com.galmetia.elife.ui.fragment.CardHolderFragment;
import com.galmetia.elife.util.photo.CameraUtils;
import com.galmetia.elife.util.PermissionHelper;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.dialog.AddCardDialog;
import com.galmetia.elife.widget.dialog.ChoosePicDialog;

import java.util.ArrayList;

public class CardHolderActivity extends BaseActivity {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Both fragments are created once with the activity, and CardPagerAdapter.getItem hands back
     * these same instances.
     */
    private BankCardFragment bankCardFragment = new BankCardFragment();

    private CardHolderFragment otherCardFragment = new CardHolderFragment();

    /**
     * The order matches getItem: index 0 is the bank card fragment and index 1 is the other-card
     * fragment.
     */
    private String[] tabTitles = {"银行卡", "其他卡片"};

    private CardHolderPresenter presenter;

    /**
     * 相机照片输出的 uri
     */
    private Uri cameraOutputUri = Uri.parse("idCameraOutPutUri");

    /**
     * Set when the user picks a card type in the add dialog, and null before that. startAddCard
     * passes it on as it stands.
     */
    private CardHolderApi.CardType cardType;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_card_holder);

        tabLayout = (TabLayout) findViewById(R.id.carHolderTabLayout);

        viewPager = (ViewPager) findViewById(R.id.cardHolderViewPager);
    }

    @Override
    protected void initListener() {
        viewPager.setAdapter(new CardPagerAdapter(getSupportFragmentManager()));

        // With only two pages, a limit of 2 keeps both fragments alive while tabs are switched.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        presenter = new CardHolderPresenter();

        presenter.setView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照
        if (requestCode == CameraUtils.REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // The path comes from the URI built in onCameraClick, or from the one restored in
                // onRestoreInstanceState.
                String cameraPath = cameraOutputUri.getPath();

                if (TextUtils.isEmpty(cameraPath)) {
                    ToastUtil.showToast(R.string.please_take_photos);
                } else {
                    // The same key string is passed whichever card type was chosen.
                    presenter.compressImage(cameraPath, "KEY_BANK_CARD");
                }
            }
        }
        //相册
        else if (resultCode == CameraUtils.RESULT_PHOTOS_SELECTED) {
            // The album branch is selected by resultCode, not requestCode, and only the first
            // selected path is used.
            ArrayList<String> selectedPhotoList = data.getStringArrayListExtra("selectedPhotos");

            if (selectedPhotoList.size() > 0) {
                String photoPath = selectedPhotoList.get(0);

                if (TextUtils.isEmpty(photoPath)) {
                    ToastUtil.showToast(com.galmetia.elife.R.string.please_choose_a_picture);
                } else {
                    presenter.compressImage(photoPath, "KEY_BANK_CARD");
                }
            } else {
                ToastUtil.showToast(R.string.please_choose_a_picture);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_card_holder, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_card) {
            // Each choice records cardType before opening the photo dialog, so later steps know
            // which kind of card the image belongs to.
            AddCardDialog dialog = new AddCardDialog(this, new AddCardDialog.CardListener() {
                @Override
                public void onBankCardClick() {
                    cardType = CardHolderApi.CardType.BANK_CARD;

                    showPhotoDialog();
                }

                @Override
                public void onOtherCardClick() {
                    cardType = CardHolderApi.CardType.OTHER_CARD;

                    showPhotoDialog();
                }
            });

            dialog.show();
        }

        // The superclass is called even after the dialog is shown, so this method does not itself
        // report the add item as consumed.
        return super.onOptionsItemSelected(item);
    }

    private void showPhotoDialog() {
        new ChoosePicDialog(this, "选择照片", "选择银行卡照片", null, new ChoosePicDialog.ChooseListener() {
            @Override
            public void onCameraClick() {
                // Each camera tap builds a new file name of the form <millis>_id_camera_pic.jpg in
                // the app's external pictures directory, so earlier shots are not overwritten.
                cameraOutputUri = Uri.fromFile(BaseApplication.getAppContext()
                        .getExternalFilesDir(Environment.DIRECTORY_PICTURES)).buildUpon()
                        .appendPath(System.currentTimeMillis() + "_id_camera_pic.jpg").build();

                openCamera();
            }

            @Override
            public void onAlbumClick() {
                CameraUtils.openAlbum(CardHolderActivity.this, null, false, false, false);
            }
        }).show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void openCamera() {
        // If the permission is missing, request code 1 is used, and onRequestPermissionsResult
        // then opens the camera with the same cameraOutputUri.
        if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            CameraUtils.openCamera(this, cameraOutputUri);
        } else {
            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the request made in openCamera; other codes go to the superclass.
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    PermissionHelper.showPermissionDialog(CardHolderActivity.this,
                            "请在设置-应用-示例应用-权限中开启相机权限，以正常使用拍照，二维码扫描等功能", false);
                } else {
                    CameraUtils.openCamera(CardHolderActivity.this, cameraOutputUri);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void startAddCard(String imagePath) {
        AddCardActivity.start(this, cardType, imagePath, false, null);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The stored URI replaces the field only when it is non-null; otherwise the initial value
        // stays.
        cardType = (CardHolderApi.CardType) savedInstanceState.getSerializable("cardType");

        Uri savedCameraOutputUri = savedInstanceState.getParcelable("cameraOutputUri");

        if (savedCameraOutputUri != null) {
            cameraOutputUri = savedCameraOutputUri;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("cardType", cardType);

        outState.putParcelable("cameraOutputUri", cameraOutputUri);
    }

    private class CardPagerAdapter extends FragmentPagerAdapter {

        public CardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the bank card fragment and any other position gives the other-card
            // fragment.
            if (position == 0) {
                return bankCardFragment;
            } else {
                return otherCardFragment;
            }
        }

        @Override
        public int getCount() {
            // The page count follows tabTitles. A third title would also map to otherCardFragment
            // through getItem's else branch.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
