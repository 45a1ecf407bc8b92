/*
 * Contract NavigationMenu binds to: streams for the header texts, the parent and child item lists,
 * the open state and footer visibility, plus holders for the selected appliance and child UUIDs
 * that the menu writes on clicks. Actions such as logout, resetSelection, addAppliance and
 * scanQrCode are invoked from footer and row clicks, while isConnected and isDemoMode are read
 * once per attach.
 */
package com.telvivel.welvirix.app.widgets.navigation_menu;

import reactive.bindings.event.Signal;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.model.dao.Account;

import java.util.List;
import java.util.UUID;

import rx.Observable;

public interface NavigationMenuViewModel {

    Observable<String> observeTitle();

    Observable<String> observeSubtitle();

    Observable<List<MenuItemModel>> observeAppliances();

    Observable<Boolean> observeMenuOpen();

    Observable<Boolean> observeAddApplianceVisible();

    ObservableValue<UUID> selectedApplianceId();

    void selectAppliance(final UUID applianceId);

    ObservableValue<UUID> selectedChildId();

    Observable<List<MenuItemModel>> observeChildMenus();

    void setDevice(Account account);

    void logout();

    Signal<Boolean> observeMenuOpenState();

    void closeMenu();

    void resetSelection();

    Signal observeSelection();

    boolean isConnected();

    void reload();

    boolean isDemoMode();

    void addAppliance();

    Observable<Boolean> observeQrScannerVisible();

    void scanQrCode();

}
