/*
 * Holds one option group loaded from an asset folder: its name, position, default flag, icon and
 * item list, plus the item the user has picked. Paths are stored relative to the assets root, and
 * the getters turn them into loadable URIs.
 */
package Models;

import android.util.Log;

import java.util.List;

public class GirlOption {
    public boolean applyByDefault = false;
    public String folderPath;
    public String iconPath;
    public String name;
    public int pos;
    /**
     * Stays null until setSelected is called; nothing in this class picks an item.
     */
    optionItem selected;
    public List<optionItem> items;

    public GirlOption(String name, String folderPath, String iconPath, List<optionItem> items, int pos, boolean applyByDefault){

        this.name = name;
        this.applyByDefault = applyByDefault;
        this.pos = pos;
        this.folderPath = folderPath;
        this.iconPath = iconPath;
        this.items = items;

        Log.e("tag1","GirlOption created "+folderPath);


    }

    public optionItem getSelected() {
        return selected;
    }

    public void setSelected(optionItem selected) {
        this.selected = selected;
    }

    public String getPath() {
        return "file:///android_asset/"+folderPath;
    }

    public String getIconPath() {
        return "file:///android_asset/"+iconPath;
    }
}
