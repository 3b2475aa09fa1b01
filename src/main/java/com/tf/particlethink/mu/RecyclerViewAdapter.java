/*
 * Binds a list of DisplayItem objects to rows or grid cells, loads thumbnails off the main thread
 * through the activity's bitmap cache, and tracks a multi-select set. The click and long-click
 * listeners set in onBindViewHolder and the public setters share isMultiSelectMode and
 * selectedItems. Each change to the selection reports the live list and its summed byte size to
 * ListAdapterOperationListener. Outside the mode, a click is passed to the listener as an item
 * click.
 */
package com.tf.particlethink.mu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tf.particlethink.BitCacheActivity;
import com.tf.particlethink.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter of the list screens. layoutId 0 shows video rows in a list; any other layout id is used
 * for picture cells in a grid. A long press opens the multi-select mode, in which a click toggles
 * the item instead of opening it.
 */
public class RecyclerViewAdapter<T extends DisplayItem> extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private static final int GRID_SPAN = 3;
    /**
     * This is the target longest edge of a thumbnail in pixels. videoFrame scales a frame down to
     * it, and decodeSampled stops halving before either side drops below it.
     */
    private static final int THUMB_SIZE = 256;

    private final BitCacheActivity activity;
    private final List<T> data;
    private final int layoutId;
    private final ListAdapterOperationListener<T> listener;
    /**
     * Items are held by reference, so contains and remove depend on the item's equals.
     * getSelectedItems hands out this same list.
     */
    private final List<T> selectedItems = new ArrayList<>();
    private boolean isMultiSelectMode = false;

    /**
     * The constructor also sets the RecyclerView's layout manager. The same layoutId test decides
     * both the layout manager here and the inflated layout in onCreateViewHolder.
     */
    public RecyclerViewAdapter(BitCacheActivity activity, RecyclerView recyclerView, List<T> data, int layoutId, ListAdapterOperationListener<T> listener) {
        this.activity = activity;
        this.data = data;
        this.layoutId = layoutId;
        this.listener = listener;
        if (layoutId == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, GRID_SPAN));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId == 0 ? R.layout.video_list_item : layoutId, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        T item = data.get(position);
        holder.tv_name.setText(item.getName());
        String size = Formatter.formatFileSize(activity, item.getSize());
        // A video shows mm:ss, two spaces, then the formatted size. A picture, whose duration is
        // 0, shows only the size.
        holder.tv_duration.setText(item.getDuration() > 0 ? formatDuration(item.getDuration()) + "  " + size : size);
        // The check mark stays hidden whenever the mode is off, whatever selectedItems holds.
        holder.iv_check_mark.setVisibility(isMultiSelectMode && selectedItems.contains(item) ? View.VISIBLE : View.GONE);
        bindThumb(holder, item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, because
                // rows may have moved since binding. NO_POSITION means the holder no longer maps
                // to an item.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (isMultiSelectMode) {
                    toggleSelect(pos);
                } else {
                    listener.onItemClicked(data.get(pos), holder, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return false;
                }
                if (isMultiSelectMode) {
                    toggleSelect(pos);
                    return true;
                }
                // To enter the mode, the pressed item becomes the first selection and all rows are
                // rebound so their check marks update. The listener hears of the mode change
                // before the first selection report.
                isMultiSelectMode = true;
                selectedItems.add(data.get(pos));
                notifyDataSetChanged();
                listener.onMultiSelectModeOpened();
                listener.onMultiSelectItemChanged(selectedItems, getSelectedSize());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Thumbnails come from the activity's bitmap cache; a miss is made off the main thread (a
     * frame of the video, or a downsampled decode of the picture) and put into the cache.
     */
    private void bindThumb(final ViewHolder holder, T item) {
        final boolean video = layoutId == 0;
        final String path = video ? activity.getVideoPath(item.getName()) : activity.getImagePath(item.getName());
        // The tag records the path this recycled view currently wants. A thumbnail that finishes
        // for an earlier binding is then cached but not shown.
        holder.iv_thumb.setTag(path);
        Bitmap cached = activity.getFromBitmapCache(path);
        // On a miss this sets null, which clears the previous item's picture while the new one
        // loads.
        holder.iv_thumb.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumb = video ? videoFrame(path) : decodeSampled(path);
                if (thumb == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cache is filled on the UI thread even when the view has since been
                        // rebound to another path.
                        activity.putToBitmapCache(path, thumb);
                        if (path.equals(holder.iv_thumb.getTag())) {
                            holder.iv_thumb.setImageBitmap(thumb);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap videoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            // The longer side is scaled to at most THUMB_SIZE and never enlarged. A 1920x1080
            // frame gets scale 256/1920 and comes out 256x144, while a 200x100 frame keeps scale
            // 1.
            float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(frame.getWidth(), frame.getHeight()));
            return Bitmap.createScaledBitmap(frame, Math.max(1, (int) (frame.getWidth() * scale)), Math.max(1, (int) (frame.getHeight() * scale)), true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // release runs on every path, and its own failure is only logged.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both sides would still be at least THUMB_SIZE after the next
        // halving. For a 4000x3000 picture it goes 2, 4, 8 (500x375) and stops, because 16 would
        // give 250x187.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static String formatDuration(long ms) {
        // Only whole seconds are shown, and minutes do not roll over into hours, so 3725000 ms
        // shows as 62:05.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private void toggleSelect(int position) {
        T item = data.get(position);
        // remove returns false when the item was not selected, and then the item is added. In both
        // cases only this row is rebound.
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        notifyItemChanged(position);
        listener.onMultiSelectItemChanged(selectedItems, getSelectedSize());
    }

    /**
     * The sum of getSize over the selection is recomputed on each change.
     */
    private long getSelectedSize() {
        long size = 0;
        for (T item : selectedItems) {
            size += item.getSize();
        }
        return size;
    }

    /**
     * Leaving the multi-select mode clears the selection.
     */
    public void setMultiSelectMode(boolean multiSelectMode) {
        isMultiSelectMode = multiSelectMode;
        // Turning the mode on here selects nothing; only the long-press path adds a first item.
        if (!multiSelectMode) {
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Selects every item, or none when every item is already selected.
     */
    public void setToggleSelectAll() {
        // The test compares counts. With 5 items, 5 selected clears the selection and 4 selected
        // selects all five. With empty data, 0 equals 0, so the selection stays empty.
        boolean all = selectedItems.size() == data.size();
        selectedItems.clear();
        if (!all) {
            selectedItems.addAll(data);
        }
        notifyDataSetChanged();
        listener.onMultiSelectItemChanged(selectedItems, getSelectedSize());
    }

    public boolean getIsMultiSelectMode() {
        return isMultiSelectMode;
    }

    /**
     * The live selection: callers may remove from it.
     */
    public List<T> getSelectedItems() {
        return selectedItems;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Removes the item with this path from the data and returns the index it had, or -1.
     */
    public int getDeleteIndexByPath(String path) {
        // Items are matched by getPath, and the search stops at the first match. The method only
        // changes the list, so the caller has to notify the adapter using the returned index.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPath().equals(path)) {
                data.remove(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * onItemClicked receives the position read at click time. onMultiSelectItemChanged receives
     * the live selection list and its summed size.
     */
    public interface ListAdapterOperationListener<T> {
        void onItemClicked(T item, ViewHolder holder, int position);

        void onMultiSelectItemChanged(List<T> selectedItems, long size);

        void onMultiSelectModeOpened();
    }

    /**
     * Every layout used with this adapter must contain all four ids, because onBindViewHolder uses
     * each view without a null check.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_thumb;
        public TextView tv_name;
        public TextView tv_duration;
        public ImageView iv_check_mark;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            iv_check_mark = itemView.findViewById(R.id.iv_check_mark);
        }
    }
}
