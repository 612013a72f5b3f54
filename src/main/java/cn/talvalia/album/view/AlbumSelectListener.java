package cn.talvalia.album.view;

import java.util.ArrayList;

import cn.talvalia.album.model.AlbumImage;

/**
 * Receives the pictures chosen in the album, in the order they were picked.
 */
public interface AlbumSelectListener {
    void onSelected(ArrayList<AlbumImage> images);
}
