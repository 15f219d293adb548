package Adapters;

import Callbacks.onClickCallback2;

import Models.GirlOption;

/**
 * One row per item of the option, shown by its icon; a tap reports the item and its option.
 */
public class optionItemsAdapter extends particles_adapters {

    GirlOption option;

    public optionItemsAdapter(GirlOption option, onClickCallback2 itemChoosed) {
        super(option.items, position -> itemChoosed.onClick(option.items.get((int) position), option));
        this.option = option;
    }

    @Override
    String getIconPath(int position) {
        return option.items.get(position).getIconPath();
    }
}
