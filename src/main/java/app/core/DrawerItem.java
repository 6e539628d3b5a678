package app.core;

/**
 * One row of HomeScreen's drawer or settings list: its title and icon.
 */
public class DrawerItem {
    public String title;
    public int iconRes;
}
