package com.galmetia.elife.model;

/**
 * A picture the user picked, with the key it is uploaded under.
 */
public class UploadImageModel {
    private String key;
    private String path;

    public UploadImageModel(String key, String path) {
        this.key = key;
        this.path = path;
    }

    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }
}
