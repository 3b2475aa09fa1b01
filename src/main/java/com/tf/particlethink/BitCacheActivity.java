/*
 * Base activity for list screens of saved files. It turns a RecyclerViewAdapter's callbacks into a
 * multi-select card with select-all, share and delete buttons, and keeps a small in-memory bitmap
 * cache. Subclasses supply the list through getAdapter and fill in itemClick, removeSelectItem,
 * getShareList and getCacheSize. Opening multi-select fades the card in, and delete or back closes
 * it again. The card and its buttons are found lazily on first use, so the layout must contain
 * them before multi-select starts.
 */
package com.tf.particlethink;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.LruCache;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.common.util.ShareImageUtil;
import com.tf.particlethink.mu.DisplayItem;
import com.tf.particlethink.mu.OperationCallback;
import com.tf.particlethink.mu.RecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BitCacheActivity extends AppCompatActivity implements RecyclerViewAdapter.ListAdapterOperationListener<DisplayItem>, View.OnClickListener {

    private LruCache<String, Bitmap> mBitmapCache;
    public RecyclerViewAdapter adapter;
    private Toolbar mToolbar;
    private TextView tv_multi_select_head;
    private Button btn_select;
    private Button import_share;
    private Button btn_delete;
    private CardView card_multi_select;
    private OperationCallback callback;

    private boolean isScrollable = false;
    private boolean isSearchMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化toolbar
     */
    public void initToolBar() {

        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // Shows the up arrow and enables the home button; both use the action bar set just
            // above.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    if (id == R.id.options_reload) {

                    } else if (id == R.id.options_search) {

                    }
                    return true;
                }
            });
        }

    }




    /**
     * Keeps the new adapter in the adapter field, which closeMultiSelectMode, select-all and back
     * press read, and makes this activity its listener for item and multi-select events.
     */
    public RecyclerViewAdapter getAdapter(RecyclerView recyclerView, List list, int layoutId) {
        adapter = new RecyclerViewAdapter<>(BitCacheActivity.this, recyclerView, list, layoutId, this);
        return adapter;
    }

    /**
     * Plays a fade only when the visibility actually changes, then always sets the final state;
     * values other than GONE and VISIBLE, such as INVISIBLE, are ignored.
     */
    private void setViewVisibilityWithAnimation(View v, int visibility) {
        boolean sp_anim = true;
        if (visibility == View.GONE) {
            if (v.getVisibility() != View.GONE) {
                if (sp_anim) {
                    Animation exit_alpha_300 = AnimationUtils.loadAnimation(this, R.anim.exit_300);
                    v.startAnimation(exit_alpha_300);
                }

            }
            v.setVisibility(View.GONE);
        } else if (visibility == View.VISIBLE) {
            if (v.getVisibility() != View.VISIBLE) {
                if (sp_anim) {
                    Animation entry_alpha_300 = AnimationUtils.loadAnimation(this, R.anim.entry_300);
                    v.startAnimation(entry_alpha_300);
                }
            }
            v.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClicked(DisplayItem item, RecyclerViewAdapter.ViewHolder holder, int position) {
        itemClick(item, position);
    }

    @Override
    public void onMultiSelectItemChanged(List<DisplayItem> displayItems, long size) {
        if (tv_multi_select_head == null) {
            tv_multi_select_head = findViewById(R.id.import_card_att);
        }
        // Header text joins the item count, the unit text, a slash and the readable total size
        // from Formatter; three selected files show as 3, the unit, a slash and their combined
        // size.
        tv_multi_select_head.setText((displayItems.size() + getResources().getString(R.string.unit_item) + "/" + Formatter.formatFileSize(this, size)));

        // Called to find the select-all button and attach its click listener on first use.
        getBtnSelect();

        // Delete and share stay disabled while nothing is selected.
        getBtnDelete().setEnabled(displayItems.size() > 0);
        getBtnShare().setEnabled(displayItems.size() > 0);

    }




    @Override
    public void onMultiSelectModeOpened() {
        setViewVisibilityWithAnimation(getCardMuSelect(), View.VISIBLE);
        // callback is optional; when it is null, nothing else is told that the mode opened.
        if (callback != null) {
            callback.onItemLongClickedAndMultiSelectModeOpened(this);
        }
    }


    /**
     * Each button getter finds its view once and registers this activity as its click listener so
     * onClick receives it; later calls return the cached view.
     */
    public Button getBtnDelete() {
        if (btn_delete == null) {
            btn_delete = findViewById(R.id.import_delete);
            btn_delete.setOnClickListener(this);
        }
        return btn_delete;
    }

    public Button getBtnSelect() {
        if (btn_select == null) {
            btn_select = findViewById(R.id.import_select_all);
            btn_select.setOnClickListener(this);
        }
        return btn_select;
    }

    public Button getBtnShare() {
        if (import_share == null) {
            import_share = findViewById(R.id.import_share);
            import_share.setOnClickListener(this);
        }
        return import_share;
    }


    public CardView getCardMuSelect() {
        if (card_multi_select == null) {
            card_multi_select = findViewById(R.id.import_card_multi_select);
        }
        return card_multi_select;
    }


    /**
     * 通过bitmapCache 集合缓存bitmap
     */
    public LruCache<String, Bitmap> getBitmapCache() {
        if (mBitmapCache == null) {
            // LruCache counts each entry as one when sizeOf is not overridden, so the default size
            // of 20 allows 40 bitmaps before the least recently used one is evicted.
            mBitmapCache = new LruCache<String, Bitmap>(getCacheSize() * 2);
        }
        return  mBitmapCache;
    }

    /**
     * 清空bitmapCache
     */
    public void bitmapCacheEvictAll (){
        // Does nothing if the cache was never created, rather than creating an empty one.
        if (mBitmapCache != null) {
            mBitmapCache.evictAll();
        }
    }
    /**
     * 得到bitmapCache缓存中的bitmap
     * @param key
     * @return
     */
    public Bitmap getFromBitmapCache(String key) {
        // The cache is created on first use; get returns null for a key that was never stored or
        // has been evicted.
        return getBitmapCache().get(key);
    }

    /**
     * 存入bitmapCache缓存中
     * @param key
     * @param val
     */
    public void putToBitmapCache(String key, Bitmap val) {
        getBitmapCache().put(key, val);
    }

    /**
     * Joins the screenshot directory and the file name with the platform separator.
     */
    public String getImagePath(String fileName) {
        return TlApp.SCREENSHOT_DIR + File.separator + fileName;
    }

    public String getVideoPath(String fileName) {
        return TlApp.VIDEO_DIR + File.separator + fileName;
    }



    /**
     * 关闭多选模式
     */
    public void closeMultiSelectMode() {
        // Without an adapter there is no multi-select mode to leave.
        if (adapter == null) {
            return;
        }
        adapter.setMultiSelectMode(false);
        setViewVisibilityWithAnimation(card_multi_select, View.GONE);
    }

    /**
     * 删除多选中的项目
     */
    protected void removeSelectItem() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.import_delete) {
            // Deletion runs first, then multi-select ends and the card fades out.
            removeSelectItem();
            closeMultiSelectMode();

        } else if (id == R.id.import_select_all) {
            if (adapter != null) {
                adapter.setToggleSelectAll();
            }

        } else if (id == R.id.import_share) {
            // Shares the files that getShareList returns; the base version returns an empty list.
            ShareImageUtil.getInstance(this).shareMultiple(getShareList(), this);
        }

    }

    /**
     * itemClick 处理
     * @param item
     * @param position
     */
    protected void itemClick(DisplayItem item, int position) {

    }

    protected ArrayList<File> getShareList() {
        return new ArrayList<File>();

    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select mode; only a press made outside that mode closes the
        // screen.
        if (adapter !=null && adapter.getIsMultiSelectMode()){
            closeMultiSelectMode();
            return;
        }
        super.onBackPressed();

    }

    /**
     * bitmapCache size
     * @return
     */
    protected int  getCacheSize(){
      // Half the cache capacity in entries, since getBitmapCache doubles it.
      return 20;
    }

}
