/*
 * Checks the particle engine under Robolectric with native graphics, both through the dress screen
 * and directly. Screen tests tap the particle list (recyclerView3) and the behaviour list
 * (recyclerView4), render frames and count pixels of a particle image's colour; one carries on
 * into MyWallpaperService through the saved prefs. The other tests build a ParticleSystem or
 * LayerManager over small solid bitmaps.
 */
package UEnginePackage.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import UEnginePackage.Views.LiveWallpaperView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.TELVIMEX.girlgame.App;
import com.TELVIMEX.girlgame.DressActivity;
import com.TELVIMEX.girlgame.MyWallpaperService;
import com.TELVIMEX.girlgame.R;
import com.TELVIMEX.girlgame.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.IntPredicate;

import utils.prefloader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParticlesTest {
    DressActivity dress;

    @Before
    public void openNightClub() throws InterruptedException {
        dress = Screens.room(Screens.menu(), R.id.nightClub);
    }

    /**
     * Clicks the row at that adapter position; the row must be laid out, as
     * findViewHolderForAdapterPosition gives null otherwise.
     */
    void tap(int list, int position) {
        ((RecyclerView) dress.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static int count(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * The pixel at (16, 16) of particles/room1_n.png, used as that image's fingerprint; list row p
     * is expected to show room1_(p+1), e.g. row 1 is found by particleColor(2).
     */
    static int particleColor(int n) throws IOException {
        try (InputStream in = App.app.getAssets().open("particles/room1_" + n + ".png")) {
            return BitmapFactory.decodeStream(in).getPixel(16, 16);
        }
    }

    static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * The first particle system of the dress screen's layer manager; null once the animation
     * button has removed it.
     */
    ParticleSystem particles() {
        return Screens.layerManager(dress).getParticleSystem();
    }

    /** Each particle's step over one update, leaving out those that wrapped round the bound. */
    static void assertEachStep(ParticleSystem ps, IntPredicate dxDy) {
        // x and y of particle i go to slots 2i and 2i+1; a snapshot is needed because update moves
        // the particles in place.
        float[] before = new float[ps.particles.size() * 2];
        for (int i = 0; i < ps.particles.size(); i++) {
            before[2 * i] = ps.particles.get(i).x;
            before[2 * i + 1] = ps.particles.get(i).y;
        }
        ps.update();
        for (int i = 0; i < ps.particles.size(); i++) {
            float dx = ps.particles.get(i).x - before[2 * i];
            float dy = ps.particles.get(i).y - before[2 * i + 1];
            // A step over half the bound means the particle wrapped to the other side, so it is
            // left out.
            if (Math.abs(dx) < ps.bound.width() / 2f && Math.abs(dy) < ps.bound.height() / 2f) {
                // The step is coded as sign(dx) * 10 + sign(dy), e.g. right and down gives 11,
                // straight up gives -1.
                assertTrue(dxDy.test((int) Math.signum(dx) * 10 + (int) Math.signum(dy)));
            }
        }
    }

    @Test
    public void pickingAParticleShowsItMovingOverTheScene() throws Exception {
        tap(R.id.recyclerView3, 1);
        LiveWallpaperView view = dress.findViewById(R.id.liveWallpaperView);
        Bitmap first = Screens.frame(view);
        Bitmap second = Screens.frame(view);
        assertTrue(count(first, particleColor(2)) > 0);
        assertEquals(0, count(first, particleColor(1)));
        assertFalse(first.sameAs(second));
        assertEquals(50, particles().particles.size());
        assertEquals(3, ((RecyclerView) dress.findViewById(R.id.recyclerView3)).getAdapter().getItemCount());
    }

    @Test
    public void eachBehaviourMovesTheParticlesItsOwnWay() {
        // fall, rise, wind: steps as sign(dx) * 10 + sign(dy)
        IntPredicate[] steps = {step -> step % 10 == 1, step -> step % 10 == -1, step -> step > 5};
        for (int behaviour = 0; behaviour < steps.length; behaviour++) {
            tap(R.id.recyclerView4, behaviour);
            ParticleSystem ps = particles();
            ps.update();
            assertEachStep(ps, steps[behaviour]);
        }
    }

    @Test
    public void theAnimationButtonStopsAndStartsTheParticlesAndSwapsItsIcon() throws Exception {
        ImageView button = dress.findViewById(R.id.animation);
        // The icon's pixel at (3, 10): index 0 is the off colour, 1 the on colour; the first click
        // expects on with particles, the second off.
        int[] icons = {Color.parseColor("#9E9E9E"), Color.parseColor("#43A047")};
        for (int on = 1; on >= 0; on--) {
            button.performClick();
            int icon = icons[on];
            // Polls, since the new icon need not be in place when performClick returns.
            Screens.waitFor(() -> button.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) button.getDrawable()).getBitmap().getPixel(3, 10) == icon);
            assertEquals(icon, ((BitmapDrawable) button.getDrawable()).getBitmap().getPixel(3, 10));
            assertEquals(on == 1, particles() != null);
        }
        assertEquals(0, count(Screens.frame(dress.findViewById(R.id.liveWallpaperView)), particleColor(1)));
    }

    @Test
    public void theLiveWallpaperDrawsTheRoomTheGirlAndTheChosenParticlesAndFollowsChanges() throws Exception {
        // Particle row 0 and behaviour row 1 (rise); done saves the picture, and the wait lasts
        // until saveAsyncTask stores its file name under wallpapertemp.
        tap(R.id.recyclerView3, 0);
        tap(R.id.recyclerView4, 1);
        dress.findViewById(R.id.done).performClick();
        Screens.waitFor(() -> !prefloader.LoadPrefString("wallpapertemp").isEmpty());
        dress.findViewById(R.id.setAsWallpaper).performClick();
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        MyWallpaperService.Engine engine = service.onCreateEngine();
        Screens.frames(3);
        LayerManager layers = Screens.layerManager(service);
        // Layer 0 is the room background and layer 2 the girl; directionY -1 confirms that rise
        // was carried over.
        assertEquals("bgs/room1.jpg", ((WallpaperLayer) layers.layers.get(0)).wallpaperPath);
        ParticleSystem ps = layers.getParticleSystem();
        assertEquals(-1, ps.directionY, 0);
        assertEquals(50, ps.particleCount);
        WallpaperLayer girl = (WallpaperLayer) layers.layers.get(2);
        assertNotNull(girl.wallpaper.image);
        // A frame drawn by hand must hold #4A148C, the girl's centre colour and particle 1's
        // colour; the centre is checked opaque so its colour is drawn as is.
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        layers.update();
        layers.draw(new Canvas(frame));
        assertTrue(count(frame, Color.parseColor("#4A148C")) > 0);
        int girlColor = girl.wallpaper.image.getPixel(girl.wallpaper.image.getWidth() / 2, girl.wallpaper.image.getHeight() / 2);
        assertEquals(255, Color.alpha(girlColor));
        assertTrue(count(frame, girlColor) > 0);
        assertTrue(count(frame, particleColor(1)) > 0);

        // Touches on the engine reach the particle system: down at (100, 200) sets touchDown and
        // touchX, up clears touchDown.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertTrue(ps.touchDown);
        assertEquals(100, ps.touchX, 0);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
        assertFalse(ps.touchDown);

        // A new wallpaper name makes the service rebuild its layer manager; with no such file the
        // girl's image is null and drawing must still succeed.
        prefloader.SavePref("wallpaper", "none.png");
        assertNotSame(layers, Screens.layerManager(service));
        assertNull(((WallpaperLayer) Screens.layerManager(service).layers.get(2)).wallpaper.image);
        Screens.layerManager(service).draw(new Canvas(frame));
    }

    @Test
    public void theParticleCountIsKeptAndZeroDrawsNone() {
        ParticleSystem ps = new ParticleSystem(solid(Color.RED));
        ps.setBound(new Rect(0, 0, 100, 100));
        ps.setParticleCount(7);
        ps.update();
        assertEquals(7, ps.particles.size());
        ps.setParticleCount(0);
        ps.update();
        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ps.draw(new Canvas(frame));
        assertEquals(0, count(frame, Color.RED));
    }

    @Test
    public void particlesComeBackInsideTheBoundOnlyWhenKeptThere() {
        // On a 100×100 bound one update moves a particle 0.5 × speed px right, speed being 0.5 to
        // 1.5, so 300 updates move it 75 to 225 px and without wrapping some end outside.
        Rect bound = new Rect(0, 0, 100, 100);
        for (boolean kept : new boolean[]{true, false}) {
            ParticleSystem ps = new ParticleSystem(solid(Color.RED));
            ps.setBound(bound);
            ps.setDirection(1, 0.3f);
            ps.setParticleCount(20);
            ps.checkInsideBoundByPS = kept;
            ps.moveInsideBounds = kept;
            boolean allInside = true;
            for (int i = 0; i < 300; i++) {
                ps.update();
            }
            for (ParticleSystem.Particle particle : ps.particles) {
                allInside &= bound.contains((int) particle.x, (int) particle.y);
            }
            assertEquals(kept, allInside);
        }
    }

    @Test
    public void aFingerPushesNearbyParticlesAwayUntilItLifts() {
        ParticleSystem ps = new ParticleSystem(solid(Color.RED));
        // No drift, so only the push moves particles: step is 400 / 200 = 2, a push is 3 × 2 = 6
        // px per update within 100 px, so 40 updates clear any start.
        ps.setBound(new Rect(0, 0, 400, 400));
        ps.setDirection(0, 0);
        ps.setParticleCount(100);
        ps.update();
        ps.onTouchDown(200, 200);
        for (int i = 0; i < 40; i++) {
            ps.update();
        }
        for (ParticleSystem.Particle particle : ps.particles) {
            assertTrue(Math.hypot(particle.x - 200, particle.y - 200) >= 90);
        }
        ps.onTouchUp(200, 200);
        // After the lift a particle 10 px from the old touch point stays put, as touchDown is
        // false and there is no drift.
        ps.particles.get(0).x = 200;
        ps.particles.get(0).y = 210;
        ps.update();
        assertEquals(210, ps.particles.get(0).y, 0);
    }

    @Test
    public void layersDrawInOrderOnAClearedCanvasAndDestroyAllDrawsNothing() {
        Rect bound = new Rect(0, 0, 10, 10);
        LayerManager layers = new LayerManager();
        layers.addLayer(new WallpaperLayer(solid(Color.GREEN), bound, "green"));
        // Red goes in at index 0, behind green, so the centre is green; after destroyAll the blue
        // fill stays, and clearDrawing makes the draw clear it to transparent.
        layers.addLayer(0, new WallpaperLayer(solid(Color.RED), bound, "red"));
        Bitmap frame = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        layers.draw(new Canvas(frame));
        assertEquals(Color.GREEN, frame.getPixel(5, 5));
        layers.destroyAll();
        frame.eraseColor(Color.BLUE);
        layers.draw(new Canvas(frame));
        assertEquals(Color.BLUE, frame.getPixel(5, 5));
        layers.clearDrawing = true;
        layers.draw(new Canvas(frame));
        assertEquals(Color.TRANSPARENT, frame.getPixel(5, 5));
    }
}
