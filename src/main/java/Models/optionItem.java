/*
 * Holds one item's name and two asset-relative paths; the getters prefix each path with the
 * Android asset URL, so callers receive loadable locations.
 */
package Models;

public class optionItem {
    public String path;
    public String name;
    public String iconPath;

    public optionItem(String path, String name, String iconPath) {
        this.path = path;
        this.name = name;
        this.iconPath = iconPath;
    }

    public String getPath() {
        return "file:///android_asset/" + path;
    }

    public String getIconPath() {
        return "file:///android_asset/" + iconPath;
    }
}
