/*
 * Shows one live wallpaper video full screen, downloading it on first view and playing it in a
 * loop once a local copy exists. onCreate reads the Photo from the intent and derives a fixed file
 * path under the app's files directory. onResume then either plays that file, or shows the
 * thumbnail and starts a download whose completion switches to the video. Whether that file exists
 * gates saving, sharing and playback, while the shared "mute" preference drives both the preview
 * player's volume and the wallpaper service's sound. Button handlers save a copy after a storage
 * permission check, share it through a content URI, toggle the favourite in the database and set
 * the video as the live wallpaper.
 */
package com.cylatia.kimetsulive.wallpaper.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.android.material.card.MaterialCardView;
import com.ramijemli.percentagechartview.PercentageChartView;
import com.ramijemli.percentagechartview.callback.AdaptiveColorProvider;
import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.ads.AdsManager;
import com.cylatia.kimetsulive.wallpaper.ads.callback.PopupAdsListener;
import com.cylatia.kimetsulive.wallpaper.db.DBHelper;
import com.cylatia.kimetsulive.wallpaper.model.Photo;
import com.cylatia.kimetsulive.wallpaper.protect.Protector;
import com.cylatia.kimetsulive.wallpaper.service.VideoLiveWallpaperService;
import com.cylatia.kimetsulive.wallpaper.task.LiveCopyFileTask;
import com.cylatia.kimetsulive.wallpaper.task.LiveCopyToCacheTask;
import com.cylatia.kimetsulive.wallpaper.util.FileSaver;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;
import com.cylatia.kimetsulive.wallpaper.util.SharedPreferenceUtil;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LivePhotoViewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.btn_like)
    public MaterialCardView btnLike;
    @BindView(R.id.img_like)
    public ImageView imgLike;
    @BindView(R.id.img_audio)
    public ImageView btnAudio;
    @BindView(R.id.video_view)
    public VideoView videoView;
    @BindView(R.id.imageView)
    public SubsamplingScaleImageView imageView;
    @BindView(R.id.prgBar)
    public PercentageChartView prgBar;

    private Context mContext;

    /**
     * Request code passed to EasyPermissions. The grant and denial callbacks do not check it, and
     * it is the only request code used in this activity.
     */
    private final int RC_WRITE_EXTERNAL_STORAGE_PERM = 1;

    /**
     * Replaced in onResume by the database record found by its thumbnail, so later favourite
     * toggles act on that record.
     */
    private Photo mPhoto;
    /**
     * Fixed local path of the video. Whether the file exists decides between playing and
     * downloading, and whether save and share may go ahead.
     */
    private File mSavePhoto;

    /**
     * Set only when the VideoView reports the video prepared; until then setVolume has no player
     * to apply to.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_photo_view);
        // Binding has to happen before any @BindView field is read, which starts in onResume.
        ButterKnife.bind(this);
        mContext = this;

        // The popup's callbacks are empty, so the screen carries on the same way whether or not an
        // ad shows.
        AdsManager.getInstance().showPopup(new PopupAdsListener() {
            @Override
            public void OnShowFail() {

            }

            @Override
            public void OnClose() {

            }
        });

        // Every later step reads mPhoto, so this activity needs a Photo under this key in its
        // launch intent.
        mPhoto = getIntent().getParcelableExtra("extra_photo");

        // Takes everything from the last dot onward, dot included: a path ending "clip.mp4" gives
        // ".mp4".
        String ext = mPhoto.getPath().substring(mPhoto.getPath().lastIndexOf("."));
        Protector.getInstance();
        // Local file name: base-36 SHA-256 of the remote path, followed by the extension part
        String hash;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(mPhoto.getPath().getBytes(Charset.forName("UTF-8")));
            hash = new BigInteger(1, digest).toString(36);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            hash = null;
        }
        String fileName = hash + ext;
        // The name depends only on the remote path, so the same video maps to the same file across
        // launches and a finished download is reused rather than fetched again.
        mSavePhoto = new File(getFilesDir() + "/lives/" + fileName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the downloader's pending downloads, such as the one started in onResume, so
        // their callbacks stop once this screen is gone.
        PRDownloader.cancelAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets only a player that is currently playing; onResume sets playback up again from the
        // file.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.reset();
            }
        }
    }

    @OnClick(R.id.btn_set_wallpaper)
    public void onBtnSetWallpaperClick() {
        // The wallpaper is set only after the task reports a successful copy; no other outcome is
        // handled here.
        new LiveCopyToCacheTask(this, new LiveCopyToCacheTask.CopyToCacheListener() {
            @Override
            public void OnCopySuccessful() {
                VideoLiveWallpaperService.setToWallPaper(mContext);
            }
        }).execute(mSavePhoto);
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClick() {
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        {
            // Write permission is requested only below API 33; from API 33 on, the save goes ahead
            // without any request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (EasyPermissions.hasPermissions(this, perm)) {
                    savePhoto();
                } else {    // Do not have permissions, request them now
                    // The answer comes back through onRequestPermissionsResult, which hands it to
                    // EasyPermissions and from there to onPermissionsGranted or
                    // onPermissionsDenied.
                    EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                            RC_WRITE_EXTERNAL_STORAGE_PERM, perm);
                }
            } else {
                savePhoto();
            }
        }


    }

    private void savePhoto() {
        // A missing file means the download has not finished yet, so the user is asked to wait and
        // nothing is saved.
        if (!mSavePhoto.exists()) {
            Toast.makeText(mContext, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog();
            // The timestamp becomes the saved file's name, on the 24-hour clock.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
            LogDebug.d(TAG, "save_gif: " + mSavePhoto.getAbsolutePath());

            // Nothing runs until execute is called below. Both the success and the failure
            // callback hide the progress dialog shown above.
            FileSaver gifSaver = new FileSaver(mContext, mSavePhoto, "Kimetsu-Wallpaper", dateFormat.format(new Date()), new FileSaver.GifSaverListener() {
                @Override
                public void onSaveSuccess(final String filePath) {
                    {
                        // Waits one second, then hides the dialog, reports the folder that holds
                        // the saved file and offers a popup ad.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                Toast.makeText(mContext, getString(R.string.save_success) + new File(filePath).getParent(), Toast.LENGTH_LONG).show();
                                AdsManager.getInstance().showPopup(new PopupAdsListener() {
                                    @Override
                                    public void OnShowFail() {

                                    }

                                    @Override
                                    public void OnClose() {

                                    }
                                });
                            }
                        }, 1000);

                    }
                }

                @Override
                public void onSaveFail(String errorMsg, String error) {
                    hideProgressDialog();
                    // Only errorMsg is appended to the failure text; the second error string is
                    // not shown.
                    Toast.makeText(mContext, getString(R.string.save_fail) + errorMsg, Toast.LENGTH_LONG).show();
                }
            });

            gifSaver.execute();
        }
    }

    @OnClick(R.id.img_share)
    public void onBtnShareClick() {
        sharePhoto();
    }

    @OnClick(R.id.btn_tool_back)
    public void onBtnBackClick() {
        finish();
    }

    @OnClick(R.id.img_audio)
    public void onBtnAudioClick() {
        // Flips the stored flag. It is written before setVolume runs because setVolume reads the
        // flag back from preferences.
        boolean mute = SharedPreferenceUtil.getInstance().getBoolean("mute");
        if (mute) {
            btnAudio.setImageResource(R.drawable.ic_feature_audio);
            SharedPreferenceUtil.getInstance().putBoolean("mute", false);
            setVolume();
            // The wallpaper service is told as well, so the preview and the live wallpaper follow
            // the same mute setting.
            VideoLiveWallpaperService.unmuteMusic(mContext);
        } else {
            btnAudio.setImageResource(R.drawable.ic_feature_mute);
            SharedPreferenceUtil.getInstance().putBoolean("mute", true);
            setVolume();
            VideoLiveWallpaperService.muteMusic(mContext);
        }
    }

    /**
     * Maps the mute flag to a player gain on a log scale: gain = 1 - log(100 - volume) / log(100),
     * with the log taken as 0 when attenuation is 0. Muted gives volume 0, attenuation 100 and
     * gain 1 - 1 = 0; unmuted gives attenuation 0 and gain 1.
     */
    private void setVolume() {
        boolean mute = SharedPreferenceUtil.getInstance().getBoolean("mute");
        int volume = mute ? 0 : 100;
        int attenuation = 100 - volume;
        final float gain = (float) (1 - (attenuation > 0 ? Math.log(attenuation) : 0) / Math.log(100));
        LogDebug.d(TAG, "setVolume: " + gain);
        // Any exception from the player is swallowed, leaving the volume as it was.
        try {
            if (mMediaPlayer != null) {
                LogDebug.d(TAG, "setVolume: " + gain);
                mMediaPlayer.setVolume(gain, gain);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Reached once the user grants storage access, so the save continues from where
        // onBtnSaveClick stopped.
        savePhoto();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the app settings screen; an ordinary denial just drops the
        // save.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw result on so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Setup ColorProvider for PercentageChartView
     */
    private void setupColorProvider() {
        // The colours for four progress bands are parsed once and captured by the provider below.
        final int one = Color.parseColor("#F44336");
        final int two = Color.parseColor("#FFEA00");
        final int three = Color.parseColor("#03A9F4");
        final int four = Color.parseColor("#00E676");
        final AdaptiveColorProvider colorProvider = new AdaptiveColorProvider() {

            @Override
            public int provideTextColor(float progress) {
                return provideProgressColor(progress);
            }

            @Override
            public int provideProgressColor(float progress) {
                // Each band includes its upper bound: 25 gives the first colour, 25.5 the second,
                // 75 the third, and anything above 75 the fourth.
                if (progress <= 25)
                    return one;
                else if (progress <= 50)
                    return two;
                else if (progress <= 75)
                    return three;
                else return four;
            }

            @Override
            public int provideBackgroundColor(float progress) {
                // Both backgrounds are the current progress colour blended toward black, 80% here
                // and 50% for the bar, so they change band together with the progress colour.
                return ColorUtils.blendARGB(provideProgressColor(progress), Color.BLACK, 0.8f);
            }

            @Override
            public int provideBackgroundBarColor(float progress) {
                return ColorUtils.blendARGB(provideProgressColor(progress), Color.BLACK, 0.5f);
            }
        };

        prgBar.setAdaptiveColorProvider(colorProvider);
    }

    private void sharePhoto() {
        // As with saving, nothing is shared until the download has produced the file.
        if (!mSavePhoto.exists()) {
            Toast.makeText(mContext, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog();
            LiveCopyFileTask liveCopyFileTask = new LiveCopyFileTask(mContext, mSavePhoto, new LiveCopyFileTask.OnCopyFileListener() {
                @Override
                public void OnCopyFileSuccess(final String outputPath) {
                    // The dialog is hidden as soon as the copy reports back, and the share sheet
                    // opens two seconds later.
                    hideProgressDialog();
                    // A failed copy gives no path, and there is nothing to share.
                    if (outputPath == null) {
                        return;
                    }
                    {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                // Grants the chosen app read access to the content URI so that it
                                // can open the file.
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // FileProvider serves the copied file as a content URI, which
                                // works only if the file lies in a directory its configuration
                                // shares.
                                Uri contentUri = FileProvider.getUriForFile(mContext, "com.cylatia.kimetsulive.wallpaper", new File(outputPath));
                                intent.setType("video/*");
                                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                mContext.startActivity(Intent.createChooser(intent, ""));
                                AdsManager.getInstance().showPopup(new PopupAdsListener() {
                                    @Override
                                    public void OnShowFail() {

                                    }

                                    @Override
                                    public void OnClose() {

                                    }
                                });
                                hideProgressDialog();
                            }
                        }, 2000);

                    }
                }
            });
            liveCopyFileTask.execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so the favourite checks and toggles below use the stored record.
        mPhoto = DBHelper.getInstance().getPhotoByThumb(mPhoto.getThumbnail());
        setupColorProvider();

        // The icon reflects the favourite state currently in the database.
        if (DBHelper.getInstance().isFavourite(mPhoto.getThumbnail())) {
            imgLike.setImageResource(R.drawable.ic_feature_like);
        } else {
            imgLike.setImageResource(R.drawable.ic_feature_not_like_black);
        }

        // Set here rather than through the binder, and replaced on each resume. Each click asks
        // the database for the current state instead of caching it, so the icon and the table stay
        // matched.
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DBHelper.getInstance().isFavourite(mPhoto.getThumbnail())) {
                    imgLike.setImageResource(R.drawable.ic_feature_not_like_black);
                    DBHelper.getInstance().removeFavourite(mPhoto);
                } else {
                    imgLike.setImageResource(R.drawable.ic_feature_like);
                    DBHelper.getInstance().insertFavourite(mPhoto);
                }
            }
        });

        // Restores the icon for the stored mute flag. setVolume here affects only a player kept
        // from an earlier preparation.
        boolean mute = SharedPreferenceUtil.getInstance().getBoolean("mute");
        if (mute) {
            btnAudio.setImageResource(R.drawable.ic_feature_mute);

            setVolume();
        } else {
            btnAudio.setImageResource(R.drawable.ic_feature_audio);
            setVolume();
        }

        // A file already on disk is played at once; otherwise the thumbnail is shown while the
        // video downloads.
        if (mSavePhoto.exists()) {
            LogDebug.i(TAG, "photo_exist");
            imageView.setVisibility(View.GONE);
            prgBar.setVisibility(View.GONE);
            videoView.setVideoPath(mSavePhoto.getAbsolutePath());
            videoView.requestFocus();
            // After the first full play, looping is turned on and playback restarted, so the video
            // repeats from then on.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.setLooping(true);
                    mp.start();
                }
            });

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Kept so that setVolume and onPause can reach the player the VideoView
                    // created.
                    mMediaPlayer = mp;
                    setVolume();
                    float vh = mp.getVideoHeight();
                    float vw = mp.getVideoWidth();
                    // r is the video's aspect ratio divided by the view's. A 1080x1920 video
                    // (0.5625) in a 1080x2160 view (0.5) gives r = 1.125, so the view is stretched
                    // 1.125 times horizontally. A ratio below 1 stretches it vertically by 1/r
                    // instead.
                    float r = vw / vh / ((float) videoView.getWidth() / videoView.getHeight());
                    if (r >= 1) {
                        videoView.setScaleX(r);
                    } else {
                        videoView.setScaleY(1 / r);
                    }
                }
            });

            videoView.start();
        } else {
            LogDebug.i(TAG, "download_photo");
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // The thumbnail is loaded as a bitmap into the zoomable image view as a placeholder
            // during the download. The view allows zoom up to 16x and uses center-crop at its
            // minimum scale.
            Glide.with(this).asBitmap().load(mPhoto.getThumbnail()).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    imageView.setMaxScale(16);
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    imageView.setImage(ImageSource.bitmap(resource));
                }
            });

            LogDebug.i(TAG, "local_: " + getFilesDir() + "/lives");
            LogDebug.i(TAG, "hash_: " + mPhoto.getPath() + " " + mSavePhoto.getName());

            // Writes to the same directory and name as mSavePhoto, so later exists checks find the
            // finished file.
            PRDownloader.download(mPhoto.getPath(), getFilesDir() + "/lives", mSavePhoto.getName())
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // Whole-number percent by long division: 512 of 2048 bytes gives 25.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            try {
                                if (prgBar != null) {
                                    prgBar.setProgress(progressPercent, false);
                                }

                            } catch (Exception ex) {

                            }

                        }
                    })

                    .start(new OnDownloadListener() {

                        @Override
                        public void onDownloadComplete() {
                            // Waits one second, then plays the new file with the same setup as the
                            // branch for an existing file above.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setVisibility(View.GONE);
                                    prgBar.setVisibility(View.GONE);
                                    videoView.setVideoPath(mSavePhoto.getAbsolutePath());
                                    videoView.requestFocus();
                                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            mp.setLooping(true);
                                            mp.start();
                                        }
                                    });

                                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            mMediaPlayer = mp;
                                            setVolume();
                                            float vh = mp.getVideoHeight();
                                            float vw = mp.getVideoWidth();
                                            float r = vw / vh / ((float) videoView.getWidth() / videoView.getHeight());
                                            if (r >= 1) {
                                                videoView.setScaleX(r);
                                            } else {
                                                videoView.setScaleY(1 / r);
                                            }
                                        }
                                    });

                                    videoView.start();
                                }
                            }, 1000);
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // A failed download only shows a message; the thumbnail and the
                            // progress chart stay on screen.
                            Toast.makeText(mContext, getString(R.string.download_fail), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
}
