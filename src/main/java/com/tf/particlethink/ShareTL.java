/*
 * Shares an image or video by building a send intent and starting it. For images, a factory fixes
 * the bitmap or image path, the text, the link and the colour. shareTo or shareToTimg then
 * prepares a base intent and passes it to BitmapShareTask. That task loads and watermarks the
 * image in the background, writes it as a JPEG to the app's external Downloads directory, attaches
 * a FileProvider URI and starts the intent. The two static video methods build and launch their
 * intents directly, with no instance state.
 */
package com.tf.particlethink;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.telrovik.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 微信分享图片到朋友圈
 */
public class ShareTL {

    public static final String TAG="ShareTL";

    /**
     * Watermark text colour used by every factory that takes no colour argument.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    private Context context;
    /**
     * One constructor sets bitmap and the other sets shareImagePath; for a path-based instance the
     * task loads the bitmap and stores it here, so later shares reuse it.
     */
    private Bitmap bitmap;
    /**
     * Besides being the load source, its last path segment becomes the name of the written JPEG.
     */
    private String shareImagePath;
    private String shareText;
    /**
     * Never put into the intent; it only decides whether the watermark gets the long-press hint
     * text.
     */
    private String shareLink;
    private int textColor;

    private ShareTL(Context context,Bitmap bitmap,String shareText,String shareLink,int textColor){
        this.context=context;
        this.bitmap=bitmap;
        this.shareText=shareText;
        this.shareLink=shareLink;
        this.textColor=textColor;
    }
    private ShareTL(Context context,String shareImagePath,String shareText,String shareLink,int textColor){
        this.context=context;
        this.shareImagePath=shareImagePath;
        this.shareText=shareText;
        this.shareLink=shareLink;
        this.textColor=textColor;
    }

    /**
     * Bitmap factories share the given bitmap as is; omitted text and link fall back to
     * defaultShareText and defaultShareLink.
     */
    public static ShareTL create(Context context,Bitmap bitmap){
        return new ShareTL(context,bitmap,defaultShareText(context),defaultShareLink(context),DEFAULT_TEXT_COLOR);
    }
    public static ShareTL create(Context context,Bitmap bitmap,String shareText){
        return new ShareTL(context,bitmap,shareText,defaultShareLink(context),DEFAULT_TEXT_COLOR);
    }
    public static ShareTL create(Context context,Bitmap bitmap,String shareText,String shareLink){
        return new ShareTL(context,bitmap,shareText,shareLink,DEFAULT_TEXT_COLOR);
    }
    public static ShareTL create(Context context,Bitmap bitmap,String shareText,String shareLink,int textColor){
        return new ShareTL(context,bitmap,shareText,shareLink,textColor);
    }

    /**
     * Path factories leave the bitmap null, so loading happens later in BitmapShareTask rather
     * than on the caller's thread.
     */
    public static ShareTL create(Context context,String shareImagePath){
        return new ShareTL(context,shareImagePath,defaultShareText(context),defaultShareLink(context),DEFAULT_TEXT_COLOR);
    }
    public static ShareTL create(Context context,String shareImagePath,String shareText,String shareLink){
        return new ShareTL(context,shareImagePath,shareText,shareLink,DEFAULT_TEXT_COLOR);
    }
    public static ShareTL create(Context context,String shareImagePath,String shareText,String shareLink, int textColor){
        return new ShareTL(context,shareImagePath,shareText,shareLink,textColor);
    }

