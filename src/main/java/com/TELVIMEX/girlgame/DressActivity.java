/*
 * Runs the dress-up screen: it loads the clothing categories for the chosen asset folder, restores
 * or applies the outfit for the chosen background, lets the user swap items, and can lay a
 * particle animation over the scene. Each category's chosen item is shown in one of two ImageViews
 * whose ids are looked up by the category name. Its 1-based index is stored per background, so
 * dressGirl can rebuild the outfit on the next visit. initPs builds a new particle LayerManager
 * whenever the particle set or behavior changes and hands it to the LiveWallpaperView. The outfit
 * or the whole scene is rendered to a bitmap and saved through saveAsyncTask, then shared or set
 * as a static wallpaper; alternatively the settings are stored in preferences for
 * MyWallpaperService.
 */
package com.TELVIMEX.girlgame;

import Adapters.DataAdapter;
import Adapters.GirlOptionsAdapter;
import Adapters.behavior_adapters;
import Adapters.optionItemsAdapter;
import Adapters.particles_adapters;

import Callbacks.UCallback;
import Callbacks.onClickCallback;
import Callbacks.onClickCallback2;
import Callbacks.onResult;

import Models.GirlOption;
import Models.optionItem;

import UEnginePackage.Models.range;
import UEnginePackage.Utils.AppConfig;
import UEnginePackage.Views.LiveWallpaperView;
import UEnginePackage.layers.LayerManager;
import UEnginePackage.layers.ParticleSystem;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import utils.AdsLoader;
import utils.AssetsLoader;
import utils.DialogHelper;
import utils.Uscreen;
import utils.prefloader;
import utils.saveAsyncTask;

public class DressActivity extends AppCompatActivity {
    ImageView background;
    LiveWallpaperView liveWallpaperView;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    RecyclerView recyclerView3;
    RecyclerView recyclerView4;
    /**
     * Clothing categories returned by DataAdapter; null until loading succeeds, so the methods
     * that walk it depend on the load callback having run.
     */
    List<GirlOption> gp;
    /**
     * Background file name from the intent; used to load the image from assets/bgs and as the
     * prefix of every outfit preference key, so each background keeps its own outfit.
     */
    String bg;
    /**
     * Asset folder name from the intent, passed to the item loader, the particle listing and the
     * particle loader, and stored for the wallpaper service.
     */
    String res;
    /**
     * Current particle scene; initPs builds a new instance on every call and stopAnimation empties
     * it.
     */
    LayerManager layerManager;
    View donePannel;
    ImageView reset;
    SoundPool soundPool;
    int soundId;
    /**
     * Path of the last image written by saveAsyncTask, handed on to share or setStaticWallpaper.
     */
    String savedImagePath = "";
    ImageView animation;
    boolean animationEnabled = false;
    /**
     * Indices of the last chosen behavior and particle set; both start at 0, so enabling the
     * animation before choosing anything uses the first entry of each list.
     */
    int bahviorPos;
    int particlesPos;
    /**
     * Deferred action to rerun once storage permission is granted; extractImageAndBg sets it and
     * onResume runs it.
     */
    onResult permissionEnabledCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read without a null check, so the activity must be started with a Bundle
        // holding bg and res.
        bg = getIntent().getExtras().getString("bg");
        res = getIntent().getExtras().getString("res");

        setContentView(R.layout.activity_dress);
        background = findViewById(R.id.bg);
        liveWallpaperView = findViewById(R.id.liveWallpaperView);
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView3 = findViewById(R.id.recyclerView3);
        recyclerView4 = findViewById(R.id.recyclerView4);
        reset = findViewById(R.id.reset);
        animation = findViewById(R.id.animation);
        donePannel = findViewById(R.id.donePannel);
        buttonsPanel2 = findViewById(R.id.buttonsPanel2);
        buttonsPanel = findViewById(R.id.buttonsPanel);
        reset.setOnClickListener(v -> reset());
        // One stream is enough because only the camera sound is loaded; the returned id is what
        // playSound plays later.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, R.raw.camera_sound, 1);

