/*
 * Edits a trial report as one list in which entry 0 is a one-line description header, followed by
 * text blocks and images. restoreContentList fills the list from TrialReportStore, the
 * RecyclerView holders write edits straight back into contentList, and the album and camera
 * buttons each append an image plus a new empty text block. The complete menu item checks the
 * description, text length and image count, then passes local image paths with their list indexes
 * to ImageUploader. applyUploadedPaths writes the returned paths back at those indexes and
 * finishWithResult saves the list to the store and closes the activity. restoreContentList calls
 * refreshItems, which uses the adapter, so initView must have run before initListener.
 */
package com.galmetia.elife.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.talvalia.album.AlbumPicker;
import cn.talvalia.album.model.AlbumImage;
import cn.talvalia.album.util.AlbumFileUtil;
import cn.talvalia.album.util.CameraHelper;
import cn.talvalia.album.view.AlbumSelectListener;
import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.data.TrialReportStore;
import com.galmetia.elife.presenter.report.ImageUploader;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.model.HiQuTrialReportContentModel;
import com.galmetia.elife.model.HiQuTrialReportLocalImageModel;
import com.galmetia.elife.widget.holder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HiQuTrialReportPicFragment extends BaseFragment {

    /**
     * Shows the summed length of all text blocks against the 5000 limit; it changes only when a
     * text block's content changes, through updateTextCount.
     */
    private TextView countTextView;

    private ImageButton albumButton;

    private ImageButton cameraButton;

    private RecyclerView recyclerView;

    private ImageUploader uploader;

    /**
     * Shows one image entry; its delete button asks for confirmation before the entry is removed
     * from contentList.
     */
    private class ImageHolder extends BaseViewHolder<HiQuTrialReportContentModel> {

        private GlideImageView imageView;
        private ImageButton deleteButton;

        ImageHolder(View view) {
            super(view);

            imageView = (GlideImageView) view.findViewById(R.id.imageView);
            deleteButton = (ImageButton) view.findViewById(R.id.button);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder with no adapter position, such as one detached during a data
                    // change, must not act, or it could remove the wrong entry.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    confirmDeleteImage(getAdapterPosition());
                }
            });
        }

        @Override
        public void bindData(Activity activity, HiQuTrialReportContentModel data) {

            // Already uploaded images are remote URLs, newly picked ones are local files
            if (data.getData().startsWith("http")) {
                // Both branches use the same size and crop and differ only in the source; a null
                // data value would throw at the startsWith check above.
                imageView.overrideSize(750, 750);
                imageView.circleCrop();
                imageView.setImageUrl(data.getData());
            } else {
                imageView.overrideSize(750, 750);
                imageView.circleCrop();
                imageView.setImageFile(new File(data.getData()));
            }
        }
    }

    /**
     * The item view itself is the EditText, so the cast needs the layout's root to be an EditText.
     */
    private class TextHolder extends BaseViewHolder<HiQuTrialReportContentModel> {

        private EditText editText;

        TextHolder(View view) {
            super(view);
            editText = (EditText) view;
        }

        @Override
        public void bindData(Activity activity, HiQuTrialReportContentModel data) {

            editText.setText(data.getData());
            editText.setHint(data.getHint());

            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {

                    // Deleting in an empty text block that follows another text block removes it
                    if ( keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Only an empty block is removed, so no typed text is lost when the entry
                        // goes.
                        if (TextUtils.isEmpty(editText.getText())) {
                            // Index 0 is the header and index 1 the first text block, so only
                            // blocks from index 2 on can go, and only when the entry before is
                            // text. Example: deleting the image from [header, text, image, text]
                            // leaves [header, text, text]; pressing delete in the empty block at
                            // index 2 then removes it.
                            if (getAdapterPosition() > 1 && contentList.get(getAdapterPosition() - 1).getType().equals("text")) {
                                contentList.remove(getAdapterPosition());
                                refreshItems();
                            }
                        }
                    }

                    // Returning false lets the EditText still handle the key as usual.
                    return false;
                }
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Edits are stored in the model at once, so the counters and finishWithResult
                    // see the current text without reading views.
                    contentList.get(getAdapterPosition()).setData(s.toString());
                    updateTextCount();
                }
            });
        }
    }

    /**
     * Edits the header entry, which the watcher always writes to index 0.
     */
    private class DescriptionHolder extends BaseViewHolder<HiQuTrialReportContentModel> {

        private EditText descriptionEditText;

        DescriptionHolder(View view) {
            super(view);
            descriptionEditText = (EditText) view.findViewById(R.id.descriptionEditText);
            descriptionEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    contentList.get(0).setData(s.toString());
                }
            });
        }

        @Override
        public void bindData(Activity activity, HiQuTrialReportContentModel data) {

            descriptionEditText.setText(data.getData());
            // Puts the cursor at the end of the restored text; a null description would throw here
            // at length().
            descriptionEditText.setSelection(data.getData().length());
            descriptionEditText.clearFocus();
        }
    }

    /**
     * Entry 0 is always the header and entry 1 a text block; refreshItems reads index 1, so the
     * list needs at least two entries whenever it runs.
     */
    private List<HiQuTrialReportContentModel> contentList = new ArrayList<>();

    private ContentAdapter adapter;

    /**
     * Only the first result is used; the picker is opened with a single selection, and an empty
     * result list would throw here.
     */
    private AlbumSelectListener albumCallback = new AlbumSelectListener() {
        @Override
        public void onSelected(ArrayList<AlbumImage> results) {
            addImage(results.get(0));
        }
    };

    private CameraHelper.Callback cameraCallback = new CameraHelper.Callback() {
        @Override
        public void onCaptured(AlbumImage image) {
            addImage(image);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hi_qu_trial_report_pic, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, so the complete action appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_trial_complete, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_complete:

                // Rules are checked in order and only the first failure is shown. Example: a
                // description, 450 characters of text and 4 images pass the text checks and stop
                // at the photo count. The header does not count toward the 400 to 5000 characters.
                if (TextUtils.isEmpty(contentList.get(0).getData())) {
                    ToastUtil.show("请填写一句话描述");
                } else if (countTextLength() < 400) {
                    ToastUtil.show("提交文字至少400字哦");
                } else if (countTextLength() > 5000) {
                    ToastUtil.show("提交文字最多5000字哦");
                } else if (countImages() < 5) {
                    ToastUtil.show("照片不能少于5张");
                } else {
                    startUpload();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initListener() {
        // The uploader is given this fragment before restoreContentList rebuilds the list from the
        // store.
        uploader = new ImageUploader(this);
        restoreContentList();
    }

    @Override
    protected void initData() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Hides the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideKeyboard();

                // Each press adds at most one image, so checking before opening the picker keeps
                // additions from these buttons at 15 or fewer.
                if (countImages() >= 15) {
                    ToastUtil.show("试用报告图片数量最多15张哦");
                } else {
                    AlbumPicker.with(getActivity(), getString(R.string.common_file_authority))
                            .selectCount(1)
                            .showCamera(false)
                            .multiSelect(false)
                            .listener(albumCallback)
                            .start();
                }

            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideKeyboard();

                if (countImages() >= 15) {
                    ToastUtil.show("试用报告图片数量最多15张哦");
                } else {

                    // A millisecond timestamp gives each capture its own file name in the album
                    // image directory.
                    String fileName = System.currentTimeMillis() + "_camera_pic.jpg";

                    CameraHelper.openCamera(getActivity(), getString(R.string.common_file_authority),
                            new File(AlbumFileUtil.getImageDir(), fileName), cameraCallback);
                }

            }
        });
    }

    @Override
    protected void initView(View view) {

        countTextView = (TextView) view.findViewById(R.id.textCountTextView);
        albumButton = (ImageButton) view.findViewById(R.id.hiquTrialReportAlbumButton);
        cameraButton = (ImageButton) view.findViewById(R.id.hiquTrialReportCameraButton);
        recyclerView = (RecyclerView) view.findViewById(R.id.hiquTrialReportRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new ContentAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps each entry's type string to one of three holder kinds and binds the entry at its
     * position.
     */
    class ContentAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return contentList.size();
        }

        public BaseViewHolder<HiQuTrialReportContentModel> createHolder(ViewGroup parent, int type) {

            // Values match getItemViewType; any type other than 1 or 2 gets an image holder.
            if (type == 1) {
                return new DescriptionHolder(inflateItemView(parent.getContext(), R.layout.item_hi_qu_trial_report_description, parent));
            } else if (type == 2) {
                return new TextHolder(inflateItemView(parent.getContext(), R.layout.item_hi_qu_trial_report_text, parent));
            } else {
                return new ImageHolder(inflateItemView(parent.getContext(), R.layout.item_hi_qu_trial_report_image, parent));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseViewHolder<HiQuTrialReportContentModel>) holder, position);
        }

        public void bindHolder(BaseViewHolder<HiQuTrialReportContentModel> holder, int position) {

            // Non-image holders are never recycled, so each text block and the header keep their
            // own EditText views.
            if (contentList.get(position).getType().equals("image")) {
                holder.setIsRecyclable(true);
            } else {
                holder.setIsRecyclable(false);
            }

            holder.bindData(getActivity(), contentList.get(position));
        }

        // 1: one-line description header, 2: text block, 3: image
        @Override
        public int getItemViewType(int position) {

            // Any type other than header or image is shown as a text block.
            String type = contentList.get(position).getType();

            if (type.equals("header")) {
                return 1;
            } else if (type.equals("image")) {
                return 3;
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createHolder(parent, type);
        }

    }


    private View inflateItemView(Context context, int resId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(resId, parent, false);
    }
    /**
     * Appends the image and then an empty text block, so each added image is followed by a place
     * to type. Because the list then has more than two entries, refreshItems clears the first
     * block's hint, and the view scrolls to the new text block.
     */
    private void addImage(AlbumImage image) {

        HiQuTrialReportContentModel newImage = new HiQuTrialReportContentModel();
        newImage.setType("image");
        newImage.setData(image.getPath());

        HiQuTrialReportContentModel newText = new HiQuTrialReportContentModel();
        newText.setType("text");

        contentList.add(newImage);
        contentList.add(newText);

        refreshItems();
        recyclerView.smoothScrollToPosition(contentList.size() - 1);
    }
    /**
     * Rebuilds the list with the stored description as the header, then either the stored blocks
     * or a single empty text block with a hint, so it always has at least two entries.
     */
    private void restoreContentList() {

        contentList.clear();

        HiQuTrialReportContentModel contentModel = new HiQuTrialReportContentModel();
        contentModel.setType("header");
        contentModel.setData(TrialReportStore.getOneWord());
        contentList.add(contentModel);
        if (TrialReportStore.getReportContent().size() > 0) {
            contentList.addAll(TrialReportStore.getReportContent());
        } else {
            HiQuTrialReportContentModel emptyTextModel = new HiQuTrialReportContentModel();
            emptyTextModel.setType("text");
            emptyTextModel.setHint("请输入详细的图文描述(400-5000字，5-15张照片)");
            contentList.add(emptyTextModel);
        }
        refreshItems();
    }
    /**
     * Each index is the entry's position in contentList when startUpload ran, so the list must not
     * change until this call or paths land on the wrong entries.
     */
    public void applyUploadedPaths(List<HiQuTrialReportLocalImageModel> imagePaths) {

        for (HiQuTrialReportLocalImageModel item : imagePaths) {
            contentList.get(item.getIndex()).setData(item.getLocalPath());
        }

        finishWithResult();
    }
    /**
     * The store keeps the description apart from the blocks, so the header is removed before the
     * blocks are copied. This mirrors how restoreContentList rebuilds the list.
     */
    private void finishWithResult() {

        // After the header is removed the list no longer starts with it, so the activity is
        // finished right away rather than letting the fragment use the list again.
        TrialReportStore.setOneWord(contentList.get(0).getData());
        TrialReportStore.getReportContent().clear();
        contentList.remove(0);
        TrialReportStore.getReportContent().addAll(contentList);

        getActivity().finish();
    }
    private void hideKeyboard() {

        // Hides the soft keyboard for whichever view has focus; nothing happens when no view has
        // focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = getActivity().getCurrentFocus();

        if (currentFocusView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }
    private void startUpload() {

        List<HiQuTrialReportLocalImageModel> localImagePaths = new ArrayList<>();

        // Only local images still need uploading; remote URLs are kept as they are
        for (int i = 0; i < contentList.size(); i++) {

            HiQuTrialReportContentModel item = contentList.get(i);
            String data = item.getData();

            if (item.getType().equals("image") &&
                    !TextUtils.isEmpty(item.getData()) &&
                    !data.startsWith("http")) {
                HiQuTrialReportLocalImageModel localImage = new HiQuTrialReportLocalImageModel();
                localImage.setLocalPath(item.getData());
                localImage.setIndex(i);
                localImagePaths.add(localImage);
            }
        }

        // With no local images there is nothing to upload, so the report is saved and closed at
        // once.
        if (localImagePaths.size() > 0) {
            uploader.uploadImages(localImagePaths);
        } else {
            finishWithResult();
        }
    }
    private void updateTextCount() {

        int count = countTextLength();
        // Example: 5123 characters shows "5123/5000" in red; 5000 or fewer shows grey.
        countTextView.setText(count + "/5000");

        if (count > 5000) {
            countTextView.setTextColor(Color.parseColor("#FE5454"));
        } else {
            countTextView.setTextColor(Color.parseColor("#ADADAD"));
        }
    }
    private int countImages() {

        int imageCount = 0;

        for (HiQuTrialReportContentModel item : contentList) {
            if (item.getType().equals("image")) {
                imageCount++;
            }
        }

        return imageCount;
    }
    /**
     * Sums the lengths of non-empty text entries only; the header and images add nothing.
     */
    private int countTextLength() {

        int textCount = 0;

        for (HiQuTrialReportContentModel item : contentList) {
            if (item.getType().equals("text") && !TextUtils.isEmpty(item.getData())) {
                textCount += item.getData().length();
            }
        }

        return textCount;
    }
    private void refreshItems() {

        // The first text block only shows the hint while it is the only content
        if (contentList.size() > 2) {
            contentList.get(1).setHint("");
        } else {
            contentList.get(1).setHint("请输入详细的图文描述(400-5000字，5-15张照片)");
        }

        adapter.notifyDataSetChanged();
    }
    /**
     * The position is fixed when the dialog opens; only the image entry is removed, so the text
     * blocks around it become neighbours that the delete key in TextHolder can then remove.
     */
    private void confirmDeleteImage(final int position) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = alertBuilder.setMessage("是否删除图片")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        contentList.remove(position);
                        refreshItems();
                    }
                })
                .create();

        dialog.show();
    }
}
