package com.cc.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares files through the system chooser, as content URIs of the app's FileProvider
 * (authority: package name + ".CommonFileProvider").
 */
public class ShareImageUtil {

    private static ShareImageUtil instance;
    private final Context context;

    private ShareImageUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ShareImageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ShareImageUtil(context);
        }
        return instance;
    }

    /**
     * One chooser for all the files, typed "image/*" or "video/*" when every file is of that kind,
     * any type otherwise.
     */
    public void shareMultiple(ArrayList<File> files, Activity activity) {
        String authority = context.getPackageName() + ".CommonFileProvider";
        ArrayList<Uri> uris = new ArrayList<>();
        String kind = null;
        for (File f : files) {
            uris.add(FileProvider.getUriForFile(activity, authority, f));
            String name = f.getName();
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            String k = mime == null ? "*" : mime.substring(0, mime.indexOf('/'));
            kind = kind == null || kind.equals(k) ? k : "*";
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType((kind == null ? "*" : kind) + "/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
