/*
 * Builds a post about the prize item passed in by start. fillGoodsInfo shows the item's picture,
 * name, period, join count, lottery time and number from the LuckGoodsModel extra, and keeps its
 * prizeId. Pictures are added through the add tile in MomentPictureAdapter: tapping it asks for
 * storage permission, and the granted callback opens the album picker, whose results are appended
 * to selectedImages and redrawn. A notice dialog appears on opening until the user opts out, and a
 * text watcher keeps a character counter current. The confirm button sends prizeId, the trimmed
 * text and selectedImages to MomentPresenter.
 */
package com.galmetia.elife.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.talvalia.album.AlbumPicker;
import cn.talvalia.album.model.AlbumImage;
import cn.talvalia.album.view.AlbumSelectListener;
import cn.talvalia.glideimageview.GlideImageView;
import cn.talvalia.permissionmanager.PermissionCallback;
import cn.talvalia.permissionmanager.PermissionManager;

import com.galmetia.elife.R;
import com.galmetia.elife.presenter.activity.MomentPresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.LuckGoodsModel;
import com.galmetia.elife.model.UploadImageModel;
import com.galmetia.elife.util.PermissionHelper;
import com.galmetia.elife.util.PreferenceStore;
import com.galmetia.elife.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CreateMomentActivity extends BaseActivity {

    private GlideImageView goodsImage;

    private TextView goodsNameText;

    private TextView lotteryNumText;

    private TextView joinTimesText;

    private TextView textCountText;

    private Button confirmButton;

    private RecyclerView pictureList;

    private EditText descriptionEdit;

    private TextView lotteryTimeText, periodText;

    private MomentPresenter momentPresenter;

    private PermissionManager permissionRequester;

    /**
     * Created in the constructor, so the adapter and the album callback have a list from the first
     * bind. It holds the chosen pictures in display order, and the adapter shows at most four of
     * them.
     */
    private ArrayList<UploadImageModel> selectedImages;

    /**
     * Stays null when the intent lacks the model extra.
     */
    private String prizeId;

    public CreateMomentActivity() {
        selectedImages = new ArrayList<>();
    }

    /**
     * Starts the screen for a result with request code 1, passing the item under the "model" key
     * that fillGoodsInfo reads back as a Serializable extra.
     */
    public static void start(Activity context,LuckGoodsModel goods){
        Intent intent = new Intent(context, CreateMomentActivity.class);
        intent.putExtra("model",goods);
        context.startActivityForResult(intent,1);
    }

    private void submitMoment(String content){
        momentPresenter.createMoment(prizeId,content,selectedImages);
    }

    /**
     * show() is called before the lookups because the dialog's content view is created when it is
     * first shown. Cancel only closes the dialog. Begin also stores the opt-out flag when the box
     * is ticked, and initView checks that flag to skip the dialog on later openings.
     */
    private void showNoticeDialog(){
        final AlertDialog dialog =
                new AlertDialog.Builder(this)
                        .setView(R.layout.dialog_create_moment_notice).show();
        final CheckBox noticeCheckBox = (CheckBox) dialog.findViewById(R.id.checkBox);
        ImageButton cancelButton = (ImageButton) dialog.findViewById(R.id.cancelBtn);
        Button beginButton = (Button) dialog.findViewById(R.id.beginCreateMomentsBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        beginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeCheckBox.isChecked()){
                    PreferenceStore.putBoolean("selectNoMomentNotice",true);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Without the model extra, the views keep their layout defaults, a toast reports the missing
     * parameter and prizeId stays null.
     */
    private void fillGoodsInfo(){
        Intent intent = getIntent();
        if (intent != null && intent.getSerializableExtra("model") != null){
            LuckGoodsModel goodsModel = (LuckGoodsModel) intent.getSerializableExtra("model");
            this.prizeId = goodsModel.getPrizeId();
            goodsImage.setImageUrl(goodsModel.getGoodsThumbnailUrl());
            goodsNameText.setText(goodsModel.getGoodsName());
            periodText.setText(String.format(getString(R.string.format_moment_goods_code),
                    goodsModel.getPeriod()));
            // The colour span starts at the fixed index 5, so it lines up only where
            // format_luck_join_time places the count at that offset. For a count of 12 it colours
            // characters 5 and 6.
            String timesString = String.valueOf(goodsModel.getPrizeUserGoodsCount());
            String join_format_string = String.format(getString(R.string.format_luck_join_time), timesString);
            SpannableStringBuilder spanJoinCountString = new SpannableStringBuilder(join_format_string);
            spanJoinCountString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this, R.color.watermelon))
                    ,5,5+timesString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            joinTimesText.setText(spanJoinCountString);
            // The publish date is printed with this pattern in the device's default locale and
            // time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            lotteryTimeText.setText(String.format(getString(R.string.format_lottery_time),
                    dateFormat.format(goodsModel.getPublishDate())));
            lotteryNumText.setText(String.format(getString(R.string.format_lottery_num),
                    goodsModel.getLotteryNum()));
        }else {
            ToastUtil.show("缺少必要参数!");
        }
    }

    /**
     * Leading and trailing spaces are dropped before sending, the same trim the character counter
     * uses.
     */
    private void onConfirm() {
        String content = descriptionEdit.getText().toString().trim();
        submitMoment(content);
    }



    /**
     * This only asks for the permission. The outcome arrives in permissionCallback, which opens
     * the album when the permission is granted.
     */
    private void requestStoragePermission(){
        permissionRequester.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The picker is asked for at most the free slots, 4 minus the pictures held: with 1 picture
     * held, 3 more can be picked. Empty paths are skipped with a toast. Each kept path gets an id
     * made of the current time in milliseconds followed by "moments". An empty selection only
     * shows the toast.
     */
    private void openAlbum(){
        AlbumPicker
                .with(CreateMomentActivity.this,getString(R.string.common_file_authority))
                .title("选择照片")
                .selectCount(4 - selectedImages.size())
                .multiSelect(true)
                .listener(new AlbumSelectListener() {
                    @Override
                    public void onSelected(ArrayList<AlbumImage> images) {
                        if (images.size() > 0){
                            for (int i = 0; i < images.size(); i++) {
                                String path = images.get(i).getPath();
                                if (TextUtils.isEmpty(path)) {
                                    ToastUtil.show(getString(R.string.please_choose_a_picture));
                                } else {
                                    selectedImages.add(
                                            new UploadImageModel(
                                                    System.currentTimeMillis() + "moments",path
                                            )
                                    );
                                }
                            }
                            pictureList.getAdapter().notifyDataSetChanged();
                        }else {
                            ToastUtil.show(getString(R.string.please_choose_a_picture));
                        }
                    }
                })
        .start();
    }

    /**
     * On denial, PermissionHelper's dialog asks the user to enable file access in the system
     * settings.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGranted(List<String> permissions) {
            openAlbum();
        }

        @Override
        public void onDenied(List<String> permissions) {
            PermissionHelper.showPermissionDialog(CreateMomentActivity.this,
                    "请在设置-应用-示例应用-权限中开启文件访问权限，以正常使用上传图片功能",
                    false);
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_moment);
        goodsImage = (GlideImageView) findViewById(R.id.goodsIv);
        goodsNameText = (TextView) findViewById(R.id.goodsNameTv);
        lotteryNumText = (TextView) findViewById(R.id.goodsCodeTv);
        joinTimesText = (TextView) findViewById(R.id.joinTimesTv);
        textCountText = (TextView) findViewById(R.id.textNumTv);
        lotteryTimeText = (TextView) findViewById(R.id.textView1);
        periodText = (TextView) findViewById(R.id.textView2);
        confirmButton = (Button) findViewById(R.id.confirmBtn);
        descriptionEdit = (EditText) findViewById(R.id.descriptionEt);
        pictureList = (RecyclerView) findViewById(R.id.descriptionRv);
        pictureList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // The counter is set once here and then after every edit by the watcher in initListener.
        textCountText.setText(descriptionEdit.getText().toString().trim().length() + "/100");
        fillGoodsInfo();
        // The notice appears on each opening until the opt-out flag has been saved from the
        // dialog.
        if (!PreferenceStore.getBoolean("selectNoMomentNotice",false)){
            showNoticeDialog();
        }
        // Created at the end of initView; it is used only when the add-picture tile is tapped.
        permissionRequester = new PermissionManager(this,permissionCallback);
    }

    @Override
    protected void initListener() {
        pictureList.setAdapter(new MomentPictureAdapter());
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });

        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed characters: "  hi " shows 2/100. This watcher only displays the
                // count.
                String content = s.toString().trim();
                textCountText.setText(content.length() + "/100");
            }
        });
    }

    @Override
    protected void initData() {
        momentPresenter = new MomentPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd call in onPause; both use the same simple class name as the
        // page key.
        MobclickAgent.onPageStart(CreateMomentActivity.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CreateMomentActivity.class.getSimpleName());
    }

    /**
     * Shows the chosen pictures followed by an add tile, capped at four cells.
     */
    private class MomentPictureAdapter extends RecyclerView.Adapter{

        @Override
        public int getItemCount() {
            // 0 pictures give 1 cell (the add tile), 3 give 4 cells with the tile last, and 4 give
            // 4 picture cells with no tile.
            return Math.min(selectedImages.size() + 1,4);
        }

        // view type 2 is the "add picture" button, shown while fewer than 4 pictures are chosen
        @Override
        public int getItemViewType(int position) {
            // Only the cell just after the last picture can be the tile, and only while fewer than
            // four pictures are held.
            return selectedImages.size() < 4 &&
                    position == selectedImages.size() ? 2 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 2){
                View takeImageView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_create_moment_take_pic,parent,false);
                return new TakePicViewHolder(takeImageView);
            }else {
                View pictureView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_create_moment_pic,parent,false);
                return new PictureViewHolder(pictureView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (getItemViewType(position) == 1){
                PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
                pictureViewHolder.pictureImage
                        .setImageFile(new File(selectedImages.get(position).getPath()));
                pictureViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing shifts later pictures down, and the full redraw rebinds every
                        // delete button with its new position.
                        selectedImages.remove(position);
                        pictureList.getAdapter().notifyDataSetChanged();
                    }
                });
            }else if (getItemViewType(position) == 2){
                TakePicViewHolder takePicViewHolder = (TakePicViewHolder) holder;
                takePicViewHolder.takePicButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tile doesn't open the album directly; it goes through the permission
                        // request first.
                        requestStoragePermission();
                    }
                });
            }
        }

        class PictureViewHolder extends RecyclerView.ViewHolder{

            GlideImageView pictureImage;
            AppCompatImageButton deleteButton;

            public PictureViewHolder(View itemView) {
                super(itemView);
                pictureImage = (GlideImageView) itemView.findViewById(R.id.momentPicIv);
                deleteButton = (AppCompatImageButton) itemView.findViewById(R.id.deleteBtn);
            }
        }
        class TakePicViewHolder extends RecyclerView.ViewHolder{

            AppCompatImageButton takePicButton;

            public TakePicViewHolder(View itemView) {
                super(itemView);
                takePicButton = (AppCompatImageButton) itemView.findViewById(R.id.takePicIv);
            }
        }
    }

}
