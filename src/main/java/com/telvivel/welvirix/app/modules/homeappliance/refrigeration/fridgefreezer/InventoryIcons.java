/*
 * Builds reactive icons and highlight colors for inventory list items. observeItemIcon combines
 * the item's category, status and expiration indicator streams. On each change it picks a base
 * drawable: a tag drawable from the item's manual RFID origin, else the category drawable, else a
 * default icon. It then layers a question-mark badge for new or reused items, and a warning or
 * alert badge for items to consume or already expired. observeItemColor maps the item's RFID tag
 * stream to a color, using a fixed table above 250 and the tag modulo 5 at or below it. All
 * methods are static and no state is kept between calls.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.InventoryOrigin;
import com.telvivel.welvirix.app.model.dao.InventoryRFIDOrigin;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

public class InventoryIcons {

    @NonNull
    public static Observable<Drawable> observeItemIcon(final Context context, final ResourceHelper resourceHelper,
                                                       final InventoryItem item) {
        // combineLatest emits only once each of the three streams has emitted, then again on any
        // change of one of them; the tag drawable is reloaded from the item on every emission.
        return Observable.combineLatest(observeCategoryKey(item), item.getStatusObservable(),
                item.getExpirationIndicatorObservable(),
                (categoryKey, status, expirationIndicator) -> {
                    Drawable res = loadTagDrawable(context, resourceHelper, item);
                    // The category drawable is used only when no tag drawable was made and the
                    // label is non-empty; the label is lower-cased for the lookup.
                    if (res == null && !TextUtils.isEmpty(categoryKey)) {
                        res = resourceHelper.getCategoryDrawable(categoryKey.toLowerCase());
                    }

                    // The default icon replaces a null base before badging, so the badge methods
                    // get a drawable unless the default lookup itself yields null.
                    res = addNewBadge(resourceHelper, status,
                            res == null
                            ? resourceHelper.getDrawableById(R.drawable.default_inventory_item_icon)
                            : res
                    );

                    // The status badge is layered last, on top of a result that may already carry
                    // the new badge.
                    res = addStatusBadge(resourceHelper, expirationIndicator, res);

                    return res;
                });
    }
    
    public static Observable<Integer> observeItemColor(final ResourceHelper resourceHelper, final InventoryItem item) {
        // Colors come from the RFID tag stream, not from the manual origin used for the tag
        // drawable; a null tag emits null, while any non-null tag emits a resolved color.
        return item.getRfIdTagObservable().map(tagNumber -> {
            Integer resId = R.color.transparent;
            if (null != tagNumber) {
                // Tags 251 to 255 use a fixed table; a tag above 255 matches no case and keeps the
                // transparent color.
                if (tagNumber > 250) {
                    switch(tagNumber) {
                        case 251:
                            resId = R.color.inventoryListColor1;
                            break;
                        case 252:
                            resId = R.color.inventoryListColor3;
                            break;
                        case 253:
                            resId = R.color.inventoryListColor4;
                            break;
                        case 254:
                            resId = R.color.inventoryListColor5;
                            break;
                        case 255:
                            resId = R.color.inventoryListColor2;
                            break;
                    }
                }
                else {
                    // Lower tags cycle through five colors, e.g. tag 7 gives 7 % 5 = 2 and so
                    // inventoryListColor2; a negative tag gives a negative remainder, matches no
                    // case and stays transparent.
                    switch(tagNumber % 5) {
                        case 0: {
                            resId=R.color.inventoryListColor5;
                            break;
                        }
                        case 1: {
                            resId=R.color.inventoryListColor1;
                            break;
                        }
                        case 2: {
                            resId=R.color.inventoryListColor2;
                            break;
                        }
                        case 3: {
                            resId=R.color.inventoryListColor3;
                            break;
                        }
                        case 4: {
                            resId=R.color.inventoryListColor4;
                            break;
                        }
                    }
                }

                Integer retVal = resourceHelper.getColor(resId);
                return retVal;
            }

            return null;
        });
    }

    private static Observable<String> observeCategoryKey(final InventoryItem item) {
        // A null category maps to a null label, which observeItemIcon treats the same as an empty
        // one.
        return item.getCategoryObservable().map(category -> {
            if (category != null) {
                return category.getLabel();
            }
            return null;
        });
    }

    /**
     * Returns null unless the item has a manual origin with an RFID origin whose allocation is
     * non-null.
     */
    @Nullable
    private static Drawable loadTagDrawable(Context context, ResourceHelper resourceHelper, final InventoryItem item) {
        Integer tagNumber = null;
        Drawable res = null;
        final InventoryOrigin origins = item.getManualOrigin();
        if (origins != null) {
            final InventoryRFIDOrigin origin = origins.getRfIdOrigin();
            if (origin != null) {
                tagNumber = origin.getAllocation();
            }
        }

        if (tagNumber != null) {
            res = createTagDrawable(context, tagNumber, resourceHelper);
        }

        return res;
    }

    /**
     * Returns null for tag 0 and for tags above 255; tags 251 to 255 map to predefined drawables,
     * and tags 1 to 250 render a custom badge that shows a group number.
     */
    private static Drawable createTagDrawable(Context context, Integer tagNumber, ResourceHelper resourceHelper) {
        Drawable res = null;

        if (tagNumber != 0) {
            if (tagNumber > 250) {
                switch(tagNumber) {
                    case 255: //sausage
                        res = resourceHelper.getDrawableById(R.drawable.freezer_tag_predefined_sausage_siemens_icon);
                        break;
                    case 254: //poultry
                        res = resourceHelper.getDrawableById(R.drawable.freezer_tag_predefined_poltry_siemens_icon);
                        break;
                    case 253:
                        res = resourceHelper.getDrawableById(R.drawable.freezer_tag_predefined_fish_siemens_icon);
                        break;
                    case 252:
                        res = resourceHelper.getDrawableById(R.drawable.freezer_tag_predefined_dumpling_siemens_icon);
                        break;
                    case 251: //pork
                        res = resourceHelper.getDrawableById(R.drawable.freezer_tag_predefined_pork_siemens_icon);
                        break;
                }
            }
            else {
                //custom
                final int tagBase = ((tagNumber - 1) / 5) + 1;
                // The group number shown is ((tag - 1) / 5) + 1 in integer division, so tags 1 to
                // 5 give 1, tag 7 gives 2 and tag 250 gives 50; if the inflater service is
                // unavailable no badge is made and null is returned.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.inventory_item_unknown_rfid, null);
                    TextView tag = (TextView) layout.findViewById(R.id.rfid_tag_textView);
                    tag.setText(String.valueOf(tagBase));

                    // render the inflated layout into a bitmap
                    layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // Measuring with UNSPECIFIED lets the layout take its natural size, and
                    // layout() must follow so the drawing cache has real bounds to render into.
                    layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
                    layout.setDrawingCacheEnabled(true);
                    layout.buildDrawingCache();
                    Bitmap bmp = Bitmap.createBitmap(layout.getDrawingCache(true));
                    layout.setDrawingCacheEnabled(false);
                    // Wrapping with the application's resources gives the bitmap drawable the
                    // display density.
                    res = new BitmapDrawable(Application.getInstance().getResources(), bmp);
                }
            }
        }

        return res;
    }


    @Nullable
    private static Drawable addNewBadge(ResourceHelper resourceHelper, final String status, Drawable res) {
        /////--- draw 'new'
        Drawable notify = null;
        // Only the statuses "new" and "reused" get the question-mark badge; any other status
        // leaves the icon unchanged.
        if (ObjectUtils.containsEqual(status, "new", "reused")) {
            notify = resourceHelper.getDrawableById(R.drawable.question_mark_icon);
        }

        if (notify != null && res != null) {
            final int iconWidth = res.getIntrinsicWidth();
            final int iconHeight = res.getIntrinsicHeight();
            final int notifyWidth = notify.getIntrinsicWidth();
            final int notifyHeight = notify.getIntrinsicHeight();

            // The insets come from the size differences, e.g. a 48 by 48 icon with a 16 by 16
            // badge gives 32 for the first and last inset and 0 for the middle two.
            res = DrawableUtils.layerDrawablesWithInset(res, notify, iconWidth - notifyWidth, 0, 0, iconHeight - notifyHeight);
        }
        /////--- draw 'new'

        return res;
    }


    @Nullable
    private static Drawable addStatusBadge(ResourceHelper resourceHelper, final String expirationIndicator, Drawable res) {
        /////--- draw 'status'
        Drawable status = null;
        // Only "consume" and "expired" add a badge, the warning and the alert icon respectively;
        // other values leave the icon as it is.
        switch (expirationIndicator) {
            case "consume":
                status = resourceHelper.getDrawableById(R.drawable.warning_statusbar_icon);
                break;
            case "expired":
                status = resourceHelper.getDrawableById(R.drawable.alert_statusbar_icon);
                break;
        }

        if (status != null && res != null) {
            final int iconWidth = res.getIntrinsicWidth();
            final int iconHeight = res.getIntrinsicHeight();
            final int statusWidth = status.getIntrinsicWidth();
            final int statusHeight = status.getIntrinsicHeight();

            // The offsets are the size differences, e.g. a 48 by 48 icon and a 16 by 16 badge give
            // 32 on both axes.
            res = DrawableUtils.layerDrawables(res, status, iconWidth - statusWidth, iconHeight - statusHeight);
        }
        /////--- draw 'status'

        return res;
    }

}
