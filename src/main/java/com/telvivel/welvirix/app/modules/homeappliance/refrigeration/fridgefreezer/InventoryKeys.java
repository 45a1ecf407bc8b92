/*
 * Holds the field names of an inventory record, the status and location values those fields take,
 * and five consecutive int ids from 251 to 255.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

public class InventoryKeys
{
    public static final String haIdKey = "haId";
    public static final String locationKey = "location";
    public static final String nameKey = "name";
    public static final String categoryKey = "category";
    public static final String inputDateKey = "inputDate";
    public static final String expirationDateKey = "expirationDate";
    public static final String userNoteKey = "userNote";
    public static final String statusKey = "status";
    public static final String foodInfoIdKey = "foodInfoId";
    public static final String originKey = "origin";
    public static final String manualKey = "manual";
    public static final String idKey = "id";

    /**
     * Status values; InventoryItemViewModel writes seenValue when an item's row is clicked.
     */
    public static final String seenValue = "seen";
    public static final String newValue = "new";
    public static final String reusedValue = "reused";
    public static final String consumeValue = "consume";
    public static final String expiredValue = "expired";

    public static final int   idFirst = 251;
    public static final int   idSecond = 252;
    public static final int   idThird = 253;
    public static final int   idFourth = 254;
    public static final int   idFifth = 255;

    /**
     * Values of the location field, telling fridge from freezer.
     */
    public static final String fridgeValue = "fridge";
    public static final String freezerValue = "freezer";
}
