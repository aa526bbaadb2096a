// Stand-in for PictureSelector 2.x (com.luck.picture.lib): starts a pick and turns the device picker's
// answer (file or content Uris) into LocalMedia with readable local paths.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    /** the settings of the last pick opened */
    static PictureSelectionModel pending;
    private static Context appContext;
    /** the result last handed back, until cleared with putIntentResult(null) */
    private static List<LocalMedia> kept = new ArrayList<>();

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

    /** Keeps the given result and returns it packed in an Intent; null clears what is kept. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        Intent intent = new Intent();
        if (data == null) {
            kept = new ArrayList<>();
            return intent;
        }
        kept = new ArrayList<>(data);
        intent.putExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(data));
        return intent;
    }

    /** The picked media in the answer the picker gave to onActivityResult. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // A null Intent gives back the last result kept here; the library's obtainMultipleResult
        // gives an empty list.
        if (data == null) {
            result.addAll(kept);
            return result;
        }
        Serializable packed = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        if (packed instanceof List) {
            result.addAll((List<LocalMedia>) packed);
            kept = new ArrayList<>(result);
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
        PictureSelectionModel model = pending;
        int max = model == null ? Integer.MAX_VALUE
                : model.selectionMode == PictureConfig.SINGLE ? 1 : model.maxSelectNum;
        // The device's picker knows none of these settings, so they are applied to its answer
        // here. With maxSelectNum 3 and five files picked, only the first three that pass are
        // kept. GIFs are skipped when gif is off, and with queryMaxFileSize 2, files over
        // 2,097,152 bytes are skipped without taking a place.
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = toLocalMedia(uri);
            if (media == null) {
                continue;
            }
            if (model != null && !model.gif && "image/gif".equals(media.getMimeType())) {
                continue;
            }
            if (model != null && model.queryMaxFileSize > 0 && media.getSize() > model.queryMaxFileSize * 1024 * 1024) {
                continue;
            }
            result.add(media);
        }
        kept = new ArrayList<>(result);
        return result;
    }

    private static LocalMedia toLocalMedia(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            File file = new File(uri.getPath());
            return new LocalMedia(file.getAbsolutePath(), uri.toString(), null, mimeOf(file.getName()), file.length());
        }
        // Content Uris can only be read after create has stored the application context; before
        // that they are dropped.
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String name = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no name to be had; one is made below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String mime = resolver.getType(uri);
        if (name == null || name.indexOf('.') < 0) {
            String extension = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            name = (name == null ? "media_" + System.currentTimeMillis() : name) + "." + (extension == null ? "bin" : extension);
        }
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File copy = new File(dir, System.currentTimeMillis() + "_" + name.replace('/', '_'));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            copy.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
        if (mime == null) {
            mime = mimeOf(name);
        }
        return new LocalMedia(copy.getAbsolutePath(), uri.toString(), copy.getAbsolutePath(), mime, copy.length());
    }

    private static String mimeOf(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // already read or written in full
            }
        }
    }
}
