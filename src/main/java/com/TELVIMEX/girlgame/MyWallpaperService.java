/*
 * Runs a live wallpaper that draws a background image, a second image loaded from storage and a
 * particle layer, all held by one layer manager and rebuilt from saved preferences. The service
 * creates the engine and listens for preference changes. A change to the "wallpaper" key makes the
 * engine rebuild the layer manager. The engine drives drawing from a handler loop that redraws
 * about every millisecond while visible and stops when hidden or when the surface is destroyed.
 * Touch events update the shared touch fields and are forwarded to the layer manager.
 */
package com.TELVIMEX.girlgame;

import UEnginePackage.Models.range;
import UEnginePackage.Utils.AppConfig;
import UEnginePackage.layers.LayerManager;
import UEnginePackage.layers.WallpaperLayer;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

import utils.AssetsLoader;
import utils.DialogHelper;
import utils.ImageUtils;
import utils.Uscreen;
import utils.prefloader;

/**
 * Touch state and the layer manager live on the service, not the engine, so every engine and the
 * draw helper share them.
 */
public class MyWallpaperService extends WallpaperService  implements SharedPreferences.OnSharedPreferenceChangeListener {

    public boolean clickedDown = false;
    public float xTouch = 0;
    public float yTouch = 0;
    SharedPreferences sharedPreferences;


    LayerManager layerManager;

    MyWallpaperEngine engin;

    float sizeFactore;
    float speedFactore;

    public String TAG = "tag25";


    /**
     * Each call replaces the engine field, so preference changes only reach the most recently
     * created engine.
     */
    @Override
    public Engine onCreateEngine () {
        Log.e(TAG, "createEngine");
        if (engin != null){
            engin = null;
        }

        // Listens on both the default preferences and the named data file, because values are read
        // from the data file but changes may be written to either.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        sharedPreferences = getSharedPreferences(prefloader.DataFileName, MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        engin = new MyWallpaperEngine();

        return engin;
    }

    /**
     * Only the "wallpaper" key triggers a rebuild. Other keys are logged but not applied until the
     * next rebuild.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
       Log.e(TAG, "shared pref changed " + key);

       if (key == "wallpaper" || key.equals("wallpaper")){
           engin.shouldReload = true;
       }

        if (engin.shouldReload)
        engin.reload();
    }

    /**
     * Owns the redraw loop. Each pass runs the runner, which re-initialises the screen if a reload
     * is pending and then draws. draw() queues the next pass.
     */
    private class MyWallpaperEngine extends Engine{


