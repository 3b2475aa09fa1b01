package com.github.rubensousa.floatingtoolbar;

import android.content.Context;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Replacement for the floating-toolbar library's menu builder (the library is not on Maven
 * Central): items with an id, an icon and a title, in the order they are added, on AppCompat's
 * MenuBuilder.
 */
public class FloatingToolbarMenuBuilder {
    private final MenuBuilder menu;

    public FloatingToolbarMenuBuilder(Context context) {
        menu = new MenuBuilder(context);
    }

    public FloatingToolbarMenuBuilder addItem(int id, int icon, String title) {
        menu.add(Menu.NONE, id, Menu.NONE, title).setIcon(icon);
        return this;
    }

    public Menu build() {
        return menu;
    }
}
