package com.telvivel.welvirix.app.modal_views.consumable_ordering;

/**
 * Contains names for Tabs used at the Consumable Ordering
 */
public final class ConsumableOrderingTabs {

    /**
     * Key under which the tab name is passed, with one of the values below.
     */
    public static final String TABS_KEY = "DISHWASHER_TABS";

    public static final String SETUP_TAB = "setup";

    public static final String ORDER_TAB = "order";

    public static final String MANAGE_TAB = "manage";


}
