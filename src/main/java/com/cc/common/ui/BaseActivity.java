/*
 * Base activity that other screens extend for shared consent, tip, feedback and exit dialogs,
 * permission requests, analytics lifecycle hooks and navigation-bar height lookup. Policy page
 * addresses are resolved by the four URL getters: each tries a protected hook that subclasses
 * override, then a value saved in shared preferences, then a built-in default. A hook value that
 * is not empty is written back to preferences. The consent dialog's links and the two open methods
 * at the end pass the resolved address to PPActivity under the "pp_url" extra. Several dialogs are
 * built on first use and kept in fields, so later calls reuse the same instance.
 */
package com.cc.common.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cc.common.R;
import com.cc.common.SharePrefInstance;
import com.cc.common.util.NavigationBarUtils;
import com.cc.common.util.SharedPreferencesUtil;
import com.cc.common.util.Util;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    private static long lastBackgroundTime = 0;
    private static final long BACKGROUND_TIME_LIMIT = 30000L;

    public Dialog ppDialog;
    public Dialog ppDialog2;
    private Dialog ppDialogTips;
    private Dialog customDialogTips;
    private Dialog exitDialog;

    public interface CustomDialogClickListener {
        void confirm();
        void cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The results are discarded; these calls run at creation so that any address a subclass
        // hook returns is saved to preferences before any dialog or page needs it.
        getPPUser();
        getPPPrivate();
        getGRXXGXQD();
        getDSFXXGXQD();
    }

    /**
     * Consent dialog. It is built only while ppDialog is null, so the listeners and button labels
     * from the first call stay in effect for every later call on this activity.
     */
    public void ShowDialog(DialogInterface.OnClickListener mCancelListener , DialogInterface.OnClickListener mConfirmListener){
        if (ppDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
            View view = LayoutInflater.from(this).inflate(R.layout.private_dialog, null);
            TextView ppp = view.findViewById(R.id.ppp);
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append("你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(BaseActivity.this, PPActivity.class);
                    intent.putExtra("pp_url", getPPUser());
                    startActivity(intent);
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(BaseActivity.this, PPActivity.class);
                    intent.putExtra("pp_url", getPPPrivate());
                    startActivity(intent);
                }
            };
            // The offsets mark the two bracketed titles in the text above: 5 to 9 covers the four
            // characters of 用户协议 after the opening bracket at 4, and 12 to 16 covers 隐私政策 after
            // the bracket at 11; editing the text requires moving these offsets.
            spannableString.setSpan(clickableSpan, 5,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan2, 12,16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ppp.setText(spannableString);
            // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the
            // text shows but the links do nothing.
            ppp.setMovementMethod(LinkMovementMethod.getInstance());
            ppp.setText(spannableString);

            // Given a cancel listener, the caller handles refusal. Without one, refusal writes 0
            // under "showPrivate", shows the second notice from ShowDialog2 and dismisses.
            if(mCancelListener != null){
                builder.setPositiveButton("同意", mConfirmListener);
                builder.setNegativeButton("不同意", mCancelListener );
            }else{
                builder.setPositiveButton("确定", mConfirmListener);
                builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //showPrivate是否显示隐私弹窗
                        getmShareP().addInt("showPrivate",0);
                        ShowDialog2();
                        dialog.dismiss();
                    }
                });
            }
            builder.setView(view);
            ppDialog = builder.create();
            // Outside taps cannot dismiss the dialog. Releasing the back key finishes the whole
            // activity, and returning true stops the dialog's default back handling.
            ppDialog.setCanceledOnTouchOutside(false);
            ppDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP){
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }
        ppDialog.show();
    }


    public void ShowDialog2(){
        // Built once and kept; the close button dismisses the cached instance, which is not
        // recreated.
        if (ppDialog2 == null) {
            android.app.AlertDialog .Builder builder = new  android.app.AlertDialog.Builder(this,R.style.MyDialogTheme);
            View view = LayoutInflater.from(this).inflate(R.layout.private_dialog22, null);
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ppDialog2.dismiss();
                }
            });
            builder.setView(view);
            ppDialog2 = builder.create();
        }
        ppDialog2.show();
    }

    public void ShowDialogTips(String content ,String leftTxt, String rightTxt,
                               DialogInterface.OnClickListener mCancelListener , DialogInterface.OnClickListener mConfirmListener){
        ShowDialogTips(null,content,null,leftTxt,rightTxt,mCancelListener,mConfirmListener);
    }

    /**
     * The title and second line are set only when given; tips2 becomes visible only for a non-null
     * content2. A button is added only if its listener is non-null, so with both null and
     * cancelable false the dialog has no way to close.
     */
    public void ShowDialogTips(String title, String content, String content2 , String leftTxt, String rightTxt,
                               DialogInterface.OnClickListener mCancelListener , DialogInterface.OnClickListener mConfirmListener){
        android.app.AlertDialog .Builder builder = new  android.app.AlertDialog.Builder(this,R.style.MyDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.private_dialog_tips, null);
        TextView tips = view.findViewById(R.id.tips);
        TextView tips2 = view.findViewById(R.id.tips2);
        TextView title_ = view.findViewById(R.id.title);
        if (title != null) {
            title_.setText("" + title);
        }
        if (tips != null) {
            tips.setText(""+content);
        }
        if (content2 != null) {
            tips2.setVisibility(View.VISIBLE);
            tips2.setText(""+content2);
        }
        if (mConfirmListener != null) {
            builder.setPositiveButton(rightTxt, mConfirmListener);
        }
        if (mCancelListener != null) {
            builder.setNegativeButton(leftTxt, mCancelListener);
        }
        builder.setView(view);
        // Each call builds a new dialog and overwrites ppDialogTips; earlier dialogs are not
        // dismissed here.
        ppDialogTips = builder.create();
        ppDialogTips.setCancelable(false);
        ppDialogTips.show();
    }

    /**
     * Returns the stored flag for preKey. true means the user previously confirmed with the box
     * checked, so no dialog is shown; false means the dialog was shown and the answer arrives
     * through clickListener.
     */
    public boolean ShowDialogTipsWithRemember(String content , String leftTxt, String rightTxt,
                                              CustomDialogClickListener clickListener, String preKey){
        boolean cancel =  getmShareP().getBoolean(preKey,false);
        if (!cancel) {
            showDialogTipsWithRememberMethod(content, leftTxt, rightTxt, clickListener,preKey);
        }

        return cancel;
    }

    private void showDialogTipsWithRememberMethod(String content, String leftTxt, String rightTxt, CustomDialogClickListener clickListener, String preKey) {
        android.app.AlertDialog .Builder builder = new  android.app.AlertDialog.Builder(this,R.style.MyDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.private_dialog_tips_remember, null);
        TextView tips = view.findViewById(R.id.tips);
        CheckBox remember = view.findViewById(R.id.remember);
        if (tips != null) {
            tips.setText(""+content);
        }
        if (clickListener != null) {
            builder.setPositiveButton(rightTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The checkbox state is saved only on confirm, so cancelling never suppresses
                    // future prompts. A later confirm with the box unchecked writes false, so the
                    // prompt shows again.
                    getmShareP().addBoolean(preKey,remember.isChecked());
                    clickListener.confirm();
                }
            });
            builder.setNegativeButton(leftTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clickListener.cancel();
                }
            });
        }
        builder.setView(view);
        ppDialogTips = builder.create();
        ppDialogTips.setCancelable(false);
        ppDialogTips.show();
    }

    /**
     * Same layout as ShowDialogTips but kept in its own field, so it can be shown alongside a tips
     * dialog without replacing that reference.
     */
    public void ShowDialogCustom(String title, String content , String leftTxt, String rightTxt,
                               DialogInterface.OnClickListener mCancelListener , DialogInterface.OnClickListener mConfirmListener){
        android.app.AlertDialog .Builder builder = new  android.app.AlertDialog.Builder(this,R.style.MyDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.private_dialog_tips, null);
        TextView title_ = view.findViewById(R.id.title);
        if (title_ != null) {
            title_.setText("" + title);
        }
        TextView tips = view.findViewById(R.id.tips);
        if (tips != null) {
            tips.setText(""+content);
        }
        if (mConfirmListener != null) {
            builder.setPositiveButton(rightTxt, mConfirmListener);
        }
        if (mCancelListener != null) {
            builder.setNegativeButton(leftTxt, mCancelListener);
        }
        builder.setView(view);
        customDialogTips = builder.create();
        customDialogTips.setCancelable(false);
        customDialogTips.show();
    }

    final String PP_USER_URL = "pp_user_url";
    final String PP_PRIVATE_URL = "pp_private_url";

    final String PP_GRXXGXQD_URL = "pp_grxxgxqd_url";
    final String PP_DSFXXGXQD_URL = "pp_dsfxxgxqd_url";
    private String umKey = "";

    /**
     * Subclass hooks; an empty return makes the matching getter fall back to the saved preference
     * and then to its default.
     */
    protected String getUserUrl(){
        return "";
    }

    protected String gePrivateUrl(){
        return "";
    }

    protected String getGrgxQd(){
        return "";
    }

    protected String getDsfgxQd(){
        return "";
    }

    protected String getUmKey(){
        return "";
    }

    /**
     * Resolution order, traced: a hook returning a non-empty value is saved under PP_USER_URL and
     * returned. If the hook returns "", the saved value is used. If that is also empty, the
     * built-in default is returned. The default itself is never saved. The other three getters
     * follow the same pattern with their own keys.
     */
    public String getPPUser(){
        String pp_user_url = getUserUrl();
        if(TextUtils.isEmpty(pp_user_url)){
            pp_user_url = getmShareP().get(PP_USER_URL);
        } else {
            getmShareP().addString(PP_USER_URL,pp_user_url);
        }
        if(TextUtils.isEmpty(pp_user_url)){
            pp_user_url = "https://policy-host.example/zqUser.html";
        }
        return pp_user_url;
    }

    public String getPPPrivate(){
        String pp_private_url = gePrivateUrl();
        if(TextUtils.isEmpty(pp_private_url)){
            pp_private_url = getmShareP().get(PP_PRIVATE_URL);
        } else {
            getmShareP().addString(PP_PRIVATE_URL,pp_private_url);
        }
        if(TextUtils.isEmpty(pp_private_url)){
            pp_private_url = "https://policy-host.example/zqprivacy.html";
        }
        return pp_private_url;

    }

    private String getGRXXGXQD(){
        String pp_grxxgxqd_url = getGrgxQd();
        if(TextUtils.isEmpty(pp_grxxgxqd_url)){
            pp_grxxgxqd_url = getmShareP().get(PP_GRXXGXQD_URL);
        } else {
            getmShareP().addString(PP_GRXXGXQD_URL,pp_grxxgxqd_url);
        }
        if(TextUtils.isEmpty(pp_grxxgxqd_url)){
            pp_grxxgxqd_url = "https://policy-host.example/grxxsjqd.html";
        }
        return pp_grxxgxqd_url;
    }

    private String getDSFXXGXQD(){
        String pp_dsfxxgxqd_url = getDsfgxQd();
        if(TextUtils.isEmpty(pp_dsfxxgxqd_url)){
            pp_dsfxxgxqd_url = getmShareP().get(PP_DSFXXGXQD_URL);
        } else {
            getmShareP().addString(PP_DSFXXGXQD_URL,pp_dsfxxgxqd_url);
        }
        if(TextUtils.isEmpty(pp_dsfxxgxqd_url)){
            pp_dsfxxgxqd_url = "https://policy-host.example/dsfxxgxqd.html";
        }
        return pp_dsfxxgxqd_url;
    }



    /**
     * Looks up the shared preferences wrapper through SharePrefInstance on every call rather than
     * keeping it in a field.
     */
    public SharedPreferencesUtil getmShareP() {
        return SharePrefInstance.getInstance(BaseActivity.this).getShareP();
    }

    /**
     * Requests the given permissions and forwards both outcomes to imp. imp may be null, in which
     * case the results are dropped.
     */
    public void checkPermissions(final CheckPermissionImp imp, String... permissions) {
        XXPermissions
                .with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (imp != null) {
                            imp.onGranted(permissions, all);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (imp != null) {
                            imp.onDenied(permissions, never);
                        }
                    }

                });
    }

    private Dialog feedBackTipsDialog;
    /**
     * Built once; the direct-send button captures appName from the first call, so later calls with
     * a different name still send the first one.
     */
    public void showFeedBackTipsDialog(String appName){
        if(feedBackTipsDialog == null){
            android.app.AlertDialog .Builder builder = new  android.app.AlertDialog.Builder(this,R.style.MyDialogTheme);
            View view = LayoutInflater.from(this).inflate(R.layout.feedback_tips_dialog, null);
            builder.setNeutralButton("复制邮箱地址", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Util.copy2Clipboard(BaseActivity.this,getString(R.string.mail_address));
                    feedBackTipsDialog.dismiss();
                }
            });
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    feedBackTipsDialog.dismiss();
                }
            });
            builder.setNegativeButton("直接发送", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    feedBack(appName);
                    feedBackTipsDialog.dismiss();
                }
            });
            builder.setView(view);
            feedBackTipsDialog = builder.create();
        }
        feedBackTipsDialog.show();
    }

    /**
     * Opens a mail client addressed to the mail_address string with a subject built from appName.
     * If starting the activity throws, for example when no app handles mailto, the copy-address
     * dialog is shown instead.
     */
    public void feedBack(String appName){
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"+getString(R.string.mail_address)));
            intent.putExtra(Intent.EXTRA_SUBJECT, "来自《"+appName+"》");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(intent);
        }catch (Exception e){
            showCopyDialog();
        }
    }

    private Dialog copyDialog;
    public void showCopyDialog(){
        if(copyDialog == null){
            android.app.AlertDialog .Builder builder = new  android.app.AlertDialog.Builder(this,R.style.MyDialogTheme);
            View view = LayoutInflater.from(this).inflate(R.layout.copy_dialog, null);
            builder.setPositiveButton("点击复制邮箱地址", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Util.copy2Clipboard(BaseActivity.this,getString(R.string.mail_address));
                    copyDialog.dismiss();
                }
            });
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    copyDialog.dismiss();
                }
            });
            builder.setView(view);
            copyDialog = builder.create();
        }
        copyDialog.show();
    }

    /**
     * Uses the default dialog theme, unlike the other dialogs. Confirming finishes this activity;
     * the cancel button has an empty handler because the dialog closes itself after any button.
     */
    public void exit(){
        if(exitDialog==null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setView(view);
            exitDialog = builder.create();
        }
        exitDialog.show();
    }

    /**
     * Returns true at once if READ_MEDIA_IMAGES is already granted. Otherwise it shows str in a
     * tips dialog and returns false. Cancelling reports onDenied with an empty list and never set
     * to false. Confirming dismisses the dialog and then requests the permission, passing callback
     * straight to the request.
     */
    public boolean checkSTORAGEPermission(OnPermissionCallback callback, String str) {
        if (!XXPermissions.isGranted(this, Manifest.permission.READ_MEDIA_IMAGES)) {
            ShowDialogTips(str,
                    "取消", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onDenied(new ArrayList<>(), false);
                            }
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            XXPermissions.with(BaseActivity.this).permission(Manifest.permission.READ_MEDIA_IMAGES).request(callback);
                        }
                    }
            );
            return false;
        }
        return true;
    }

    public void toast(String str){
        Toast.makeText(this,str,Toast.LENGTH_LONG).show();
    }

    /**
     * Takes a View so it can serve as a click handler in the android:onClick form; it just
     * forwards to the normal back handling.
     */
    public void onBackPressed(View v){
        onBackPressed();
    }

    /**
     * Cached navigation bar height; 0 means not yet read.
     */
    int mNavHeight;

    /**
     * Refreshes the cached height whenever the bar is reported as shown, so getNavHeight then
     * returns the fresh value without another lookup.
     */
    public boolean isNavigationBarHasShown() {
        boolean flag = NavigationBarUtils.isNavigationBarHasShown(this);
        if (flag) {
            mNavHeight = NavigationBarUtils.getNavigateHeight(this);
        }
        return flag;
    }

    public int getNavHeight() {
        // A real height of 0 cannot be cached, so in that case the lookup repeats on every call.
        if (mNavHeight == 0) {
            mNavHeight = NavigationBarUtils.getNavigateHeight(this);
        }
        return mNavHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause call below so the analytics agent can time each visible period of
        // the activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected Class FinishAndStartActivity() {
        return null;
    }

    protected boolean needCheckBackgroundTime(){
        return true;
    }


    /**
     * Opens the page resolved by getGRXXGXQD in PPActivity, using the same "pp_url" extra key as
     * the consent dialog links.
     */
    public  void openGrxxgxQd() {
        Intent intent = new Intent(this, PPActivity.class);
        intent.putExtra("pp_url",getGRXXGXQD());
        startActivity(intent);
    }

    public  void openDsfxxgxQd() {
        Intent intent = new Intent(this, PPActivity.class);
        intent.putExtra("pp_url",getDSFXXGXQD());
        startActivity(intent);
    }


}