        private final Handler handler = new Handler();
        private final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                if (shouldReload) {
                    shouldReload = false;
                    init();
                }
                draw();
            }
        };
        private boolean visible = true;
        boolean stoped = false;

        public boolean shouldReload;

        /**
         * The handler is bound to the constructing thread's looper, so the posted runner runs only
         * after this constructor returns and the layer manager exists.
         */
        public MyWallpaperEngine(){
            init();

            shouldReload = false;
            handler.post(drawRunner);

            initLayerManager();
        }

        /**
         * Tears down any previous manager before building a new one, so a reload does not leave
         * old layers alive.
         */
        void initLayerManager(){
            if (layerManager != null) {
                Log.e(TAG,"reloading");
                layerManager.destroyAll();
                layerManager = null;
            }


            Uscreen.height = prefloader.LoadPref("screenHeight");
            Uscreen.width = prefloader.LoadPref("screenWidth");


            Log.e(TAG, "init layer manager");

            speedFactore = prefloader.LoadPref("speed");
            sizeFactore = prefloader.LoadPref("size");
            prefloader.LoadPref("count");

            // Maps a stored value to a factor: 70 becomes (70+30)/100 = 1.0, and 0 becomes 0.3.
            sizeFactore = (sizeFactore + 30 )/100;
            speedFactore = (speedFactore + 30 )/100;

            // Must run before loadBackground, which adds layers to the manager this creates.
            initPS();


            //decod bg
            loadBackground();


            layerManager.clearDrawing = true;

        }

        /**
         * Builds the particle system from the stored particle set and asset folder, then applies
         * the chosen behaviours and the bounds again.
         */
        void initPS(){
            layerManager = AssetsLoader.getParticlesSimple(prefloader.LoadPref("particles"), prefloader.LoadPrefString("folder"));

            layerManager.setBound(Uscreen.getBound(MyWallpaperService.this));

            layerManager.getParticleSystem().getSpawner().particlesize = new range(0.09, 0.05);
            DialogHelper.setlayerComponants(AppConfig.listBehaviors().get(prefloader.LoadPref("behaviors")), layerManager);
            layerManager.setBound(Uscreen.getBound(MyWallpaperService.this));

            layerManager.getParticleSystem().setSpeedFactore(1.2f);
            layerManager.getParticleSystem().setSizeFactore(1f);
            // The stored effect level is scaled by 50, so a level of 3 gives 150 particles.
            layerManager.getParticleSystem().setParticleCount((prefloader.LoadPref("effect")*50));
            layerManager.getParticleSystem().checkInsideBoundByPS = true;
            layerManager.getParticleSystem().moveInsideBounds = true;
        }

        /**
         * Adds the asset background at index 0 so it sits beneath the particles. The stored image
         * is then appended on top. If opening the asset fails, the trace is printed and the layer
         * gets a null bitmap.
         */
        void loadBackground(){
            String bg = prefloader.LoadPrefString("bg");
            Bitmap wp = null;
            try (InputStream isstr = getAssets().open(bg)) {
                wp = BitmapFactory.decodeStream(isstr);
            } catch (IOException e) {
                e.printStackTrace();
            }

            WallpaperLayer wallpaperLayer = new WallpaperLayer(wp, Uscreen.getBound(MyWallpaperService.this), bg);
            wallpaperLayer.wallpaperPath = bg;
            wallpaperLayer.wallpaper.image = wp;
            layerManager.addLayer(0, wallpaperLayer);
            Log.e(TAG, "bg loaded");

            //girl
             bg = prefloader.LoadPrefString("wallpaper");
             wp =  ImageUtils.loadImageFromStorage("images", bg);
            Log.e(TAG , "loading bg " + (wp!= null));

           wallpaperLayer = new WallpaperLayer(wp, Uscreen.getBound(MyWallpaperService.this), bg);
            layerManager.addLayer(wallpaperLayer);
            wallpaperLayer.wallpaperPath = bg;
            wallpaperLayer.wallpaper.image = wp;

            Log.e(TAG, "girl loaded");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Log.e(TAG, "onDestroy Engine");
        }

        public void init(){
            Uscreen.Init(MyWallpaperService.this);
        }



        /**
         * Hiding removes the pending runner. Since draw() only reschedules while visible, this
         * stops the loop until the engine becomes visible again.
         */
        @Override
        public void onVisibilityChanged(boolean visibility) {
            visible = visibility;
            if (visible) {
                Log.e(TAG, "visibility changed to visible");
                handler.post(drawRunner);
            } else {
                Log.e(TAG, "visibility changed to invisible");
                handler.removeCallbacks(drawRunner);
            }
        }



        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing the flag keeps any draw already in progress from queuing another pass on a
            // surface that is gone.
            visible = false;
            handler.removeCallbacks(drawRunner);
            Log.e(TAG, "onSurfaceDestroyed");
        }


        int width;
        int height;
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            this.width = width;
            this.height = height;
            super.onSurfaceChanged(holder, format, width, height);
            Log.e(TAG, "onSurfaceChanged");
        }

        /**
         * Down sets the pressed flag before forwarding. Move only records the position. Up records
         * the final position before forwarding the release.
         */
        @Override
        public void onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clickedDown = true;
                layerManager.onTouchDown(event.getX(), event.getY());
                updateTouchState(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                updateTouchState( event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                clickedDown = false;
                updateTouchState( event.getX(), event.getY());
                layerManager.onTouchUp(event.getX(), event.getY());
            }


            super.onTouchEvent(event);
        }

        void updateTouchState(float x, float y){

            xTouch = x;
            yTouch = y;
        }

        /**
         * stop() sets a flag that makes this return before rescheduling, which ends the loop for
         * good.
         */
        private void draw() {
            if (stoped){
                Log.e(TAG,"stoped so cant draw");
                return;
            }
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface is not ready. That frame is then
                // skipped but still rescheduled.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    drawContent(canvas);
                }
            } finally {
                if (canvas != null) {

                    try {
                        // Failures while posting the frame are swallowed so the loop keeps
                        // running.
                        holder.unlockCanvasAndPost(canvas);
                    }catch (Exception ex){}

                }
            }
            // Reschedule the next redraw
            handler.removeCallbacks(drawRunner);
            // Removing callbacks first keeps at most one pending runner, even when draw() is also
            // posted from visibility changes.
            if (visible) {
                handler.postDelayed(drawRunner, 1);
            }
        }


        /**
         * Rebuilds synchronously on the listener's thread and clears the flag, so the runner's own
         * reload branch does not also fire.
         */
        public void reload(){
            Log.e(TAG, "reload");
            shouldReload = false;
            initLayerManager();
        }

        public void stop(){
            stoped = true;

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        // Mirrors the two registrations in onCreateEngine, so neither preference store keeps
        // calling this service after it is destroyed.
        getSharedPreferences(prefloader.DataFileName, MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);

        Log.e(TAG, "onDestroy");
    }


    /**
     * Advances the layers one step before drawing them, so each frame both moves and renders.
     */
    private void drawContent(Canvas c) {
        layerManager.update();
        layerManager.draw(c);
    }
}
