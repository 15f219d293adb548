package Adapters;

import Callbacks.onClickCallback;

import java.util.List;

/**
 * One row per behaviour name, shown by its icon in assets/behaviors/; a tap reports the row's
 * position.
 */
public class behavior_adapters extends particles_adapters {

    public behavior_adapters(List<String> list, onClickCallback itemChoosed) {
        super(list, itemChoosed);
    }

    @Override
    String getIconPath(int position) {
        return "file:///android_asset/behaviors/" + list.get(position) + ".png";
    }
}
