package com.cylatia.kimetsulive.wallpaper.ui.helper.bottombar;

/**
 * One item of the bottom bar: its id, its icon and selected icon, and whether it is the last one
 * (the last item has no divider after it).
 */
public class BottomItem {
    private final int id;
    private final int icon;
    private final int selectedIcon;
    private final boolean lastItem;

    public BottomItem(int id, int icon, int selectedIcon, boolean lastItem) {
        this.id = id;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.lastItem = lastItem;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public boolean isLastItem() {
        return lastItem;
    }
}
