package net.brivora.screenrecorder;

import java.io.IOException;

/**
 * An encoder that is prepared, stopped and released, and reports its errors to a callback.
 */
public interface Encoder {
    void prepare() throws IOException;

    void stop();

    void release();

    void setCallback(Callback callback);

    interface Callback {
        void onError(Encoder encoder, Exception exception);
    }
}
