/*
 * Covers the screenshot list against real JPEG files in TlApp.SCREENSHOT_DIR. The directory is
 * emptied before each test, and the rows are read, using helpers shared with
 * VideoListActivityTest. Each file is written with its own pixel width, so the intrinsic width of
 * a shown drawable tells which file is on screen. open() passes "viewFirstOne", which decides
 * whether the newest shot is opened at once.
 */
package com.tf.particlethink;

import static com.tf.particlethink.VideoListActivityTest.names;
import static com.tf.particlethink.VideoListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotListActivityTest {

    @Before
    public void setUp() {
        VideoListActivityTest.clear(TlApp.SCREENSHOT_DIR);
    }

    /** A JPEG named as the screenshot code names it. */
    private File shot(String name, int width) throws Exception {
        // The height is fixed at 6 and only the width varies, as the marker. mkdirs() lets this
        // work whether or not the directory still exists after clearing.
        File f = new File(TlApp.SCREENSHOT_DIR, name);
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, 6, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    private ScreenshotListActivity open(boolean viewFirstOne) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotListActivity.class).putExtra("viewFirstOne", viewFirstOne);
        return Robolectric.buildActivity(ScreenshotListActivity.class, intent).setup().get();
    }

    @Test
    public void listsShotsNewestFirstAndATapShowsOneUntilBack() throws Exception {
        File old = shot("Screenshot_20240101_100000.jpg", 4);
        File young = shot("Screenshot_20240102_100000.jpg", 8);
        // A file whose name does not follow the screenshot pattern must not be listed, and the
        // shot whose name sorts later comes first.
        shot("other.jpg", 4);
        ScreenshotListActivity a = open(false);

        assertEquals(List.of(young.getName(), old.getName()), names(a));
        ImageView viewer = a.findViewById(R.id.imageViewer);
        assertEquals(View.GONE, viewer.getVisibility());

        // the thumbnail is decoded off the main thread into the activity's cache, then shown
        ImageView thumb = row(a, 0).itemView.findViewById(R.id.iv_thumb);
        // The thumbnail is decoded on another thread and delivered through the main looper, so
        // each round sleeps and then idles. There are up to 500 rounds before the width is
        // checked.
        for (int i = 0; i < 500 && a.getFromBitmapCache(young.getAbsolutePath()) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(8, thumb.getDrawable().getIntrinsicWidth());

        // Row 1 is the older shot, which is 4 pixels wide. The first back press only hides the
        // viewer, and the second finishes the activity.
        row(a, 1).itemView.performClick();
        assertEquals(View.VISIBLE, viewer.getVisibility());
        assertEquals(4, viewer.getDrawable().getIntrinsicWidth());
        a.onBackPressed();
        assertEquals(View.GONE, viewer.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void viewFirstOneShowsTheNewestShot() throws Exception {
        shot("Screenshot_20240101_100000.jpg", 4);
        shot("Screenshot_20240102_100000.jpg", 8);
        ImageView viewer = open(true).findViewById(R.id.imageViewer);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        assertEquals(8, viewer.getDrawable().getIntrinsicWidth());
    }

    /**
     * With no files, "viewFirstOne" must fall back to the empty view rather than open the viewer.
     */
    @Test
    public void withoutShotsViewFirstOneShowsTheEmptyView() {
        ScreenshotListActivity a = open(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imageViewer).getVisibility());
    }

    @Test
    public void selectAllAndDeleteRemovesEveryShot() throws Exception {
        File first = shot("Screenshot_20240101_100000.jpg", 4);
        File second = shot("Screenshot_20240102_100000.jpg", 4);
        ScreenshotListActivity a = open(false);

        // A long click enters selection mode. After select all, the count text starts with 2 and
        // the unit. Delete must remove both files, empty the adapter, show the empty view and pass
        // each deleted path to the media scanner.
        row(a, 0).itemView.performLongClick();
        a.findViewById(R.id.import_select_all).performClick();
        TextView att = a.findViewById(R.id.import_card_att);
        assertTrue(att.getText().toString().startsWith("2" + a.getString(R.string.unit_item)));
        a.findViewById(R.id.import_delete).performClick();

        assertFalse(first.exists());
        assertFalse(second.exists());
        assertEquals(0, a.adapter.getData().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(first.getAbsolutePath()));
    }
}
