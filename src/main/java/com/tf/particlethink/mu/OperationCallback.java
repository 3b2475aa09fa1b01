package com.tf.particlethink.mu;

import com.tf.particlethink.BitCacheActivity;

/**
 * Told when a long press has opened the multi-select mode of a list screen.
 */
public interface OperationCallback {

    void onItemLongClickedAndMultiSelectModeOpened(BitCacheActivity activity);
}
