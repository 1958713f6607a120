/*
 * Hosts the app's four main screens in a ViewPager driven by a custom bottom bar, with a title
 * bar, a banner ad and an optional community button. onCreate binds views, asks for notification
 * permission, and builds the fragments and bottom items in one fixed order. It then links the two
 * controls: a bottom item click calls itemSelect, which moves the pager and sets the title, while
 * a page change passes the index to the bottom bar and requests a popup ad. Back presses read two
 * stored flags to choose between finishing and showing a rating dialog.
 */
package com.cylatia.kimetsulive.wallpaper.ui.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.ads.AdsManager;
import com.cylatia.kimetsulive.wallpaper.ads.callback.PopupAdsListener;
import com.cylatia.kimetsulive.wallpaper.config.ConfigManager;
import com.cylatia.kimetsulive.wallpaper.ui.adapter.MainPagerAdapter;
import com.cylatia.kimetsulive.wallpaper.ui.fragment.FavoriteFragment;
import com.cylatia.kimetsulive.wallpaper.ui.fragment.HomeFragment;
import com.cylatia.kimetsulive.wallpaper.ui.fragment.MoreAppFragment;
import com.cylatia.kimetsulive.wallpaper.ui.fragment.SettingsFragment;
import com.cylatia.kimetsulive.wallpaper.ui.helper.bottombar.BottomAdapter;
import com.cylatia.kimetsulive.wallpaper.ui.helper.bottombar.BottomItem;
import com.cylatia.kimetsulive.wallpaper.ui.helper.bottombar.InstagramBottomBar;
import com.cylatia.kimetsulive.wallpaper.ui.helper.rating.FiveStarsDialog;
import com.cylatia.kimetsulive.wallpaper.ui.helper.rating.NegativeReviewListener;
import com.cylatia.kimetsulive.wallpaper.ui.helper.rating.NeverRateAppListener;
import com.cylatia.kimetsulive.wallpaper.ui.helper.rating.NotNowListener;
import com.cylatia.kimetsulive.wallpaper.ui.helper.rating.ReviewListener;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;
import com.cylatia.kimetsulive.wallpaper.util.MenuUtil;
import com.cylatia.kimetsulive.wallpaper.util.SharedPreferenceUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements BottomAdapter.BottomItemClickInterface {
    private final String TAG = getClass().getSimpleName();

    /**
     * Page indexes; they must match the order of titles, mFragments and the bottom items, since
     * each of these is read by position.
     */
    private final int HOME      = 0;
    private final int FAVORITE  = 1;
    private final int MORE      = 2;
    private final int SETTINGS  = 3;

    @BindView(R.id.view_pager) public        ViewPager           viewPager;
    @BindView(R.id.tv_title)   public        TextView            tvTitle;

    public                              InstagramBottomBar  bottomBar;
    private                             ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] titles;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up views that
        // only exist once the layout is inflated, and a missing id makes bind throw.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        //popup permission
        askNotificationPermission();

        // setup ads
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));

        // init bottom bar
        bottomBar = new InstagramBottomBar(findViewById(R.id.InstagramBottomBar), this, this);

        // init view
        titles = new String[]{getString(R.string.home), getString(R.string.favorite),
                getString(R.string.more_app), getString(R.string.settings)};
        // Starts on the Home title, matching the pager's initial page 0 and the bottom bar's
        // apply(HOME) at the end of onCreate.
        tvTitle.setText(titles[HOME]);

        mFragments = new ArrayList<>();
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(FavoriteFragment.newInstance());
        mFragments.add(MoreAppFragment.newInstance());
        mFragments.add(SettingsFragment.newInstance());
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(), mFragments));
        // A limit of 4 is more than the three other pages, so the pager keeps all four fragments
        // alive instead of recreating them while swiping.
        viewPager.setOffscreenPageLimit(4);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Passes the new page index to the bottom bar so its selection follows swipes as
                // well as clicks.
                bottomBar.apply(position);
                // A popup ad is requested on every page change; both callbacks are empty, so the
                // page change neither waits on the ad nor reacts to it.
                AdsManager.getInstance().showPopup(new PopupAdsListener() {
                    @Override
                    public void OnClose() {

                    }

                    @Override
                    public void OnShowFail() {

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        // The community button is shown only when the config holds a fan page value; otherwise
        // GONE also removes its space from the layout.
        if (ConfigManager.getInstance().getFanpage() != null) {
            findViewById(R.id.btn_fb).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_fb).setVisibility(View.GONE);
        }

        // Must run after bottomBar is created above; the items are added and Home is applied
        // there.
        initBottomItems();
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires; the grant result is ignored.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),isGranted -> {}
            );

    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // An existing grant needs nothing, and the branch for when a rationale should be shown
            // is empty, so the request is launched only in the remaining case.
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // already granted
            } else if (shouldShowRequestPermissionRationale(android
                    .Manifest.permission.POST_NOTIFICATIONS)) {
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    @OnClick(R.id.btn_fb)
    public void community() {
        // Runs the fan page action through MenuUtil; it is reached from the debounced btn_fb
        // listener.
        MenuUtil.getInstance(this).fb();
    }

    @Override
    public void onBackPressed() {
        // Two stored flags choose the outcome. Example: on the first back press neither flag is
        // set, so first_time is stored and the activity finishes; on a later back press first_time
        // is true and the rating dialog appears instead. Once a review, a negative review or a
        // never-rate choice stores never_show_rate_app, back finishes directly from then on.
        if (SharedPreferenceUtil.getInstance().getBoolean("never_show_rate_app", false)) {
            finish();
        } else if (SharedPreferenceUtil.getInstance().getBoolean("first_time", false)) {
            new FiveStarsDialog(this,getResources().getString(R.string.email))
                    .setRateText(getResources().getString(R.string.rate_dialog_content))
                    .setTitle(getResources().getString(R.string.rate_dialog_title))
                    .setForceMode(true)
                    .setStarColor(Color.parseColor("#FFD600"))
                    .setReviewListener(new ReviewListener() {
                        @Override
                        public void onReview(int stars) {
                            LogDebug.i(TAG, "onReview");
                            SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                        }
                    })
                    .setNegativeReviewListener(new NegativeReviewListener() {
                        @Override
                        public void onNegativeReview(int stars) {
                            LogDebug.i(TAG, "onNegativeReview");
                            SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                        }
                    })
                    .setNeverRateAppListener(new NeverRateAppListener() {
                        @Override
                        public void OnNeverRateApp() {
                            SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                            LogDebug.i(TAG, "setNeverRateAppListener");
                        }
                    }).setNotNowListener(new NotNowListener() {
                        @Override
                        public void OnNotNowReview() {
                            // Only the not-now choice finishes the activity here; the other
                            // callbacks just store the flag and leave the activity open.
                            finish();
                        }
                    }).setUpperBound(4).showAfter(0);
        } else {
            SharedPreferenceUtil.getInstance().putBoolean("first_time", true);
            finish();
        }
    }

    private void initBottomItems() {

        BottomItem itemHome = new BottomItem(HOME, R.drawable.ic_home, R.drawable.ic_home, false);
        BottomItem itemFavorite = new BottomItem(FAVORITE, R.drawable.ic_favorite, R.drawable.ic_favorite, false);
        BottomItem itemMoreApp = new BottomItem(MORE, R.drawable.ic_more_app, R.drawable.ic_more_app, false);
        BottomItem itemSettings = new BottomItem(SETTINGS, R.drawable.ic_settings, R.drawable.ic_settings, true);

        // Items are added in page order Home, Favorite, More, Settings, matching mFragments and
        // titles.
        bottomBar.addBottomItem(itemHome);
        bottomBar.addBottomItem(itemFavorite);
        bottomBar.addBottomItem(itemMoreApp);
        bottomBar.addBottomItem(itemSettings);

        bottomBar.apply(HOME);
    }

    //click bottom Item
    @Override
    public void itemSelect(int position) {
        // Moves the pager and sets the matching title for positions 0 to 3; any other position
        // matches no case and changes nothing.
        switch (position) {
            case HOME:
                viewPager.setCurrentItem(HOME);
                tvTitle.setText(titles[HOME]);
                break;
            case FAVORITE:
                viewPager.setCurrentItem(FAVORITE);
                tvTitle.setText(titles[FAVORITE]);
                break;
            case MORE:
                viewPager.setCurrentItem(MORE);
                tvTitle.setText(titles[MORE]);
                break;
            case SETTINGS:
                viewPager.setCurrentItem(SETTINGS);
                tvTitle.setText(titles[SETTINGS]);
                break;
        }
    }

}