        // setAsWallpaper runs from the UCallback given to AdsLoader.showInter rather than directly
        // from the click.
        findViewById(R.id.setAsWallpaper).setOnClickListener(v -> {
            AdsLoader.showInter(new UCallback() {
                @Override
                public void onClick(Object data) {
                    setAsWallpaper();

                }
            });
        });
        
        // gp must be filled before dressGirl and showLeftItemss run, since both read it; on
        // failure gp stays null and reset ignores clicks.
        DataAdapter.newInstance().loadItems(new onResult() {
            @Override
            public void onResult(Object data) {
                Log.e("tag1", "data loaded");
                gp = (List<GirlOption>) data;
                dressGirl();
                showLeftItemss();

            }

            @Override
            public void onFaild(int n) {

                Log.e("tag1", "data faild " + n);

            }
        }, res);
        // Sharing captures the whole scene with its background, not just the girl.
        findViewById(R.id.share).setOnClickListener(v -> {
            extractImageAndBg(true, false);

        });

        // Each arrow scrolls its list by half the screen height, upward with a negative offset;
        // with Uscreen.height of 2000, one tap moves 1000 pixels.
        findViewById(R.id.up1).setOnClickListener(v -> {

            recyclerView1.smoothScrollBy(0, (-Uscreen.height / 2));

        });
        findViewById(R.id.up2).setOnClickListener(v -> {

            recyclerView2.smoothScrollBy(0, (-Uscreen.height / 2));

        });
        findViewById(R.id.up3).setOnClickListener(v -> {

            recyclerView3.smoothScrollBy(0, (-Uscreen.height / 2));

        });
        findViewById(R.id.up4).setOnClickListener(v -> {

            recyclerView4.smoothScrollBy(0, (-Uscreen.height / 2));

        });
        ///////////////////////////////////down

        findViewById(R.id.down1).setOnClickListener(v -> {
            recyclerView1.smoothScrollBy(0, (Uscreen.height / 2));
        });
        findViewById(R.id.down2).setOnClickListener(v -> {
            recyclerView2.smoothScrollBy(0, (Uscreen.height / 2));

        });
        findViewById(R.id.down3).setOnClickListener(v -> {

            recyclerView3.smoothScrollBy(0, (Uscreen.height / 2));

        });
        findViewById(R.id.down4).setOnClickListener(v -> {

            recyclerView4.smoothScrollBy(0, (Uscreen.height / 2));

        });

        // The flag flips first, so by the time initPs runs it is already true and initPs leaves
        // the icon alone; updateAnimationIcon then shows the new state.
        animation.setOnClickListener(v -> {
            animationEnabled = !animationEnabled;
            if (animationEnabled) {
                startAnimation();
            } else {
                stopAnimation();
            }
            updateAnimationIcon();
        });
        updateAnimationIcon();

        // The background is loaded by file name from the app's assets/bgs folder.
        Glide.with(this).load(Uri.parse("file:///android_asset/bgs/" + bg)).into(background);
        findViewById(R.id.back).setOnClickListener(v -> {
            onBackPressed();
        });
        // Returns from the post-capture panel to the editing buttons; the particles stop but
        // animationEnabled keeps its value, so the icon still shows the user's toggle.
        findViewById(R.id.back2).setOnClickListener(v -> {
            buttonsPanel.setVisibility(View.VISIBLE);
            buttonsPanel2.setVisibility(View.GONE);
            if (animationEnabled) {
                stopAnimation();
            }

        });
        findViewById(R.id.done).setOnClickListener(v -> {
            extractImage();

        });
        // The post-capture panel starts hidden; extractImage reveals it after a successful save.
        buttonsPanel2.setVisibility(View.GONE);

