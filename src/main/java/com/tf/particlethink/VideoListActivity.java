/*
 * Lists recorded videos from TlApp.VIDEO_DIR in a RecyclerView, plays one on tap, and lets the
 * user share or delete the selected ones. onCreate scans the directory into videoInfoList, binds
 * it through getAdapter and toggles the empty view. getShareList, removeSelectItem, itemClick and
 * getCacheSize are overrides called by BitCacheActivity. Deleting removes each file and asks the
 * media scanner to drop it.
 */
package com.tf.particlethink;

import android.content.Intent;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tf.particlethink.mu.DisplayItem;
import com.tf.particlethink.mu.VideoItem;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class VideoListActivity extends BitCacheActivity {

    private RecyclerView mRecyclerView;
    /**
     * The list bound to the adapter; getCacheSize sizes the thumbnail cache from it.
     */
    public List<VideoItem> videoInfoList;
    public static final String TAG = "VideoListActivity";
    private Vibrator vibrator;

    @Override
    protected ArrayList<File> getShareList() {
        ArrayList<File> shareList=new ArrayList<>();
        List selectedItems = adapter.getSelectedItems();
        if (selectedItems != null && selectedItems.size() > 0) {
            for (Object o:selectedItems) {
                VideoItem vi = (VideoItem) o;
                shareList.add(new File(vi.getPath()));
            }
        }else{
            return super.getShareList();
        }
        return shareList;
    }

    /**
     * 从sd加载文件信息
     */
    private List<VideoItem> findVideoFromSD() {
        List<VideoItem> videoInfoList = new ArrayList<VideoItem>();

        File[] files = new File(TlApp.VIDEO_DIR).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.indexOf(TlApp.VIDEO_NAME_PREFIX) >= 0;
            }
        });

        if (files != null) {
            Log.d(TAG, "findVideoFromSD: " + files.length);
            // A single retriever serves all files and is released after sorting; an IOException
            // from release is rethrown unchecked.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            for (File f : files) {
                Log.d(TAG, "findVideoFromSD: " + f.getAbsolutePath());
                if (f.isFile() && f.getName().startsWith(TlApp.VIDEO_NAME_PREFIX)) {
                    // Any file whose metadata cannot be read, or whose duration is missing or not
                    // numeric, is left out of the list; the file stays on disk.
                    try {
                        retriever.setDataSource(this, Uri.fromFile(f));
                        videoInfoList.add(new VideoItem(f.getAbsolutePath()
                                , f.getName(), f.length(), Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Descending name order: prefix_2.mp4 comes before prefix_1.mp4.
            Collections.sort(videoInfoList, new Comparator<VideoItem>() {
                @Override
                public int compare(VideoItem o1, VideoItem o2) {
                    return o2.getName().compareTo(o1.getName());
                }
            });
            try {
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        return videoInfoList;
    }

    /**
     * Called after loading and after each deletion, so the hint appears once the adapter's data is
     * empty.
     */
    private void orShowEmptyView(){
        if (adapter.getData().size() == 0) {
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.empty_view)).setText("暂无视频，去录制一个吧！");
        } else {
            findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    /**
     * The path is rebuilt from VIDEO_DIR and the item name. It is sent with the title as the "uri"
     * and "title" extras, which VideoPlayerActivity reads.
     */
    public void playVideo(int position) {
        VideoItem item = (VideoItem) adapter.getData().get(position);
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("uri", new File(TlApp.VIDEO_DIR, item.getName()).getAbsolutePath());
        intent.putExtra("title", item.getName());
        startActivity(intent);
    }

    @Override
    public void removeSelectItem() {
        List removeItem = adapter.getSelectedItems();
        Iterator iterator = removeItem.iterator();
        while (iterator.hasNext()) {
            VideoItem item = (VideoItem) iterator.next();
            adapter.notifyItemRemoved(adapter.getDeleteIndexByPath(item.getPath()));
            iterator.remove();
            File f = new File(TlApp.VIDEO_DIR, item.getName());
            final String path = f.getAbsolutePath();
            f.delete();

            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    MediaScannerConnection.scanFile(VideoListActivity.this, new String[]{path},
                            null, null);
                    return null;
                }
            }.execute();
        }
        orShowEmptyView();
    }

    /**
     * Holds the raw screen coordinates of the latest ACTION_DOWN, updated before the event is
     * dispatched.
     */
    private Point touchPoint = new Point();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            touchPoint.x = (int) ev.getRawX();
            touchPoint.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shot_list);
        videoInfoList = findVideoFromSD();
        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView01);
        mRecyclerView.setAdapter(getAdapter(mRecyclerView, videoInfoList, 0));
        initToolBar();
        orShowEmptyView();
    }

    @Override
    protected void itemClick(DisplayItem item, int position) {
        playVideo(position);
    }

    @Override
    protected int getCacheSize() {
        if (videoInfoList == null || videoInfoList.size() == 0) {
            return 10;
        }
        return videoInfoList.size();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back. The remove item returns true with no action here, and other ids
        // return false.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return item.getItemId() == R.id.item_remove;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
