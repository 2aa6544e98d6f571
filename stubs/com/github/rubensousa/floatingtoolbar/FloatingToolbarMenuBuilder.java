package com.github.rubensousa.floatingtoolbar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;

/**
 * Stand-in for com.github.rubensousa.floatingtoolbar.FloatingToolbarMenuBuilder, which no registry serves:
 * collects the items of a FloatingToolbar menu in the order they are added.
 */
public class FloatingToolbarMenuBuilder {

    private Menu mMenu;

    public FloatingToolbarMenuBuilder(Context context) {
        mMenu = new MenuBuilder(context);
    }

    public FloatingToolbarMenuBuilder addItem(int id, @DrawableRes int icon, String title) {
        mMenu.add(Menu.NONE, id, Menu.NONE, title).setIcon(icon);
        return this;
    }

    public Menu build() {
        return mMenu;
    }
}
