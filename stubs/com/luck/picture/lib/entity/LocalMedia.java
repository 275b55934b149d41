// Stand-in for PictureSelector 2.x's LocalMedia (not served): a picked file's local path; no crop or
// compress step runs, so the cut path is that same file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String cutPath;

    public LocalMedia(String path) {
        this.cutPath = path;
    }

    public String getCutPath() {
        return cutPath;
    }
}
