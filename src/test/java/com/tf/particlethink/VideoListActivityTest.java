/*
 * Tests the recordings list, the player it opens, and sharing and deleting recordings. video()
 * writes a 1000-byte file named the way the recorder names them and registers its duration with
 * Robolectric's media metadata shadow. Leaving the duration out makes a file whose length cannot
 * be read. row() lays the RecyclerView out so its view holders exist, and names() reads the file
 * names from the adapter. setUp empties the video folder before each test so files from earlier
 * tests are not listed.
 */
package com.tf.particlethink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrovik.MyJzvdStd;
import com.tf.particlethink.mu.DisplayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * The Robolectric application is used both to build metadata data sources and to query the
     * file provider.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** TlApp's folders are fixed once per sandbox, so files of an earlier test may still be there. */
    static void clear(String dir) {
        // listFiles returns null when the folder does not exist, and the loop condition handles
        // that case. Only the files directly in the folder are deleted, and failures to delete are
        // ignored.
        File[] files = new File(dir).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    @Before
    public void setUp() {
        clear(TlApp.VIDEO_DIR);
    }

    /** A recording as the recorder names it; duration null: one whose length can't be read. */
    private File video(String stamp, String duration) throws Exception {
        // The file name must match the recorder's pattern, prefix plus stamp plus ".mp4", for the
        // list to pick it up.
        File f = new File(TlApp.VIDEO_DIR, TlApp.VIDEO_NAME_PREFIX + stamp + ".mp4");
        f.getParentFile().mkdirs();
        // The content of the file is irrelevant; only its size of 1000 bytes is checked later
        // through the provider's SIZE column.
        Files.write(f.toPath(), new byte[1000]);
        if (duration != null) {
            // The duration is keyed by the file's Uri data source, so MediaMetadataRetriever on
            // that file returns this value.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(f)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        }
        return f;
    }

    /**
     * The list is measured and laid out at 480 x 2000 so rows get bound. Without layout,
     * findViewHolderForAdapterPosition returns null.
     */
    static RecyclerView.ViewHolder row(BitCacheActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.RecyclerView01);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    static List<String> names(BitCacheActivity a) {
        List<String> names = new ArrayList<>();
        // Each adapter item is a DisplayItem. VideoListActivity is passed here, which the compiler
        // allows only because it is a BitCacheActivity.
        for (Object o : a.adapter.getData()) {
            names.add(((DisplayItem) o).getName());
        }
        return names;
    }

    @Test
    public void listsRecordingsNewestFirstAndSkipsUnreadableOnesKeepingTheirFiles() throws Exception {
        // The stamps order the files so that young is the newest. broken has no duration
        // registered.
        File old = video("20240101_100000", "3000");
        File young = video("20240102_100000", "61000");
        File broken = video("20240103_100000", null);

        VideoListActivity a = Robolectric.setupActivity(VideoListActivity.class);

        // The list is ordered newest first and leaves out the unreadable file, but that file is
        // not deleted.
        assertEquals(List.of(young.getName(), old.getName()), names(a));
        assertTrue(broken.exists());
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());
        TextView duration = row(a, 0).itemView.findViewById(R.id.tv_duration);
        // A duration of 61000 ms is 61 s, one minute and one second, which is shown as "01:01".
        assertTrue(duration.getText().toString().startsWith("01:01"));
    }

    @Test
    public void showsTheEmptyViewWithoutRecordings() {
        VideoListActivity a = Robolectric.setupActivity(VideoListActivity.class);
        TextView empty = a.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty view is shown with the app's placeholder text.
        assertEquals("暂无视频，去录制一个吧！", empty.getText().toString());
    }

    @Test
    public void tapPlaysTheRecordingAndThePlayerSharesIt() throws Exception {
        File f = video("20240101_100000", "3000");
        VideoListActivity list = Robolectric.setupActivity(VideoListActivity.class);
        // Tapping a row starts VideoPlayerActivity for that file.
        row(list, 0).itemView.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());

        VideoPlayerActivity p = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        MyJzvdStd player = p.findViewById(R.id.player);
        // The player uses the absolute path as its URL and the file name as its title, and it
        // becomes Jzvd's current player.
        assertEquals(f.getAbsolutePath(), player.jzDataSource.getCurrentUrl().toString());
        assertEquals(f.getName(), player.jzDataSource.title);
        assertSame(player, Jzvd.CURRENT_JZVD);
        assertEquals(View.VISIBLE, player.shareButton.getVisibility());

        player.shareButton.performClick();
        // The started intent wraps the actual ACTION_SEND in its EXTRA_INTENT extra.
        Intent send = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is served by CommonFileProvider. Querying it returns the file's name and its
        // 1000-byte size.
        assertEquals("com.tf.particlethink.CommonFileProvider", uri.getAuthority());
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(f.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(1000, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }

        // fullscreen keeps the share button; Back leaves fullscreen first, then the player
        player.fullscreenButton.performClick();
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        assertSame(p.getWindow().getDecorView(), player.getParent());
        assertEquals(View.VISIBLE, player.shareButton.getVisibility());
        assertEquals(View.GONE, player.batteryTimeLayout.getVisibility());
        p.onBackPressed();
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        assertFalse(p.isFinishing());
        // The second Back finishes the activity.
        p.onBackPressed();
        assertTrue(p.isFinishing());
        // Pausing a fresh player activity is expected to clear Jzvd.CURRENT_JZVD.
        Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().pause();
        assertNull(Jzvd.CURRENT_JZVD);
    }

    @Test
    public void multiSelectSharesAndDeletesTheSelectedRecordings() throws Exception {
        // Because the list is newest first, first sits at position 0, second at 1, and kept at 2.
        File kept = video("20240101_100000", "3000");
        File second = video("20240102_100000", "3000");
        File first = video("20240103_100000", "3000");
        VideoListActivity a = Robolectric.setupActivity(VideoListActivity.class);

        // A long click enters multi-select with row 0 selected. The tap on row 1 then brings the
        // count to 2.
        row(a, 0).itemView.performLongClick();
        assertTrue(a.adapter.getIsMultiSelectMode());
        assertEquals(View.VISIBLE, a.findViewById(R.id.import_card_multi_select).getVisibility());
        row(a, 1).itemView.performClick();
        TextView att = a.findViewById(R.id.import_card_att);
        // The counter text begins with the number of selected items followed by the unit string.
        assertTrue(att.getText().toString().startsWith("2" + a.getString(R.string.unit_item) + "/"));

        a.findViewById(R.id.import_share).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Two selected files are shared as two streams in one ACTION_SEND_MULTIPLE.
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Delete removes both files and their rows and leaves multi-select mode.
        a.findViewById(R.id.import_delete).performClick();
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(kept.exists());
        assertEquals(List.of(kept.getName()), names(a));
        assertFalse(a.adapter.getIsMultiSelectMode());
        assertEquals(View.GONE, a.findViewById(R.id.import_card_multi_select).getVisibility());
    }
}
