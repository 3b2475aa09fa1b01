/*
 * Scans the screenshot folder once in onCreate, hands the list to the adapter built by the
 * inherited getAdapter, and keeps screenshotList for getCacheSize. Later reads such as viewImage,
 * the empty check, deletion and sharing go through the inherited adapter's data and selection
 * rather than screenshotList. An ImageView overlay shows one decoded shot, and onBackPressed
 * closes that overlay before anything else.
 */
package com.tf.particlethink;

import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tf.particlethink.mu.DisplayItem;
import com.tf.particlethink.mu.ScreenShootItem;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the screenshots in TlApp.SCREENSHOT_DIR, newest first. A tap shows the shot full screen,
 * and Back closes it again. With the extra viewFirstOne=true the newest shot is shown at once.
 */
public class ScreenshotListActivity extends BitCacheActivity {

    private RecyclerView mRecyclerView;
    private ImageView imageViewer;
    /**
     * Set in onCreate; it is null before that, which getCacheSize allows for.
     */
    public List<ScreenShootItem> screenshotList;
    public static final String TAG = "ScreenshotListActivity";

    /**
     * 从sd加载截图
     */
    private List<ScreenShootItem> findScreenshotFromSD() {
        List<ScreenShootItem> list = new ArrayList<ScreenShootItem>();
        File[] files = new File(TlApp.SCREENSHOT_DIR).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The name test is case-sensitive, so files ending ".JPG" or not starting with the
                // prefix are left out.
                return name.startsWith(TlApp.SCREENSHOT_NAME_PREFIX) && name.endsWith(".jpg");
            }
        });
        // listFiles answers null when the folder is missing or can't be read; the list then stays
        // empty and the empty view shows.
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    list.add(new ScreenShootItem(f.getAbsolutePath(), f.getName(), f.length()));
                }
            }
            // ScreenShootItem.compareTo always answers 0: the names carry the time, so sort by
            // name, descending.
            Collections.sort(list, new Comparator<ScreenShootItem>() {
                @Override
                public int compare(ScreenShootItem o1, ScreenShootItem o2) {
                    // Putting o2 before o1 gives descending text order; this puts the newest shot
                    // first only if the time part of the names sorts correctly as text.
                    return o2.getName().compareTo(o1.getName());
                }
            });
        }
        return list;
    }

    private void orShowEmptyView() {
        TextView emptyView = findViewById(R.id.empty_view);
        // Reads the adapter's data rather than screenshotList, so it reflects items removed
        // through the adapter.
        if (adapter.getData().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("暂无截图，去截一张吧！");
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the shot at this position full screen, decoded no larger than the screen needs.
     */
    public void viewImage(int position) {
        ScreenShootItem item = (ScreenShootItem) adapter.getData().get(position);
        // The path is rebuilt from the name with getImagePath rather than taken from the item's
        // stored path.
        String path = getImagePath(item.getName());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while a further halving still covers the screen on both axes. For a 4320x7680
        // image on a 1080x1920 screen, sample 4 gives 1080x1920 and sample 8 would give 540, so
        // the loop stops at 4. If the file can't be read, the loop stays at 1 and decodeFile
        // returns null, leaving the viewer blank.
        while (options.outWidth / (sample * 2) >= dm.widthPixels && options.outHeight / (sample * 2) >= dm.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        imageViewer.setImageBitmap(BitmapFactory.decodeFile(path, options));
        imageViewer.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeSelectItem() {
        List removeItem = adapter.getSelectedItems();
        Iterator iterator = removeItem.iterator();
        while (iterator.hasNext()) {
            ScreenShootItem item = (ScreenShootItem) iterator.next();
            // Each selected item is announced as removed at the index the adapter finds for its
            // path, then dropped from the selection.
            adapter.notifyItemRemoved(adapter.getDeleteIndexByPath(item.getPath()));
            iterator.remove();
            // The file is deleted by folder plus name, and the result of delete is ignored.
            File f = new File(TlApp.SCREENSHOT_DIR, item.getName());
            f.delete();
            // The scan lets the media store notice that the file is gone.
            MediaScannerConnection.scanFile(this, new String[]{f.getAbsolutePath()}, null, null);
        }
        // Checked again because the deletions may have emptied the list.
        orShowEmptyView();
    }

    @Override
    protected ArrayList<File> getShareList() {
        ArrayList<File> shareList = new ArrayList<>();
        for (Object o : adapter.getSelectedItems()) {
            // Shares each selected item by its stored path.
            shareList.add(new File(((ScreenShootItem) o).getPath()));
        }
        return shareList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shot_list);
        screenshotList = findScreenshotFromSD();
        mRecyclerView = findViewById(R.id.RecyclerView01);
        mRecyclerView.setAdapter(getAdapter(mRecyclerView, screenshotList, R.layout.screenshot_item_grid));
        imageViewer = findViewById(R.id.imageViewer);
        initToolBar();
        orShowEmptyView();
        // The size check keeps viewImage(0) from running on an empty list.
        if (getIntent().getBooleanExtra("viewFirstOne", false) && screenshotList.size() > 0) {
            viewImage(0);
        }
    }

    @Override
    protected void itemClick(DisplayItem item, int position) {
        viewImage(position);
    }

    @Override
    public void onBackPressed() {
        // The viewer closes first, then multi-select mode, then the activity.
        if (imageViewer.getVisibility() == View.VISIBLE) {
            imageViewer.setVisibility(View.GONE);
            // Drops the viewer's reference to the full-size bitmap.
            imageViewer.setImageBitmap(null);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Cache holds one entry per shot, or 10 when there are none.
     */
    @Override
    protected int getCacheSize() {
        if (screenshotList == null || screenshotList.size() == 0) {
            // 10 is only the fallback for an empty or unloaded list.
            return 10;
        }
        return screenshotList.size();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated; returning true still lets the options menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like Back, so it also closes an open viewer first.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
