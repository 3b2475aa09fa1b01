/*
 * Declares the app's own FileProvider subclass, adding no behaviour.
 */
package com.tf.particlethink;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
