// Stand-in for PictureSelector 2.x's PictureSelector (not served): opens Android's own image picker
// and turns its answer into LocalMedia with a local file path (file:// as is, content:// copied
// into the cache folder of PictureFileUtils).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the system picker's URIs (the ClipData items, else the single data URI) into LocalMedia
 * and drops any it cannot copy, so the list can be shorter than the picks, whereas PictureSelector
 * itself opens its own gallery screen and returns the picks as LocalMedia in the result Intent's
 * extras.
 */
public final class PictureSelector {
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The picked files of a picker answer; empty when there is none or it cannot be read. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) result.add(new LocalMedia(path));
        }
        return result;
    }

    private static String toPath(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) return uri.getPath();
        Context context = appContext != null ? appContext : currentApplication();
        if (context == null) return null;
        try {
            String ext = extensionOf(context, uri);
            File out = new File(PictureFileUtils.getCacheDir(context),
                    "picked_" + System.nanoTime() + "." + (ext == null ? "jpg" : ext));
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) > 0) output.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w("PictureSelector", "Cannot copy " + uri, e);
            return null;
        }
    }

    private static String extensionOf(Context context, Uri uri) {
        try {
            String type = context.getContentResolver().getType(uri);
            return type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The running application, for an answer that arrives without create() in this process. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
