/*
 * Shows a GLSurfaceViewTest as the whole content view, with no layout file.
 */
package com.tf.particlethink;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new GLSurfaceViewTest(this));
    }
}