    /**
     * EXTRA_STREAM is missing here on purpose: onPostExecute adds it once the file is written.
     * NEW_TASK lets startActivity work from a non-Activity context, and the read grant lets the
     * receiver open the content URI.
     */
    private Intent createShareIntent(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT,shareText);
        intent.setType("image/*");
        return intent;
    }


    public static String defaultShareLink(Context context){
        return String.format("market://details?id=%s", context.getPackageName());
    }

    public static String defaultShareText(Context context){
        return "我正在玩《"+context.getString(R.string.app_name)+"》,快来一起!";
    }

    /**
     * Reads the file in 8 KB chunks into MD5 and returns 32 lowercase hex digits. Each byte is
     * padded to two digits, so 0x0A becomes "0a" and not "a". An I/O error is printed and gives an
     * empty string instead of throwing.
     */
    private static String md5(File file) {
        try {
            byte[] buffer = new byte[8192];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                while (true) {
                    int n = fileInputStream.read(buffer);
                    if (n == -1) {
                        break;
                    }
                    digest.update(buffer, 0, n);
                }
            }
            byte[] digestBytes = digest.digest();
            StringBuilder sb = new StringBuilder(digestBytes.length * 2);
            for (byte b : digestBytes) {
                int v = b & 0xFF;
                if (v < 0x10) sb.append("0");
                sb.append(Integer.toHexString(v));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * getUriForFile throws unless the file lies under a path served by the provider with authority
     * packageName + ".fileprovider"; that exception, and any from startActivity, reaches the
     * caller.
     */
    public static void shareVideoTo(Context context,File video,String text) throws Exception{
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_TEXT,text);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", video));
        context.startActivity(Intent.createChooser(intent,context.getString(R.string.share_to)));
    }

    /**
     * Opens a hard-coded external upload activity, passing the video path, thumbnail path,
     * description and the video's MD5 as extras. It returns silently when either file is missing.
     * Any exception, including the target activity not being installed, is printed and swallowed.
     */
    public static void shareVideoToTimg(Context context, String videoFilePath, String thumbPath,String description) {
        try {

            File videoFile = new File(videoFilePath);
            File thumbFile= new File(thumbPath);
            if (!videoFile.exists() || !thumbFile.exists()) {
                return;
            }
            String md5 = md5(videoFile);
            Log.d(TAG, "shareVideoToTimg: " + md5);
            Intent wechatIntent = new Intent();
            wechatIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.sns.ui.SightUploadUI"));
            wechatIntent.putExtra("sight_md5", md5);
            wechatIntent.putExtra("KSightDraftEntrance", false);
            wechatIntent.putExtra("KSightPath", videoFilePath);
            wechatIntent.putExtra("KSightThumbPath", thumbPath);
            wechatIntent.putExtra("Kdescription", description);
            context.startActivity(wechatIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true makes onPostExecute wrap the intent in a chooser titled share_to.
     */
    public void shareTo(){
        Intent intent = createShareIntent();
        intent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.share_to));
        new BitmapShareTask().execute(intent,true);
    }
    /**
     * Aims at a fixed external timeline activity with no chooser (false), and copies shareText
     * into the sms_body and Kdescription extras as well.
     */
    public void shareToTimg(){
        Intent intent = createShareIntent();
        intent.setComponent(new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.putExtra("sms_body",shareText);
        intent.putExtra("Kdescription",shareText);
        new BitmapShareTask().execute(intent,false);
    }

    /**
     * Takes params {Intent, Boolean}. doInBackground copies them into fields so that
     * onPostExecute, on the main thread, can finish the same intent.
     */
    private class BitmapShareTask extends AsyncTask<Object,Object,Bitmap> {
        Intent intent;
        boolean createChooser;
        @Override
        protected Bitmap doInBackground(Object... params) {
            intent= (Intent) params[0];
            createChooser= (boolean) params[1];
            // Writes the outer bitmap field, so the path is decoded only once per ShareTL
            // instance.
            if (bitmap == null && !TextUtils.isEmpty(shareImagePath)) {
                bitmap = BitmapUtils.loadBitmap(context, shareImagePath);
            }

            String qrText=null;
            // The long-press hint is drawn only when a share link is set; otherwise qrText stays
            // null.
            if(!TextUtils.isEmpty(shareLink)){
                qrText = context.getString(R.string.long_press_qr);
            }

            // The watermarked result is passed to onPostExecute; qrText may be null.
            return BitmapUtils.createWatermark(context, bitmap, qrText, null,textColor);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            try {
                String name;
                // A path such as /a/b/pic.png gives pic.png. Otherwise a millisecond timestamp is
                // used, such as 1234.jpg. The content is always JPEG.
                if(!TextUtils.isEmpty(shareImagePath)){
                    name = shareImagePath.substring(shareImagePath.lastIndexOf("/")+1);
                }else{
                    name = System.currentTimeMillis() + ".jpg";
                }
                // mkdirs creates the directory when absent. Writing a file with the same name
                // replaces the earlier file.
                File root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                root.mkdirs();
                File file = new File(root, name);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // JPEG quality 80; try-with-resources closes the stream before the URI is
                    // handed to another app.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                // The authority packageName + ".provider" must match a provider declared by the
                // app, or getUriForFile throws into the catch below.
                Uri shareImage = FileProvider.getUriForFile(context,context.getPackageName() + ".provider",file);
                intent.putExtra(Intent.EXTRA_STREAM, shareImage);
                if(createChooser){
                    context.startActivity(Intent.createChooser(intent,context.getString(R.string.share_to)));
                }else{
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
