// Stand-in for PictureSelector 2.x's PictureSelector (its dependencies are not all served by a registry): opens the system's image picker, and reads at most the number asked for of the picked images from its result intent as the app's LocalMedia (content:// items copied to local files), with a compressed copy of large files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.norsalia.users.beans.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;

public final class PictureSelector {

    /** Files up to this size are uploaded as they are. */
    private static final long SMALL_FILE_BYTES = 200 * 1024;
    /** Longest side of a compressed copy, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final Map<String, String> COMPRESSED = new HashMap<>();
    private static final Map<String, String> COPIED = new HashMap<>();
    /** The picker's caller (for content:// items) and the number it asked for. */
    private static Context context;
    private static int maxSelectNum = Integer.MAX_VALUE;

    private PictureSelector() {
    }

    /** Opens the system's image picker (several may be picked); the answer comes back to onActivityResult with requestCode. */
    public static void openGallery(Activity activity, int maxSelectNum, int requestCode) {
        context = activity.getApplicationContext();
        PictureSelector.maxSelectNum = maxSelectNum;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.putExtra("maxNum", maxSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The items of the result, at most the number asked for: every Uri of its ClipData, or else its single data Uri. */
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
            if (result.size() >= maxSelectNum) {
                break;
            }
            String scheme = uri.getScheme();
            // file:// and plain paths become file paths; other Uris (content://) are copied to a local file.
            String path = (scheme == null || "file".equals(scheme)) ? uri.getPath() : copy(uri);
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

    /** A copy in the app's cache folder of what the ContentResolver reads from uri, or null when it can't be read. */
    private static String copy(Uri uri) {
        if (context == null) {
            return null;
        }
        synchronized (COPIED) {
            String done = COPIED.get(uri.toString());
            if (done != null && new File(done).isFile()) {
                return done;
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                File out = File.createTempFile("pick_", ext != null ? "." + ext : ".jpg", context.getCacheDir());
                try (BufferedSink sink = Okio.buffer(Okio.sink(out))) {
                    sink.writeAll(Okio.source(in));
                }
                COPIED.put(uri.toString(), out.getAbsolutePath());
                return out.getAbsolutePath();
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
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
