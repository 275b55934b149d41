// Stand-in for PictureSelector 2.x's PictureMimeType (not served): the media kind to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** The MIME filter handed to the system picker. */
    public static String filterOf(int type) {
        return "image/*";
    }
}
