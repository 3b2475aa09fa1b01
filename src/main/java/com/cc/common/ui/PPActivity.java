package com.cc.common.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.cc.common.R;

/**
 * Shows the policy page whose address comes in the "pp_url" extra.
 */
public class PPActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp);
        WebView web = findViewById(R.id.web);
        web.loadUrl(getIntent().getStringExtra("pp_url"));
    }
}
