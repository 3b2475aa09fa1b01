/*
 * Hosts the main screen: a portrait activity with a toolbar, a side drawer of options, a
 * three-page tab pager and an OpenGL background whose theme is saved to and read from shared
 * preferences. onCreate sets up the drawer views first, then the pager, then the drawer toggle,
 * and last the GL background and exit dialog, so each step finds the fields it reads already
 * assigned. The drawer options open other screens, a theme picker, the store page, sharing and
 * feedback. A back press shows the exit dialog instead of finishing at once. Native ads go through
 * empty hooks that a subclass fills in; they are called from back press, ad setup and destroy.
 */
package com.tf.particlethink;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.cc.common.help.HelperManager;
import com.cc.common.ui.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.suke.widget.SwitchButton;
import com.tf.particlethink.fragment.fragment1;
import com.tf.particlethink.fragment.fragment2;
import com.tf.particlethink.fragment.fragment3;
import com.umeng.analytics.MobclickAgent;

public class BaseMainlaunchActivity extends BaseActivity {

    /**
     * Holder inside the exit dialog's layout where a subclass places its ad view; it is set only
     * when the dialog is first built.
     */
    public ViewGroup container;
    /**
     * Exit confirmation dialog, built in initNativeExpressAD during onCreate and shown on each
     * back press, so onBackPressed relies on onCreate having run.
     */
    public Dialog dialog;
    private long firstPressedTime;
    private SearchView mSearchView;
    private boolean showSearch = true;
    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private FragmentPagerItemAdapter mPageAdapter;
    private SmartTabLayout mSmartTabLayout;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private SwitchButton music_switchButton;
    private GLSurfaceView mGlSurfaceView;
    private boolean supportsEs2;
    /**
     * Index of the chosen background theme, equal to its position in the theme picker's list; 0
     * when nothing is stored yet.
     */
    private int skinType;
    /**
     * Preference key under which skinType is written by the theme picker and read back in onCreate
     * on the next launch.
     */
    private String SKIN_TYPE_NAME = "pre_skin_type_name";
    private Dialog ppDialog;
    private static final int REQUEST_PERSIONMISS_CARMA_CODE = 8;
    private View mOptions_home;
    private View mOptions_skin;
    private View mOptions_photo;
    private View mOptions_video;
    private View mOptions_suggestion;
    private View mOptions_share_app;
    private View mOptions_rate_app;
    private View mOptions_disclaimer;
    private View mOptions_settings;
    private View mMore_apps_text;
    private View mOptions_music;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_launch);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mToolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.activity_drawer);
        // Makes the toolbar act as the action bar, so the menu inflated in onCreateOptionsMenu
        // appears in it.
        setSupportActionBar(mToolbar);

        // Drawer views and the pager are set up before the toggle and listeners below, which use
        // mDrawerLayout, mViewPager and mPageAdapter.
        initDrawerView();
        initData();

        // The toggle ties the toolbar's navigation button to opening and closing the drawer; each
        // override only passes its event on to the base class.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };
        // syncState sets the toggle icon to match the drawer's current open state, and registering
        // it as a listener keeps the icon in step as the drawer slides.
        mDrawerToggle.syncState();
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // Every toolbar menu click is consumed by returning true; the handler looks up the page on
        // show but takes no further action with it.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                int currentItem = mViewPager.getCurrentItem();
                mPageAdapter.getPage(currentItem);
                return true;
            }
        });


        mGlSurfaceView = findViewById(R.id.gl_surface_view);
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion packs the major version in the upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0: a device reporting 0x30000 passes, one reporting 0x10001 does not.
        supportsEs2 = info.reqGlEsVersion >= 0x20000;
        skinType = getmShareP().getInt(SKIN_TYPE_NAME, 0);
        // Without ES 2.0 the surface view is not handed to BackgroundUtil, so the stored theme is
        // read but not drawn.
        if (supportsEs2) {
            BackgroundUtil.getInstant(this).initSurfaceView(mGlSurfaceView, skinType);
        }
        // Builds the exit dialog every time and starts ad loading only when ads are on; this must
        // run before any back press.
        initNativeExpressAD();

        ViewGroup banner = findViewById(R.id.banner_ad_container);
        // The banner container is optional in the layout, so a banner is requested only when it
        // exists.
        if (banner != null) {
            HelperManager.getInstance(this).showBanner(banner,this);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated launch menu show in the toolbar.
        getMenuInflater().inflate(R.menu.launch_menu, menu);
        return true;
    }

    /**
     * fragment 数据
     */
    private void initData() {
        // Tab order follows the add calls, so the page titled fragemnt_2 is index 0 and is the one
        // selected at start.
        mViewPager = findViewById(R.id.viewpager);
        mPageAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.fragemnt_2, fragment2.class)
                .add(R.string.fragemnt_1, fragment1.class)
                .add(R.string.fragemnt_3, fragment3.class)
                .create());

        mViewPager.setAdapter(mPageAdapter);
        // A limit of 4 is above the three pages, so every fragment stays alive once created
        // instead of being rebuilt when swiped off screen.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);

        mSmartTabLayout = findViewById(R.id.smartTab);
        // Binding the tab strip to the pager keeps tab taps and swipes in step.
        mSmartTabLayout.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // showSearch is true only on the first page, and invalidating the menu asks for it
                // to be rebuilt; the whole block is skipped while mSearchView is null.
                if (mSearchView != null) {
                    if (position == 0) {
                        showSearch = true;
                    } else {
                        showSearch = false;
                    }
                    supportInvalidateOptionsMenu();

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 判断当前网络是否可用
     *
     * @return
     */
    private boolean checkNetWork() {
        // Returns true when getActiveNetworkInfo returns any network; a missing service, a null
        // result or any exception counts as offline.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 选择类型提示框
     */
    private void showSkinChooseDialog() {
        // Each label's position in this array is the theme index that is saved and passed to the
        // background, so reordering it changes which stored value means which theme.
        final String[] items = {"舞动精灵", "浩瀚星空"};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("选择主题");
        // skinType preselects the current theme; picking the second entry, for example, stores 1,
        // redraws the background with type 1 and closes the dialog.
        alertBuilder.setSingleChoiceItems(items, skinType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                skinType = which;
                getmShareP().addInt(SKIN_TYPE_NAME, skinType);
                changedBg(skinType);
                dialog.dismiss();
            }
        });

        AlertDialog alert = alertBuilder.create();
        alert.show();

    }


    /**
     * 切换背景
     *
     * @param skinType
     */
    private void changedBg(int skinType) {
        // Redraws the existing GL surface with the given theme index.
        BackgroundUtil.getInstant(this).changeBgType(mGlSurfaceView, skinType);
    }

    /**
     * 切换background music
     */

    private void switchMusic(boolean isClickedTextView) {
        // Flips the stored music flag, which defaults to on: a stored true becomes false. When the
        // call comes from the text row, the switch is also set to the new value.
        boolean isMusicOpen = getmShareP().getBoolean("pre_is_music_open", true);
        getmShareP().addBoolean("pre_is_music_open", !isMusicOpen);
        if (isClickedTextView) {
            music_switchButton.setChecked(!isMusicOpen);
        }
    }

    /**
     * 初始化drawerview
     */

    private void initDrawerView() {
        // 布局
        mOptions_home = findViewById(R.id.options_home);
        mOptions_skin = findViewById(R.id.options_skin);
        mOptions_photo = findViewById(R.id.options_photo);
        mOptions_video = findViewById(R.id.options_video);
        mOptions_suggestion = findViewById(R.id.options_suggestion);
        mOptions_share_app = findViewById(R.id.options_share_app);
        mOptions_rate_app = findViewById(R.id.options_rate_app);
        mOptions_disclaimer = findViewById(R.id.options_disclaimer);
        mOptions_settings = findViewById(R.id.options_settings);
        mMore_apps_text = findViewById(R.id.more_apps_text);
        mOptions_music = findViewById(R.id.options_music);

        music_switchButton = findViewById(R.id.music_switch_button);
        // The switch starts from the stored flag, so it matches the preference on each launch.
        boolean isMusicOpen = getmShareP().getBoolean("pre_is_music_open", true);
        music_switchButton.setChecked(isMusicOpen);
        music_switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                switchMusic(false);
            }
        });

        // 选择皮肤
        mOptions_skin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSkinChooseDialog();
            }
        });

        mOptions_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaseMainlaunchActivity.this, ScreenshotListActivity.class);
                intent.putExtra("viewFirstOne", false);
                startActivity(intent);
            }
        });

        mOptions_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BaseMainlaunchActivity.this, VideoListActivity.class));
            }
        });

        mOptions_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
            }
        });

        mOptions_suggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the base class's feedback flow, with the app name passed in.
                feedBack(getString(R.string.app_name));
            }
        });


        mOptions_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the app with the launcher icon decoded as its picture.
                ShareTL.create(BaseMainlaunchActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).shareTo();
            }
        });

        mOptions_rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme opens this package's page in an installed store; if no app
                    // can handle it, startActivity throws and the catch drops it, so the toast
                    // shows only after a successful launch.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                    Toast mToast = Toast.makeText(BaseMainlaunchActivity.this, getString(R.string.rate_content),
                            Toast.LENGTH_LONG);
                    mToast.show();
                } catch (Exception ignored) {
                }
            }
        });

        mOptions_disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The disclaimer dialog's button only closes it; null is passed as ShowDialog's
                // first argument.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                };
                ShowDialog(null, listener);
            }
        });


        // Opens a web page in the browser through an ACTION_VIEW intent.
        findViewById(R.id.options_beian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onBackPressed() {

        // The subclass places its loaded ad in the dialog before it shows; the app then closes
        // only through the dialog's exit button.
        addNativeAd();
        dialog.show();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The GL view is paused and resumed with the activity so its render thread stops while the
        // screen is hidden; the null check covers a layout without it.
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the subclass free its ad view when the activity ends.
        destroyNativeAd();
    }



    /**
     * 申请广告
     */
    private void initNativeExpressAD() {

        // The dialog is built only once; the null check keeps a repeated call from replacing it
        // and the container it holds.
        if (dialog == null) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View convertView = inflater.inflate(R.layout.exit_dialog, null);
            container = (ViewGroup) convertView.findViewById(R.id.ads_widget_container);
            alertBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Tells the analytics agent the process is ending so it can save its data,
                    // then closes the activity.
                    MobclickAgent.onKillProcess(BaseMainlaunchActivity.this);
                    finish();
                }
            });
            alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            alertBuilder.setView(convertView);

            dialog = alertBuilder.create();
        }

        // With ads turned off the dialog still exists but no ad is requested, so it shows without
        // one.
        if (!HelperManager.getInstance(this).isAdOpen()){
            return;
        }

        initNativeAd();


    }

    /**
     * Empty hooks for a subclass: MainlaunchActivity uses add to show a loaded ad in container,
     * remove to clear it, destroy to free it and init to start loading.
     */
    protected void addNativeAd() {
    }

    protected void removeNativeAd() {
    }

    protected void destroyNativeAd() {
    }

    protected void initNativeAd() {
    }
}
