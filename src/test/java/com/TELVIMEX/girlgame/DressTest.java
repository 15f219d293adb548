/*
 * Drives the outfit screen of DressActivity under Robolectric, opened on the night club room.
 * Options come from DataAdapter into gp; recyclerView1 lists them and recyclerView2 lists the
 * items of the tapped option. A worn item shows in the ImageView named after its option, or that
 * name plus "2", and its number is saved through prefloader. ShadowAssetList.failingFolder makes
 * asset listing fail for the load tests.
 */
package com.TELVIMEX.girlgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Adapters.DataAdapter;
import Callbacks.onResult;

import Models.GirlOption;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import utils.prefloader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressTest {
    MainActivity menu;
    DressActivity dress;

    @Before
    public void openNightClub() throws Exception {
        menu = Screens.menu();
        dress = Screens.room(menu, R.id.nightClub);
        waitForOutfit();
    }

    /** Waits until every option that is on shows its picture. */
    void waitForOutfit() throws InterruptedException {
        // Polls until no option has a selected item while both its view and its "2" view are
        // blank.
        Screens.waitFor(() -> {
            for (GirlOption option : dress.gp) {
                if (option.getSelected() != null && !shows(option.name) && !shows(option.name + "2")) {
                    return false;
                }
            }
            return true;
        });
    }

    ImageView view(String name) {
        // Finds the view whose id name equals the option name, so option names must match layout
        // ids.
        return dress.findViewById(dress.getResources().getIdentifier(name, "id", dress.getPackageName()));
    }

    boolean shows(String name) {
        Drawable drawable = view(name).getDrawable();
        // clearView leaves an empty BitmapDrawable behind.
        return drawable != null && !(drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == null);
    }

    void tap(RecyclerView list, int position) throws InterruptedException {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Two frames let the tap's changes run before the outfit is waited on.
        Screens.frames(2);
        waitForOutfit();
    }

    /** Taps the option's row, then its item's row. */
    void wear(String option, int item) throws InterruptedException {
        // An option's row is its index in gp.
        tap(dress.recyclerView1, dress.gp.indexOf(dress.getGirlOptionByName(option)));
        tap(dress.recyclerView2, item);
    }

    static final List<String> DEFAULT_NAMES = List.of("Body", "Hair", "Dress", "Top", "Bottom", "Shoes");

    static List<String> names(List<GirlOption> options) {
        List<String> names = new ArrayList<>();
        for (GirlOption option : options) {
            names.add(option.name);
        }
        return names;
    }

    String pref(String option) {
        // The key is "pref_room1.jpg" plus the option name; the value is "0" when off, else the
        // item number counted from 1, e.g. Shoes item 0 saves "1" and Top item 1 saves "2".
        return prefloader.LoadPrefString("pref_room1.jpg" + option);
    }

    @Test
    public void loadsTheMergedOptionsShowsTheFirstOnesItemsAndDressesTheDefaults() throws Exception {
        assertEquals(DEFAULT_NAMES, names(dress.gp));
        assertEquals(6, dress.recyclerView1.getAdapter().getItemCount());
        ImageView icon = dress.recyclerView1.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon);
        Screens.waitFor(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
        assertEquals(dress.gp.get(0).items.size(), dress.recyclerView2.getAdapter().getItemCount());
        // By default Body, Hair, Top and Bottom wear their first item, while Dress and Shoes stay
        // off.
        for (String on : new String[]{"Body", "Hair", "Top", "Bottom"}) {
            assertTrue(on, shows(on));
            assertEquals("1", pref(on));
        }
        assertFalse(shows("Dress"));
        assertFalse(shows("Shoes"));
    }

    /** The options that loadItems hands on, or its failure code. */
    static Object load(String res) {
        // The result is read as soon as loadItems returns, so the callback must come before then;
        // the one-slot array holds the option list or the Integer failure code, and stays null if
        // no call came.
        Object[] result = new Object[1];
        DataAdapter.newInstance().loadItems(new onResult() {
            @Override
            public void onResult(Object data) {
                result[0] = data;
            }

            @Override
            public void onFaild(int n) {
                result[0] = n;
            }
        }, res);
        return result[0];
    }

    @Test
    public void roomOptionsTakeTheSlotOfTheDefaultOneAndTheRestIsSkipped() {
        // room1's options take the slots of the default ones, so Dress at index 2 comes from
        // res/room1/03_Dress with two items, the first being gown1.png.
        List<GirlOption> result = (List<GirlOption>) load("room1");
        // Hat has no default to replace and "07_Bag-hidden" holds a "-".
        assertEquals(DEFAULT_NAMES, names(result));
        GirlOption dressOption = result.get(2);
        assertEquals("res/room1/03_Dress", dressOption.folderPath);
        assertEquals("gown1.png", dressOption.items.get(0).name);
        assertEquals("file:///android_asset/res/room1/03_Dress/gown1_i.png", dressOption.items.get(0).getIconPath());
        assertEquals(2, dressOption.items.size());
    }

    @Test
    public void aRoomSetThatFailsToLoadLeavesTheDefaultsAndFailedDefaultsAreReported() {
        try {
            // With res/room1 failing, the defaults stay; with res/default failing, load reports
            // -1, and a screen built then has no options even after reset.
            ShadowAssetList.failingFolder = "res/room1";
            assertEquals("res/default/03_Dress", ((List<GirlOption>) load("room1")).get(2).folderPath);
            ShadowAssetList.failingFolder = "res/default";
            assertEquals(-1, load("room1"));
            DressActivity failed = Robolectric.buildActivity(DressActivity.class, dress.getIntent()).setup().get();
            failed.findViewById(R.id.reset).performClick();
            assertNull(failed.gp);
        } finally {
            // Cleared in finally, since the static field would make the loads in later tests fail.
            ShadowAssetList.failingFolder = null;
        }
    }

    @Test
    public void tappingAnOptionShowsItsItems() throws Exception {
        // Row 2 is Dress, which has two items.
        tap(dress.recyclerView1, 2);
        assertEquals(2, dress.recyclerView2.getAdapter().getItemCount());
        ImageView icon = dress.recyclerView2.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon);
        Screens.waitFor(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void tappingAnItemPutsItOnAndTappingItAgainTakesItOff() throws Exception {
        // Shoes are off by default: item 0 puts them on in the Shoes view and saves "1"; tapping
        // it again takes them off and saves "0".
        wear("Shoes", 0);
        assertTrue(shows("Shoes"));
        assertFalse(shows("Shoes2"));
        assertEquals("1", pref("Shoes"));
        tap(dress.recyclerView2, 0);
        assertFalse(shows("Shoes"));
        assertNull(dress.getGirlOptionByName("Shoes").getSelected());
        assertEquals("0", pref("Shoes"));
    }

    @Test
    public void anOptionAppliedByDefaultStaysOnWhenTappedAgain() throws Exception {
        // Top is applied by default, so after switching to item 1 a second tap keeps it on with
        // "2".
        wear("Top", 1);
        assertEquals("2", pref("Top"));
        tap(dress.recyclerView2, 1);
        assertTrue(shows("Top"));
        assertEquals("2", pref("Top"));
    }

    @Test
    public void p2ItemsGoToTheSecondViewBehindTheBody() throws Exception {
        // Hair item 1 shows in the Hair2 view instead of Hair; going back to item 0 moves it to
        // Hair again.
        wear("Hair", 1);
        assertFalse(shows("Hair"));
        assertTrue(shows("Hair2"));
        tap(dress.recyclerView2, 0);
        assertTrue(shows("Hair"));
        assertFalse(shows("Hair2"));
    }

    @Test
    public void aDressReplacesTopAndBottomAndATopOrBottomReplacesTheDress() throws Exception {
        // Dress clears Top and Bottom, and Top saves "0"; Bottom item 1 then clears Dress and puts
        // Top back on its first item.
        wear("Dress", 0);
        assertTrue(shows("Dress"));
        assertFalse(shows("Top"));
        assertFalse(shows("Bottom"));
        assertEquals("0", pref("Top"));
        wear("Bottom", 1);
        assertFalse(shows("Dress"));
        assertEquals("0", pref("Dress"));
        assertEquals("2", pref("Bottom"));
        assertTrue(shows("Top"));
        assertEquals("1", pref("Top"));
    }

    @Test
    public void reopeningTheBackgroundRestoresItsOutfit() throws Exception {
        wear("Top", 1);
        wear("Dress", 1);
        // A new activity with the same intent reads the saved prefs, so Dress item 1 comes back on
        // and Top stays off.
        dress = Robolectric.buildActivity(DressActivity.class, dress.getIntent()).setup().get();
        Screens.frames(2);
        waitForOutfit();
        assertSame(dress.getGirlOptionByName("Dress").items.get(1), dress.getGirlOptionByName("Dress").getSelected());
        assertTrue(shows("Dress"));
        assertNull(dress.getGirlOptionByName("Top").getSelected());
        assertFalse(shows("Top"));
    }

    @Test
    public void resetPutsTheDefaultOutfitBackOn() throws Exception {
        wear("Dress", 0);
        wear("Shoes", 0);
        // Reset returns to the defaults: Dress and Shoes off, Top and Bottom on their first items.
        dress.findViewById(R.id.reset).performClick();
        waitForOutfit();
        assertFalse(shows("Dress"));
        assertFalse(shows("Shoes"));
        assertEquals("0", pref("Shoes"));
        assertTrue(shows("Top"));
        assertTrue(shows("Bottom"));
        assertEquals("1", pref("Bottom"));
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void upAndDownScrollEachListByHalfAScreen() throws Exception {
        // Option row 1 (Hair) first, so recyclerView2 holds Hair's items.
        tap(dress.recyclerView1, 1);
        RecyclerView[] lists = {dress.recyclerView1, dress.recyclerView2, dress.recyclerView3, dress.recyclerView4};
        int[] downs = {R.id.down1, R.id.down2, R.id.down3, R.id.down4};
        int[] ups = {R.id.up1, R.id.up2, R.id.up3, R.id.up4};
        for (int i = 0; i < 4; i++) {
            RecyclerView list = lists[i];
            int room = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent();
            dress.findViewById(downs[i]).performClick();
            // 130 frames let the scroll finish before the offset is read.
            Screens.frames(130);
            assertEquals(Math.min(100, room), list.computeVerticalScrollOffset());
            assertTrue(room > 0);
            dress.findViewById(ups[i]).performClick();
            Screens.frames(130);
            assertEquals(0, list.computeVerticalScrollOffset());
        }
    }

    @Test
    public void backLeavesTheDressScreen() {
        dress.findViewById(R.id.back).performClick();
        assertTrue(dress.isFinishing());
    }
}
