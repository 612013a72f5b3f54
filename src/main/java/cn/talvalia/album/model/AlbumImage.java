package cn.talvalia.album.model;

/**
 * One picture of the device: the path of its file.
 */
public class AlbumImage {

    private final String path;

    public AlbumImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
