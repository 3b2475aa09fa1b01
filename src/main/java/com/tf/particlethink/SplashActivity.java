/*
 * Splash screen on top of SplashAdActivity. It restyles the base layout according to the package
 * name suffix, names the activity to open afterwards and the agreement pages, and adds app-level
 * initialisation when the base calls startInit.
 */
package com.tf.particlethink;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.common.ui.SplashAdActivity;

public class SplashActivity extends SplashAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pack = getPackageName();
        // Packages ending in .vivo, .nearme.gamecenter or .huawei get the common library's
        // background, a fixed tips label and a rating icon. All other packages get this app's
        // background, app name, colour and launcher icon. The first branch casts tv_tips and
        // slts_icon without null checks, so the layout must contain both.
        if(!TextUtils.isEmpty(pack)&&(pack.endsWith(".vivo")||pack.endsWith(".nearme.gamecenter")||pack.endsWith(".huawei"))){
            ImageView  iv=findViewById(com.cc.common.R.id.splash_bg);
            if(iv!=null){
                iv.setImageResource(com.cc.common.R.drawable.splash_bg_color);
            }
            ((TextView)findViewById(com.cc.common.R.id.tv_tips)).setText("软件著作权编号：");
            ((ImageView)findViewById(com.cc.common.R.id.slts_icon)).setImageResource(com.cc.common.R.drawable.ic_cadpa_8);
        }else{
             ImageView  iv=(ImageView) findViewById(com.cc.common.R.id.splash_bg);
            if(iv!=null){
                iv.setImageResource(R.drawable.splash_bg);
            }
            TextView tv=findViewById(com.cc.common.R.id.tv_tips);
            if(tv!=null){
                tv.setText(R.string.app_name);
                tv.setTextColor(getResources().getColor(R.color.tv_color));
            }

            ImageView iv2= (ImageView) findViewById(com.cc.common.R.id.icon);
            if(iv2!=null){
                iv2.setImageResource(R.mipmap.ic_launcher);
            }
        }
    }

    protected int getIconId() {
        return R.mipmap.ic_launcher;
    }

    protected int getTvId() {
        return R.string.app_name;
    }

    @Override
    protected Class  FinishAndStartActivity() {
        return MainlaunchActivity.class;
    }

    @Override
    protected String getUserUrl() {
        return "https://privacy.example/zqUser.html";
    }

    @Override
    protected String gePrivateUrl() {
        return "https://privacy.example/zprivacy2.html?p0=gzzq&p1=00000007";
    }

    @Override
    protected void startInit(){
        super.startInit();
        ((TlApp)getApplication()).startInit();
        ((TlApp)getApplication()).setSplashClass(SplashActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
