package cn.talvalia.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import cn.talvalia.album.model.AlbumImage;
import cn.talvalia.album.view.AlbumSelectListener;

/**
 * Opens the album of the device's pictures: AlbumPicker.with(activity, authority)...start().
 * The listener receives the chosen pictures when the user confirms.
 */
public class AlbumPicker {

    static AlbumSelectListener pendingListener;

    private final Activity activity;
    private final String authority;
    private String title = "";
    private int selectCount = 1;
    private boolean showCamera = false;
    private boolean multiSelect = false;
    private AlbumSelectListener listener;

    private AlbumPicker(Activity activity, String authority) {
        this.activity = activity;
        this.authority = authority;
    }

    public static AlbumPicker with(Activity activity, String fileProviderAuthority) {
        return new AlbumPicker(activity, fileProviderAuthority);
    }

    public AlbumPicker title(String title) {
        this.title = title;
        return this;
    }

    public AlbumPicker selectCount(int selectCount) {
        this.selectCount = selectCount;
        return this;
    }

    public AlbumPicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public AlbumPicker multiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public AlbumPicker listener(AlbumSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        pendingListener = listener;
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_AUTHORITY, authority);
        intent.putExtra(AlbumActivity.EXTRA_TITLE, title);
        intent.putExtra(AlbumActivity.EXTRA_SELECT_COUNT, multiSelect ? Math.max(selectCount, 1) : 1);
        intent.putExtra(AlbumActivity.EXTRA_SHOW_CAMERA, showCamera);
        activity.startActivity(intent);
    }

    static void deliver(ArrayList<AlbumImage> images) {
        AlbumSelectListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            listener.onSelected(images);
        }
    }
}
