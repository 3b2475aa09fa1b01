package com.telrovik;

import android.content.Context;
import android.view.SurfaceHolder;

/**
 * 使用 API 23 的录制实现; it records the same way as GLRecordableHelper.
 */
public class GLRecordableHelperAPI23 extends GLRecordableHelper {
    public GLRecordableHelperAPI23(Context context, SurfaceHolder holder, RecordableSurfaceView.Renderer renderer) {
        super(context, holder, renderer);
    }
}