        // The particle and behavior lists do not depend on gp, so they are filled right away,
        // unlike the clothing lists.
        fillParticles();
        fillBehaviors();
        initButtons();
    }

    private void reset() {
        // Without items (loading failed) there is nothing to reset.
        if (gp != null) {
            dressDefaultOptions(true);
        }
    }

    private void updateAnimationIcon() {
        if (animationEnabled) {
            Glide.with(this).load(R.drawable.animation_on).into(animation);

        } else {

            Glide.with(this).load(R.drawable.animation_off).into(animation);
        }

    }

    /**
     * Rebuilds the scene from the last chosen particle set and behavior.
     */
    void startAnimation() {

        initPs(particlesPos, bahviorPos);

    }

    /**
     * The null check covers the case where no particle scene has been built yet.
     */
    void stopAnimation() {
        if (layerManager != null) layerManager.destroyAll();
    }

    //---------particles
    void fillParticles() {
        recyclerView3.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports the clicked position as an Object, which is cast to int to pick the
        // particle set.
        recyclerView3.setAdapter(new particles_adapters(AppConfig.listAssetsParticles(res), o -> {
            setparticles((int) o);
        }));
    }

    void fillBehaviors() {
        recyclerView4.setLayoutManager(new LinearLayoutManager(this));
        // The clicked position selects the entry of AppConfig.listBehaviors that initPs applies.
        recyclerView4.setAdapter(new behavior_adapters(AppConfig.listBehaviors(), o -> {
            setBehavior((int) o);
        }));
    }

    /**
     * A new particle set keeps the current behavior, and setBehavior likewise keeps the current
     * particle set, so choices from the two lists combine.
     */
    private void setparticles(int n) {
        initPs(n, bahviorPos);

    }

    private void setBehavior(int n) {

        initPs(particlesPos, n);

    }

    /**
     * Builds a new particle scene from a particle set and a behavior and shows it. Picking from
     * either list turns the animation on and updates the icon, so the flag matches what is on
     * screen.
     */
    void initPs(int particles, int behavior) {
        if (!animationEnabled) {
            animationEnabled = true;
            updateAnimationIcon();
        }

        // Positions are stored first so startAnimation can rebuild the same scene later.
        this.bahviorPos = behavior;
        this.particlesPos = particles;
        layerManager = AssetsLoader.getParticlesSimple(particles, res);
        // The bounds come from the screen, so particles are kept on screen once moveInsideBounds
        // is set below.
        layerManager.setBound(Uscreen.getBound(DressActivity.this));
        ParticleSystem ps = layerManager.getParticleSystem();
        if (ps != null) {
            // A spawner that already has a size range gets it replaced by range(0.09, 0.05); a
            // spawner without one is left as loaded.
            if (ps.getSpawner().particlesize != null) {
                layerManager.getParticleSystem().getSpawner().particlesize = new range(0.09, 0.05);
            }


            // The behavior is applied before the scene reaches the view; speed, size, count and
            // the bounds flags are set afterwards on the same particle system.
            DialogHelper.setlayerComponants(AppConfig.listBehaviors().get(behavior), layerManager);
        }
        liveWallpaperView.setLayerManager(layerManager);

        if (ps != null) {
            // Each scene gets 50 particles, with speed scaled by 1.2 and size left at 1.
            layerManager.getParticleSystem().setSpeedFactore(1.2f);
            layerManager.getParticleSystem().setSizeFactore(1f);
            layerManager.getParticleSystem().setParticleCount(50);
            layerManager.getParticleSystem().checkInsideBoundByPS = true;
            layerManager.getParticleSystem().moveInsideBounds = true;
        }


    }

    /**
     * Renders a view into an ARGB_8888 bitmap at its on-screen size and shrinks it when the view
     * is taller than 1300 pixels. In the scaling call 1300 is the target height and imageHeight is
     * the target width, which keeps the aspect ratio.
     */
    Bitmap getBitmapFromView(View v) {
        Uscreen.Init(this);
        int imageWidth = 1300;
        float ratio = v.getWidth() / (float) v.getHeight();
        int imageHeight = (int) (imageWidth * ratio);

        Log.e("tag1", "extract image width " + imageHeight);

        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Lays the view out at its current bounds before drawing it onto the canvas.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(canvas);
        // For a 1080 by 2340 view, ratio is about 0.4615 and imageHeight is 600, so the bitmap
        // becomes 600 wide by 1300 tall; a view at most 1300 tall is returned unscaled.
        if (imageWidth < v.getHeight()) {
            returnedBitmap = Bitmap.createScaledBitmap(returnedBitmap, imageHeight, imageWidth, true);
        }
        return returnedBitmap;
    }


    /**
     * Captures only the girl holder for the done flow and shows the post-capture panel once the
     * save succeeds.
     */
    private void extractImage() {

        Bitmap bitmap = getBitmapFromView(findViewById(R.id.girlHolder));

        new saveAsyncTask(bitmap, new utils.UCallback() {
            @Override
            public void onDataReady(Object res) {
                // Flash effect: the overlay jumps to 0.8 alpha and fades to 0 in 150 ms.
                findViewById(R.id.screenshot).setAlpha(0.8f);
                findViewById(R.id.screenshot).animate().alpha(0F).setDuration(150).start();
                savedImagePath = (String) res;
                buttonsPanel.setVisibility(View.GONE);
                // The particles start even if the toggle was off, because initPs sets
                // animationEnabled.
                startAnimation();
                playSound();
                // The second panel appears 1000 ms after the save and fades in over 300 ms after a
                // further 100 ms delay; its alpha is set to zero first so the fade starts from
                // invisible.
                buttonsPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonsPanel2.setAlpha(0);
                        buttonsPanel2.setVisibility(View.VISIBLE);
                        buttonsPanel2.clearAnimation();
                        buttonsPanel2.animate().alpha(1).setDuration(300).setStartDelay(100).start();
                    }
                }, 1000);

            }

            @Override
            public void onFaild(int e) {
                Toast.makeText(DressActivity.this, "Something went wrong , try again", Toast.LENGTH_SHORT).show();

            }
        }, DressActivity.this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns from the permission prompt with a storage permission granted, the
        // pending capture is retried; the callback clears itself, so later resumes do nothing.
        if (checkPermissions()) {
            if (permissionEnabledCallback != null) {
                permissionEnabledCallback.onResult("");
            }
        }

    }

    /**
     * Captures the full scene, saves it, and then shares it or sets it as a static wallpaper;
     * share wins if both flags are true. Without storage permission it stores a retry in
     * permissionEnabledCallback, requests permission and returns without capturing.
     */
    private void extractImageAndBg(boolean share, boolean setAsWallpaper) {
        if (!checkPermissions()) {
            permissionEnabledCallback = new onResult() {
                @Override
                public void onResult(Object data) {
                    extractImageAndBg(share, setAsWallpaper);
                    permissionEnabledCallback = null;
                }

                @Override
                public void onFaild(int e) {

                }
            };
            askPermissions();
            return;
        }
        View sharing = findViewById(R.id.scene);

        // The particle view is hidden during capture so the saved image shows only the background
        // and outfit, then it is shown again right away.
        liveWallpaperView.setVisibility(View.GONE);

        Bitmap bitmap = getBitmapFromView(sharing);
        liveWallpaperView.setVisibility(View.VISIBLE);
        new saveAsyncTask(bitmap, new utils.UCallback() {
            @Override
            public void onDataReady(Object res) {
                savedImagePath = (String) res;

                if (share) {
                    share(savedImagePath);
                } else if (setAsWallpaper) {
                    setStaticWallpaper(savedImagePath);

                }
            }

            @Override
            public void onFaild(int e) {
                Toast.makeText(DressActivity.this, "Something went wrong , try again", Toast.LENGTH_SHORT).show();

            }
        }, this, true);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the loaded sound; setting the field to null marks the pool as gone.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Pairs haptic feedback with the camera sound, played at full left and right volume with
     * priority 0, no loop and normal rate.
     */
    private void playSound() {
        vibrate();
        soundPool.play(soundId, 1, 1, 0, 0, 1);

    }

    /**
     * Asks the system media scanner to index the file so it shows up in gallery apps; the
     * completion listener does nothing and any exception is only printed.
     */
    private void scanGallery(String cameraFilePath) {

        try {
            MediaScannerConnection.scanFile(App.app, new String[]{cameraFilePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-------------left
    //--------------dress
    void showLeftItemss() {
        // Categories go in the first list; clicking one fills the second list with its items.
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        recyclerView1.setAdapter(new GirlOptionsAdapter(gp, new onClickCallback() {
            @Override
            public void onClick(Object data) {
                showItems((GirlOption) data);
            }
        }));
        // The first category is shown at start, so gp must not be empty here.
        showItems(gp.get(0));
    }

    void showItems(GirlOption s) {
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(new optionItemsAdapter(s, new onClickCallback2() {
            @Override
            public void onClick(Object data, Object originData) {

                // A click passes the tapped item and its category; the category's current
                // selection is passed as the old item.
                applyOption(((GirlOption) originData), (optionItem) data, ((GirlOption) originData).getSelected());
            }
        }));
    }


    /**
     * Restores the outfit saved for this background. The marker key pref_ plus bg reads 0 until
     * defaults have been applied once. After that, each category key holds the 1-based index of
     * its item, with 0 meaning none, so a stored 3 dresses item index 2.
     */
    private void dressGirl() {
        int lastPref = prefloader.LoadPref("pref_" + bg);
        if (lastPref == 0) {
            dressDefaultOptions(false);
            return;
        }
        for (int i = 0; i < gp.size(); i++) {
            int savedIndex = prefloader.LoadPref("pref_" + bg + gp.get(i).name);
            Log.e("pref", "");
            if (savedIndex == 0) {
                continue;
            }
            dressOption(gp.get(i), savedIndex - 1);
        }
    }

    /**
     * Marks the background as set up and applies item 0 of every applyByDefault category. When
     * save is true, as on reset, it also clears the other categories that have a selection. An
     * applyByDefault category already wearing item 0 stays unchanged, because applyOption ignores
     * a repeat tap on such a category.
     */
    private void dressDefaultOptions(boolean save) {
        prefloader.SavePref("pref_" + bg, "1");
        for (int i = 0; i < gp.size(); i++) {
            if (gp.get(i).applyByDefault) {
                dressOption(gp.get(i), 0);
            } else {
                if (save) {
                    if (gp.get(i).getSelected() != null) {
                        clearOptionView(gp.get(i).name);
                        clearView(gp.get(i).name);
                    }
                }
            }
        }
    }

    /**
     * A negative index picks a random item; the chosen item is applied with no old item.
     */
    private void dressOption(GirlOption option, int itemIndex) {
        List<optionItem> items = option.items;
        if (itemIndex < 0) {
            itemIndex = (int) (Math.random() * option.items.size());
        }
        applyOption(option, items.get(itemIndex), null);

    }

    /**
     * Shows newoptionItem in its category's view and keeps the selection and the stored preference
     * in step. Tapping the selected item again removes it, unless the category is applyByDefault,
     * where a repeat changes nothing.
     */
    void applyOption(GirlOption option, optionItem newoptionItem, optionItem oldoptionItem) {
        String optionItemname = option.name; //the view the item is shown in
        String viewname = option.name + "2";  //the other view, which gets cleared

        //---------check if the option clicked has _p2 in its name then we need to swap the !view! and optionItems name
        if (newoptionItem.name.indexOf("_p2") > -1) {
            viewname = option.name;
            optionItemname = option.name + "2";
        }

        //------------------clear the view of the other place (_p1 or _p2)
        clearView(viewname);

        if (optionItemname.contains("Dress")) {
            //so we need to clear top and bottom
            clearOptionView("Top");
            clearOptionView("Bottom");
        }

        // The ImageView is found by its resource id name, so optionItemname must match a view id
        // in the layout.
        ImageView optionView = findViewById(getResources().getIdentifier(optionItemname, "id", getPackageName()));

        //if ITS the same just 2 times press and it is not apply by default we will reset it
        if (option.getSelected() == newoptionItem && !option.applyByDefault) {
            Log.e("tag1", "old one is " + option.getSelected().name);
            prefloader.SavePref("pref_" + bg + option.name, "0");
        }

        Log.e("tag1", "new one is " + newoptionItem.name);

        if (option.getSelected() != newoptionItem) {
            Log.e("tag1", "item will be applied " + option.name);
            //-------save the applied item's index (1-based) in shared pref


            prefloader.SavePref("pref_" + bg + option.name,  (option.items.indexOf(newoptionItem) + 1) + "");

            Glide.with(this).load(Uri.parse(newoptionItem.getPath())).skipMemoryCache(true).transition(DrawableTransitionOptions.withCrossFade()).into(optionView);
            option.setSelected(newoptionItem);
        } else if (!option.applyByDefault) {

            Log.e("tag1", "item will be reset " + option.name);
            //to reset it if it alreddy applied
            optionView.setImageBitmap(null);
            option.setSelected(null);

        }
        if (optionItemname.contains("Top")) {
            //so if we set top ,if the dress is set we want to clear dress and set bottom if not set

            if (getGirlOptionByName("Dress").getSelected() != null) {
                clearOptionView("Dress");
                applyOptionIfNotAplied("Bottom");


            }

        } else if (optionItemname.contains("Bottom")) {
            //so if we set bottom ,if the dress is set we want to clear dress and set top if not set

            if (getGirlOptionByName("Dress").getSelected() != null) {
                clearOptionView("Dress");
                applyOptionIfNotAplied("Top");

            }

        }


    }

    /**
     * Drops a category's selection, empties both of its views and stores 0 so it stays empty after
     * a restart; unknown names are ignored.
     */
    private void clearOptionView(String name) {
        GirlOption goption = getGirlOptionByName(name);
        if (goption != null) {
            Log.e("tag1", "clearOptionView " + name);
            goption.setSelected(null);
            clearView(name);
            clearView(name + "2");
            prefloader.SavePref("pref_" + bg + goption.name, "0");

        }
    }

    /**
     * When no view matches the name, the call does nothing.
     */
    void clearView(String viewname) {
        ImageView optionPlace = findViewById(getResources().getIdentifier(viewname, "id", getPackageName()));
        if (optionPlace != null) {

            optionPlace.setImageBitmap(null);


        }

    }

    /**
     * Linear search by name that returns the first match, or null when none matches.
     */
    GirlOption getGirlOptionByName(String name) {
        for (int i = 0; i < gp.size(); i++) {
            if (gp.get(i).name == name || gp.get(i).name.equals(name)) {
                return gp.get(i);
            }
        }
        return null;
    }

    /**
     * Applies the first item of the named category only when nothing is selected there; unknown
     * names are ignored.
     */
    void applyOptionIfNotAplied(String name) {
        GirlOption goption = getGirlOptionByName(name);
        if (goption == null) {
            return;
        }

        if (goption.getSelected() == null) {
            applyOption(goption, goption.items.get(0), null);
        }

    }

    /**
     * Shares the saved image as a FileProvider content URI through a chooser; if the file is
     * missing, a toast is shown and no chooser opens.
     */
    private void share(String imagePath) {
        File file = new File(imagePath);
        if (!file.exists()) {
            Toast.makeText(DressActivity.this, "could not find image to share", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("tag1", "sharing file " + imagePath);
        Uri uri = FileProvider.getUriForFile(App.app, "princess.dress.up.game.for.girls", file);

        Intent i_share = new Intent(Intent.ACTION_SEND);
        i_share.setType("image/*");
        i_share.putExtra(Intent.EXTRA_STREAM, uri);
        i_share.putExtra(Intent.EXTRA_TEXT, "get the app here https://play.google.com/store/apps/details?id=" + getPackageName());
        i_share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser is started from the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK on the intent that is started.
            i_share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooserIntent = Intent.createChooser(i_share, "Share Image using");
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.app.startActivity(chooserIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(App.app, "No application found to open this file.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Stores the current particle set, behavior, asset folder, effect flag and background path in
     * preferences, then opens the system live wallpaper preview for MyWallpaperService.
     */
    void setAsWallpaper() {
        String bg = getIntent().getExtras().getString("bg");
        prefloader.SavePref("particles", particlesPos + "");
        // The wallpaper key takes whatever wallpapertemp holds; this class does not set that key.
        prefloader.SavePref("wallpaper", prefloader.LoadPrefString("wallpapertemp"));
        prefloader.SavePref("behaviors", bahviorPos + "");
        prefloader.SavePref("folder", res + "");
        prefloader.SavePref("effect", animationEnabled ? "1" : "0");
        // The path is stored with the same bgs/ prefix used to load the background here.
        prefloader.SavePref("bg", "bgs/" + bg);
        try {
            ComponentName cn = new ComponentName(this, MyWallpaperService.class);
            Intent intent = new Intent();
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cn);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            Log.e("tag1", "cat set live wallpaper " + e.getMessage());
            extractImageAndBg(false, true);
        }

    }

    //-------------permissions
    boolean checkPermissions() {
        // Returns true when either storage permission is granted.
        return ContextCompat.checkSelfPermission(DressActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(DressActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    void askPermissions() {
        // The grant is detected in onResume rather than through a permission result callback.
        ActivityCompat.requestPermissions(DressActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

    }

    /**
     * Decodes the saved file and sets it as the system wallpaper; try-with-resources closes both
     * streams, and an IOException only shows a toast.
     */
    private void setStaticWallpaper(String savedImagePath) {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        Log.e("tag1", "setting static wallpaper");
        try (FileInputStream inputStream = new FileInputStream(new File(savedImagePath));
             BufferedInputStream buffBuf = new BufferedInputStream(inputStream)) {
            Bitmap myImage = BitmapFactory.decodeStream(buffBuf);
            myWallpaperManager.setBitmap(myImage);
            Log.e("tag1", "static wallpaper set");
            Toast.makeText(DressActivity.this, "wallpaper set successfully", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            Log.e("tag1", "error while seting wallpaper");
            e.printStackTrace();
            Toast.makeText(DressActivity.this, "Cant set Wallpaper", Toast.LENGTH_SHORT).show();

        }
    }

    //buttons
    ImageView back;
    ImageView back2;
    ImageView rateus;
    ImageView up1;
    ImageView up2;
    ImageView up3;
    ImageView up4;
    ImageView down1;
    ImageView down2;
    ImageView down3;
    ImageView down4;
    ImageView setAsWallpaper;
    ImageView done;
    ImageView share;
    View buttonsPanel;
    View buttonsPanel2;

    void setupButtons() {

    }

    /**
     * Looks up the button views and loads each drawable into them with Glide; reset was already
     * found in onCreate, which also set every click handler except rate us.
     */
    void initButtons() {
        back = findViewById(R.id.back);
        rateus = findViewById(R.id.rate_us);
        back2 = findViewById(R.id.back2);
        up1 = findViewById(R.id.up1);
        up2 = findViewById(R.id.up2);
        up3 = findViewById(R.id.up3);
        up4 = findViewById(R.id.up4);
        down1 = findViewById(R.id.down1);
        down2 = findViewById(R.id.down2);
        down3 = findViewById(R.id.down3);
        down4 = findViewById(R.id.down4);
        setAsWallpaper = findViewById(R.id.setAsWallpaper);
        done = findViewById(R.id.done);
        share = findViewById(R.id.share);

        Glide.with(this)
                .load(R.drawable.back_button)
                .into(back);
        Glide.with(this)
                .load(R.drawable.back_button)
                .into(back2);
        Glide.with(this)
                .load(R.drawable.done_button)
                .into(done);
        Glide.with(this)
                .load(R.drawable.set_as_wallpaper)
                .into(setAsWallpaper);
        Glide.with(this)
                .load(R.drawable.share)
                .into(share);
        Glide.with(this)
                .load(R.drawable.reset)
                .into(reset);
        Glide.with(this)
                .load(R.drawable.rate_us)
                .into(rateus);


        Glide.with(this)
                .load(R.drawable.up)
                .into(up1);
        Glide.with(this)
                .load(R.drawable.up)
                .into(up2);
        Glide.with(this)
                .load(R.drawable.up)
                .into(up3);
        Glide.with(this)
                .load(R.drawable.up)
                .into(up4);


        Glide.with(this)
                .load(R.drawable.down)
                .into(down1);
        Glide.with(this)
                .load(R.drawable.down)
                .into(down2);
        Glide.with(this)
                .load(R.drawable.down)
                .into(down3);
        Glide.with(this)
                .load(R.drawable.down)
                .into(down4);
        // Rate us opens the dialog and then hides the button for the rest of this screen.
        rateus.setOnClickListener(v -> {

            MainActivity.showRateusDialog(false, true, DressActivity.this);
            rateus.setVisibility(View.GONE);
        });

    }

    /**
     * Haptic part of playSound; it uses the VibrationEffect call on API 26 and above.
     */
    void vibrate() {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrate for 300 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            v.vibrate(300);
        }

    }


}
