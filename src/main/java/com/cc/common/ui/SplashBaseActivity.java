package com.cc.common.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cc.common.R;

/**
 * Splash base: shows the privacy consent on the first run ("showPrivate" is 1 once agreed), then
 * runs startInit; subclasses move on through startMainActivity.
 */
public class SplashBaseActivity extends BaseActivity {

    private boolean mainStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_base);
        if (getmShareP().getInt("showPrivate", 0) == 1) {
            startInit();
            return;
        }
        ShowDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getmShareP().addInt("showPrivate", 0);
                ShowDialog2();
                // The service needs the consent: closing the second dialog brings the consent back.
                ppDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        ppDialog.show();
                    }
                });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getmShareP().addInt("showPrivate", 1);
                startInit();
            }
        });
    }

    protected void startInit() {
    }

    /**
     * Opens FinishAndStartActivity() after delayMs and closes the splash; only the first call
     * that comes due does so.
     */
    protected void startMainActivity(int delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mainStarted || isFinishing()) {
                    return;
                }
                mainStarted = true;
                startActivity(new Intent(SplashBaseActivity.this, FinishAndStartActivity()));
                finish();
            }
        }, delayMs);
    }
}
