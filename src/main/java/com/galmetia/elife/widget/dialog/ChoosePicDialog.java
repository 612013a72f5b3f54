/*
 * Shows a title, a text and an image with camera and album buttons, then reports which button was
 * pressed through ChooseListener. The private constructor does all the work. It inflates the
 * layout and wires both buttons. It fills the views either from the caller's values when type is
 * null or from a preset for each ChooseType. Only then does it install the layout as content. The
 * only public constructor passes a null type.
 */
package com.galmetia.elife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.image.ImageOptionsBuilder;
import com.squareup.picasso.Transformation;

/**
 * 选择图片的提示框
 */
public class ChoosePicDialog extends Dialog {
    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;

    private Context context;
    private ChooseListener callback;

    /**
     * 构造函数
     * @param context
     * @param type 类型：意味着不需动态设置文字和图片
     * @param title
     * @param content
     * @param imageResId
     * @param callback
     */
    private ChoosePicDialog(Context context, ChooseType type, String title, String content, Integer imageResId, ChooseListener callback) {
        super(context, R.style.CommonCenterDialogStyle);

        // context must be set before bindContent, because loadImage passes it to the image
        // request.
        this.context = context;
        this.callback = callback;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.dialog_choose_pic, null);
        imageView = (ImageView) dialogLayout.findViewById(R.id.choosePicImageView);
        titleView = (TextView) dialogLayout.findViewById(R.id.choosePicTitleTextView);
        contentView = (TextView) dialogLayout.findViewById(R.id.choosePicContentTextView);
        dialogLayout.findViewById(R.id.choosePicCameraButton).setOnClickListener(clickListener);
        dialogLayout.findViewById(R.id.choosePicAlbumButton).setOnClickListener(clickListener);

        // With a null type, each null among title, content and imageResId hides the matching view.
        if (type == null) {
            bindContent(title, content, imageResId);
        }

        if (type != null) {
            switch (type) {
                case ID_CARD:
                    bindContent("和身份证合张影", "请手持身份证拍摄,要求五官清晰无遮挡,身份证资料清晰可辨。", R.mipmap.id_profile_pic);
                    break;
                case STUDENT_ID_CARD:
                    bindContent("拍摄学生证详情页", "学生证照个人信息页需显示本人所属院系及专业。", R.mipmap.student_card_profile_pic);
                    break;
                case OTHER:
                    // The OTHER preset has no image, so bindContent hides the image view.
                    bindContent("上传其它补充资料", "你可以上传荣誉证书等其它资料，资料越多，额度越高。", null);
                    break;
            }
        }

        // Back press and touches outside both close the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(dialogLayout);
    }

    /**
     * 使用指定的内容构造Dialog.
     * @param content
     */
    public ChoosePicDialog(Context context, String title, String content, Integer imageResId, ChooseListener callback) {
        this(context, null, title, content, imageResId, callback);
    }

    /**
     * 载入图片
     * @param resId
     */
    private void loadImage(int resId) {
        // Gives corners 0 and 1 of the builder a radius of 10 with the oval shape turned off. fit
        // then sizes the image to the ImageView's bounds.
        Transformation transformation = new ImageOptionsBuilder()
                .cornerRadius(0, 10.0F)
                .cornerRadius(1, 10.0F)
                .oval(false)
                .build();
        ImageRequests.loadResource(context, resId).fit().transform(transformation).into(imageView);
    }

    /**
     * 绑定图文内容
     * @param title
     * @param content
     * @param resId
     */
    private void bindContent(String title, String content, Integer resId) {
        // A missing value hides its view rather than leaving it empty. Nothing here sets
        // visibility back to VISIBLE, and each constructor path binds only once.
        if (title != null)
            titleView.setText(title);
        else
            titleView.setVisibility(View.GONE);

        if (content != null) {
            contentView.setText(content);
        } else
            contentView.setVisibility(View.GONE);

        if (resId != null)
            loadImage(resId);
        else
            imageView.setVisibility(View.GONE);
    }

    /**
     * Compares against R.id constants, which works because these ids were found on this dialog's
     * own layout. Each button dismisses first, then calls the listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.choosePicCameraButton) {
                ChoosePicDialog.this.dismiss();
                callback.onCameraClick();
            }

            if (v.getId() == R.id.choosePicAlbumButton) {
                ChoosePicDialog.this.dismiss();
                callback.onAlbumClick();
            }
        }
    };

    /**
     * 选择类型
     */
    public enum ChooseType {
        ID_CARD, STUDENT_ID_CARD, OTHER
    }

    /**
     * 选择事件监听器
     */
    public interface ChooseListener {
        /**
         * 通过Camera选择图片
         */
        void onCameraClick();

        /**
         * 通过Album选择图片
         */
        void onAlbumClick();
    }
}
