package com.dradanex;

import android.os.Handler;

import java.util.Random;

/**
 * Cycles through the presets below count on a timer: after delay, and then every period, a random
 * index is handed to the ChangeWork on the handler's thread.
 */
public class RandomPreset {
    public interface ChangeWork {
        void change(int index);
    }

    private final Handler handler;
    private final int count;
    private final Random random = new Random();
    private Runnable task;

    public RandomPreset(Handler handler, int count) {
        this.handler = handler;
        this.count = count;
    }

    public void start(final ChangeWork work, long delay, final long period) {
        stop();
        task = new Runnable() {
            @Override
            public void run() {
                work.change(random.nextInt(count));
                handler.postDelayed(this, period);
            }
        };
        handler.postDelayed(task, delay);
    }

    public void stop() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
