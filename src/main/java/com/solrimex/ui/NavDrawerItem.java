/*
 * Holds one navigation drawer entry. The title and icon resource ids and whether a badge is shown
 * are fixed at construction, while the badge count starts at 0 and can be changed.
 */
package com.solrimex.ui;

public class NavDrawerItem {

    private int titleResId;
    private int iconResId;
    private boolean badgeEnabled;
    private int badgeCount;

    public NavDrawerItem(int titleResId, int iconResId, boolean badgeEnabled) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.badgeEnabled = badgeEnabled;
        this.badgeCount = 0;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * Returns only the flag given at construction, whatever the count is.
     */
    public boolean showBadge() {
        return badgeEnabled;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

}
