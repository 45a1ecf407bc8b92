/*
 * Derives list icons and list colors for inventory items from their RFID tag allocation, category,
 * status and expiration indicator. observeItemIcon combines the category, status and expiration
 * streams and rebuilds the icon on every emission. The icon comes from the tag, else from the
 * category, else from a default drawable. A found icon is tinted, while the default one is not. A
 * question mark badge for "new" or "reused" items is then layered on, followed by a warning or
 * alert badge for "consume" or "expired". observeItemColor maps the tag allocation to one of five
 * list colors.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.InventoryOrigin;
import com.telvivel.welvirix.app.model.dao.InventoryRFIDOrigin;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

public final class InventoryItemIcons {

    private InventoryItemIcons() {
        // util class
    }

    private static Observable<String> observeCategoryName(InventoryItem item) {
        return item.getCategoryObservable().map(InventoryItemIcons::getCategoryName);
    }

    /**
     * Returns null for allocation 0. Values above 250 select a fixed drawable by exact value, and
     * any such value other than 251 to 255 gives null. Every other value is drawn as a numbered
     * tag image.
     */
    private static Drawable createTagDrawable(Context context, Integer tagAllocation, ResourceHelper res) {
        Drawable tagDrawable = null;
        if (tagAllocation != 0) {
            if (tagAllocation > 250) {
                switch (tagAllocation) {
                    case 251:
                        tagDrawable = res.getDrawableById(R.drawable.freezer_tag_predefined_pork_siemens_icon);
                        break;
                    case 252:
                        tagDrawable =  res.getDrawableById(R.drawable.freezer_tag_predefined_dumpling_siemens_icon);
                        break;
                    case 253:
                        tagDrawable =  res.getDrawableById(R.drawable.freezer_tag_predefined_fish_siemens_icon);
                        break;
                    case 254:
                        tagDrawable =  res.getDrawableById(R.drawable.freezer_tag_predefined_poltry_siemens_icon);
                        break;
                    case 255:
                        tagDrawable =  res.getDrawableById(R.drawable.freezer_tag_predefined_sausage_siemens_icon);
                        break;
                }
            } else {
                // Renders the tag number into the RFID layout and uses a snapshot of it as the icon.
                int rfidAllocation = ((tagAllocation - 1) / 5) + 1;
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    RelativeLayout inventoryItemRelativeLayout =
                            (RelativeLayout) inflater.inflate(R.layout.inventory_item_unknown_rfid, null);
                    TextView rfidTagTextView = inventoryItemRelativeLayout.findViewById(R.id.rfid_tag_textView);
                    rfidTagTextView.setText(String.valueOf(rfidAllocation));
                    // Measuring with UNSPECIFIED lets the layout take its natural size. layout
                    // must then be called with that size, or the drawing cache would have no area
                    // to render.
                    inventoryItemRelativeLayout.measure(
                                  View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                  View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    );
                    inventoryItemRelativeLayout.layout(
                            0,
                            0,
                            inventoryItemRelativeLayout.getMeasuredWidth(),
                            inventoryItemRelativeLayout.getMeasuredHeight()
                    );

                    inventoryItemRelativeLayout.setDrawingCacheEnabled(true);
                    inventoryItemRelativeLayout.buildDrawingCache();
                    // The bitmap is taken before caching is turned off again, because disabling
                    // the cache releases it.
                    Bitmap bitmap = Bitmap.createBitmap(inventoryItemRelativeLayout.getDrawingCache(true));
                    inventoryItemRelativeLayout.setDrawingCacheEnabled(false);
                    // Resources come from the application instance, not from the passed context.
                    Resources resources = Application.getInstance().getResources();
                    tagDrawable = new BitmapDrawable(resources, bitmap);
                }
            }
        }
        return tagDrawable;
    }

    @Nullable
    private static Drawable getItemIconDrawable(Context context, ResourceHelper res, InventoryItem item) {
        InventoryOrigin origin = item.getManualOrigin();
        if (origin != null) {
            InventoryRFIDOrigin rfidOrigin = origin.getRfIdOrigin();
            if (rfidOrigin != null) {
                Integer tagAllocation = rfidOrigin.getAllocation();
                if (tagAllocation != null) {
                    return createTagDrawable(context, tagAllocation, res);
                }
            }
        }
        return null;
    }

    /**
     * Each emitted tag allocation becomes a resolved color int, and a null allocation yields a
     * null color.
     */
    public static Observable<Integer> observeItemColor(ResourceHelper res, InventoryItem item) {
        return item.getRfIdTagObservable().map(r -> getColorForTag(res, r));
    }

    private static String getCategoryName(Category category) {
        return category != null ? category.getLabel() : null;
    }

    /**
     * Values above 250 map by exact value, and unmatched ones stay transparent. Lower values cycle
     * through five colors by remainder. For example, 7 % 5 = 2 gives inventoryListColor2, and 10 %
     * 5 = 0 gives inventoryListColor5.
     */
    private static Integer getColorForTag(ResourceHelper res, Integer tagAllocation) {
        Integer itemColor = null;
        if (tagAllocation != null) {
            Integer itemColorRes = R.color.transparent;
            if (tagAllocation > 250) {
                switch (tagAllocation) {
                    case 251:
                        itemColorRes = R.color.inventoryListColor1;
                        break;
                    case 252:
                        itemColorRes = R.color.inventoryListColor3;
                        break;
                    case 253:
                        itemColorRes = R.color.inventoryListColor4;
                        break;
                    case 254:
                        itemColorRes = R.color.inventoryListColor5;
                        break;
                    case 255:
                        itemColorRes = R.color.inventoryListColor2;
                        break;
                }
            } else {
                switch (tagAllocation % 5) {
                    case 0:
                        itemColorRes = R.color.inventoryListColor5;
                        break;
                    case 1:
                        itemColorRes = R.color.inventoryListColor1;
                        break;
                    case 2:
                        itemColorRes = R.color.inventoryListColor2;
                        break;
                    case 3:
                        itemColorRes = R.color.inventoryListColor3;
                        break;
                    case 4:
                        itemColorRes = R.color.inventoryListColor4;
                        break;
                }
            }
            itemColor = res.getColor(itemColorRes);
        }
        return itemColor;
    }

    /**
     * The category drawable is looked up by the lowercased category label. The default icon is not
     * tinted, while tag and category icons are tinted with onSurfaceColor1. The badges go on last,
     * so they keep their own colors.
     */
    private static Drawable createItemIcon(Context context,
                                           ResourceHelper res,
                                           InventoryItem item,
                                           String categoryName,
                                           String itemStatus,
                                           String itemLifetime) {
        Drawable itemDrawable = getItemIconDrawable(context, res, item);
        if (itemDrawable == null && !TextUtils.isEmpty(categoryName)) {
            itemDrawable = res.getCategoryDrawable(categoryName.toLowerCase());
        }

        if (itemDrawable == null) {
            itemDrawable = res.getDrawableById(R.drawable.default_inventory_item_icon);
        } else {
            itemDrawable = DrawableUtils.applyTintSafely(itemDrawable, res.getThemeColor(R.attr.onSurfaceColor1));
        }
        itemDrawable = addNewBadge(res, itemStatus, itemDrawable);
        return addStatusBadge(res, itemLifetime, itemDrawable);
    }

    @NonNull
    public static Observable<Drawable> observeItemIcon(Context context, ResourceHelper res, InventoryItem item) {
        return Observable.combineLatest(
                observeCategoryName(item),
                item.getStatusObservable(),
                item.getExpirationIndicatorObservable(),
                (c, s, l) -> createItemIcon(context, res, item, c, s, l)
        );
    }

    /**
     * Only the statuses "new" and "reused" get the badge. Its offsets equal the size difference,
     * so a 16 px badge on a 48 px icon is shifted 32 px horizontally, with the same 32 used as the
     * bottom inset.
     */
    @Nullable
    private static Drawable addNewBadge(ResourceHelper res, String itemStatus,
            @Nullable Drawable itemDrawable) {
        Drawable badge = null;
        if (ObjectUtils.containsEqual(itemStatus, "new", "reused")) {
            badge = res.getDrawableById(R.drawable.question_mark_icon);
        }
        if (badge != null && itemDrawable != null) {
            int xOffset = itemDrawable.getIntrinsicWidth() - badge.getIntrinsicWidth();
            int yOffset = 0;
            int topInset = 0;
            int bottomInset = itemDrawable.getIntrinsicHeight() - badge.getIntrinsicHeight();
            return DrawableUtils.createInsetLayerDrawable(itemDrawable, badge,
                    xOffset, yOffset, topInset, bottomInset);
        }
        return itemDrawable;
    }

    /**
     * "consume" adds the warning badge and "expired" adds the alert badge, and any other value
     * leaves the icon unchanged. Both offsets equal the size difference between icon and badge,
     * which moves the badge toward the lower right.
     */
    @Nullable
    private static Drawable addStatusBadge(ResourceHelper res, String itemLifetime,
            @Nullable Drawable itemDrawable) {
        Drawable badge = null;
        switch (itemLifetime) {
            case "consume":
                badge = res.getDrawableById(R.drawable.warning_statusbar_icon);
                break;
            case "expired":
                badge = res.getDrawableById(R.drawable.alert_statusbar_icon);
                break;
        }
        if (badge != null && itemDrawable != null) {
            int xOffset = itemDrawable.getIntrinsicWidth() - badge.getIntrinsicWidth();
            int yOffset = itemDrawable.getIntrinsicHeight() - badge.getIntrinsicHeight();
            return DrawableUtils.createLayerDrawable(itemDrawable, badge, xOffset, yOffset);
        }
        return itemDrawable;
    }
}
