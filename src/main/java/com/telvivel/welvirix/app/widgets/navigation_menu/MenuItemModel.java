/*
 * Contract for one menu entry. NavigationMenuItem observes its selected, icon and title streams;
 * NavigationMenu uses its id and UUID to match selection and its destination to toggle footer
 * views.
 */
package com.telvivel.welvirix.app.widgets.navigation_menu;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.params.Param;

import java.util.UUID;

import rx.Observable;

public interface MenuItemModel {

    Observable<Boolean> observeSelected();

    Observable<Drawable> observeIcon();

    Observable<String> observeTitle();

    int getPosition();

    void setSelected(boolean state);

    Boolean isEnabled();

    NavigationArgs getDestination();

    Param getAppliance();

    int getId();

    UUID getUuid();

}
