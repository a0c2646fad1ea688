// Stand-in for PictureSelector 2.x's PictureSelector (its dependencies are not all served by a registry): reads the picked images from a picker's result intent as the app's LocalMedia, with a compressed copy of large files.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.norsalia.users.beans.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PictureSelector {

    /** Files up to this size are uploaded as they are. */
    private static final long SMALL_FILE_BYTES = 200 * 1024;
    /** Longest side of a compressed copy, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final Map<String, String> COMPRESSED = new HashMap<>();

    private PictureSelector() {
    }

    /** The items of the result: every Uri of its ClipData, or else its single data Uri. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String scheme = uri.getScheme();
            // file:// and plain paths become file paths; other Uris (content://) are kept as text.
            String path = (scheme == null || "file".equals(scheme)) ? uri.getPath() : uri.toString();
            if (path == null || path.isEmpty()) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setCompressPath(compress(path));
            result.add(media);
        }
        return result;
    }

    /** A JPEG copy (longest side at most MAX_SIDE) of a large local image in the temp dir; otherwise the path itself. */
    private static String compress(String path) {
        File source = new File(path);
        if (!source.isFile() || source.length() <= SMALL_FILE_BYTES) {
            return path;
        }
        synchronized (COMPRESSED) {
            String done = COMPRESSED.get(path);
            if (done != null && new File(done).isFile()) {
                return done;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return path;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            try {
                File out = File.createTempFile("compress_", ".jpg");
                try (OutputStream os = new FileOutputStream(out)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                        out.delete();
                        return path;
                    }
                }
                COMPRESSED.put(path, out.getAbsolutePath());
                return out.getAbsolutePath();
            } catch (IOException e) {
                return path;
            } finally {
                bitmap.recycle();
            }
        }
    }
}
