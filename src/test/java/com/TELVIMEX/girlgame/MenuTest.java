/*
 * Drives the main menu under Robolectric through the Screens helpers and checks what it shows and
 * starts. The room buttons load their images and animate, and each button opens DressActivity with
 * its own extras. Back brings up a rating dialog whose choices either finish the menu, open the
 * store or stop it asking again. The ad calls never hold up the next step. The rating tests set
 * rateUsNever themselves where one loop pass would otherwise carry a 1 into the next.
 */
package com.TELVIMEX.girlgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utils.AdsLoader;
import utils.AppUtils;
import utils.prefloader;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Kept in room order: entry i is the button for room i + 1, which the extras test relies on
     * when it builds "room" + room from its loop index.
     */
    static final int[] ROOM_BUTTONS = {R.id.nightClub, R.id.home, R.id.mall, R.id.shopping, R.id.school, R.id.christmas};

    @Test
    public void startShowsSixAnimatedRoomButtonsAndPreloadsAnAd() throws Exception {
        AdsLoader.finish();
        MainActivity menu = Screens.menu();
        assertNotNull(App.app);
        assertNotNull(AdsLoader.mInterstitialAd);
        for (int id : ROOM_BUTTONS) {
            ImageView button = menu.findViewById(id);
            // The images arrive from other threads, so this runs frames until a drawable is set;
            // waitFor gives up silently after 300 tries, leaving the assertion below to report a
            // button that never loaded.
            Screens.waitFor(() -> button.getDrawable() != null);
            assertNotNull(button.getDrawable());
        }
        ImageView last = menu.findViewById(R.id.christmas);
        // Its Tada starts 1 s late, after a 2 s delay.
        Screens.frames(190);
        // Rotation stays at zero until the animation runs; 190 frames of 17 ms give 3230 ms of
        // looper time, just past the 3000 ms at which the last button starts.
        assertNotEquals(0f, last.getRotation(), 0f);
    }

    @Test
    public void eachRoomButtonOpensTheDressScreenWithItsBackgroundAndOptions() {
        MainActivity menu = Screens.menu();
        for (int room = 1; room <= 6; room++) {
            menu.findViewById(ROOM_BUTTONS[room - 1]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // started by its own click.
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(DressActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("room" + room + ".jpg", intent.getStringExtra("bg"));
            assertEquals("room" + room, intent.getStringExtra("res"));
        }
    }

    @Test
    public void adsStandInLetsEachStepGoOnAtOnce() {
        // A one-element array, since the lambdas cannot assign a local; each callback adds one, so
        // the count shows how many steps went on.
        int[] calls = {0};
        AdsLoader.loadInter();
        AdsLoader.showInter(done -> calls[0]++);
        // Checked straight after the call, so the callback must run before showInter returns.
        assertEquals(1, calls[0]);
        AdsLoader.finish();
        AdsLoader.showInter(done -> calls[0]++);
        assertEquals(2, calls[0]);
        assertNotNull(AdsLoader.mInterstitialAd);
        // An ad that is still loading holds no step back either.
        AdsLoader.mInterstitialAd = new InterstitialAd(App.app) {
            @Override
            public boolean isLoading() {
                return true;
            }
        };
        AdsLoader.showInter(done -> calls[0]++);
        assertEquals(3, calls[0]);
    }

    @Test
    public void backShowsRateUsAndClosingItFinishesButAsksAgain() {
        // Each button gets a fresh menu, because the previous pass leaves its menu finishing.
        for (int button : new int[]{R.id.close, R.id.later}) {
            MainActivity menu = Screens.menu();
            menu.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(menu.isFinishing());
            dialog.findViewById(button).performClick();
            // One frame lets work posted by the click run before the dialog and the activity are
            // checked.
            Screens.frames(1);
            assertFalse(dialog.isShowing());
            assertTrue(menu.isFinishing());
            // Still 0, so the next back press asks again.
            assertEquals(0, prefloader.LoadPref("rateUsNever"));
        }
        MainActivity menu = Screens.menu();
        menu.onBackPressed();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).setRating(3);
        Screens.frames(1);
        assertTrue(menu.isFinishing());
        assertEquals(0, prefloader.LoadPref("rateUsNever"));
        // Nothing was started from the application, so a low rating opens no store page.
        assertNull(shadowOf(App.app).getNextStartedActivity());
    }

    @Test
    public void fourOrFiveStarsOrRateOpenTheStoreAndNeverAskAgain() {
        // Passes 4 and 5 set that many stars; pass 6 taps the Rate button instead of setting a
        // rating.
        for (int stars = 4; stars <= 6; stars++) {
            // Reset on each pass, because the previous pass saved 1.
            prefloader.SavePref("rateUsNever", "0");
            MainActivity menu = Screens.menu();
            menu.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (stars <= 5) {
                ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
            } else {
                dialog.findViewById(R.id.rateUs).performClick();
            }
            assertEquals(1, prefloader.LoadPref("rateUsNever"));
            assertEquals("market://details?id=princess.dress.up.game.for.girls",
                    shadowOf(App.app).getNextStartedActivity().getDataString());
        }
        MainActivity menu = Screens.menu();
        // Clears the last dialog, so the null check below sees only what this back press shows.
        ShadowDialog.reset();
        menu.onBackPressed();
        // With rateUsNever left at 1, back finishes the menu without a dialog.
        assertTrue(menu.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dressScreenRateButtonAsksEvenAfterRatingAndHidesItself() throws Exception {
        // Set to 1, which stops the menu from asking, to show that this button asks regardless.
        prefloader.SavePref("rateUsNever", "1");
        DressActivity dress = Screens.room(Screens.menu(), R.id.nightClub);
        View rate = dress.findViewById(R.id.rate_us);
        rate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, rate.getVisibility());
        dialog.findViewById(R.id.close).performClick();
        Screens.frames(1);
        assertFalse(dialog.isShowing());
        // Unlike on the menu, closing the dialog here leaves the dress screen open.
        assertFalse(dress.isFinishing());
    }

    @Test
    public void wallpaperUnlockedAndLighten() {
        // The same key "wp5" passes with 2 and fails with 5 until its preference is saved as "1".
        assertTrue(AppUtils.wallpaperUnlocked("wp5", 2));
        assertFalse(AppUtils.wallpaperUnlocked("wp5", 5));
        prefloader.SavePref("wp5", "1");
        assertTrue(AppUtils.wallpaperUnlocked("wp5", 5));
        // Red and green are scaled by 1 + 0.5 and capped at 255, with alpha kept: 100 becomes 150,
        // 200 would become 300 and is capped at 255, 0 stays 0, and alpha stays 128.
        assertEquals(Color.argb(128, 150, 255, 0), AppUtils.lighten(Color.argb(128, 100, 200, 0), 0.5));
    }
}
