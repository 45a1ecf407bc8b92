/*
 * Holds one content entry: display texts, a link, an image resource, tag, category and keyword
 * lists, nested sub-items, paging values and a search filter. Instances move between Android
 * components as Parcels. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, and nested sub-items go through CREATOR. A UUID set at creation survives both the
 * copy constructor and parceling, and equals and hashCode compare every field, UUID included.
 * getCategory maps each ContentType to a broader ContentCategory.
 */
package com.telvivel.welvirix.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pojo class describing a recipe or tip.
 */
public class ContentItem implements Parcelable {

    /**
     * Coarse grouping that categoryOf derives from ContentType; it is not stored in a field.
     */
    public enum ContentCategory {
        UNDEFINED,
        SERVICE,
        COOKING,
    }

    /**
     * Parceled by ordinal, so inserting or reordering constants changes how existing parcels read
     * back. Example: a parcel holding 2 reads as HC_RECIPE only while HC_RECIPE stays third.
     */
    public enum ContentType {
        VIB_RECIPE,
        BRAND_RECIPE,
        HC_RECIPE,
        FAVORITE,
        GOOD_TO_KNOW,
        COOKING_TIP,
        COOKING_SEARCH,
        COFFEE_TIP,
        HERB_TIPS,
        SPICE_TIPS,
        SPECIAL_RECIPE,
        EXTERNAL_RECIPE,
        MISC_GROCERY,
        APPLIANCE_TIPS,
        APPLIANCE_MANUALS,
        APPLIANCE_DIAGNOSIS,
        SHOP,
        WARRANTY,
        HEALTHY_LIFE,
        SHOPPING_LIST,
        ONECOOKBOOK,
        UNKNOWN,
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(ContentItem.class);

    private String title;
    private String subtitle;
    private String thumbnail;
    private String description;
    private URL url;
    private int imageRes = 0;
    private List<String> tags;

    private List<String> categories;
    private List<String> keywords;

    private List<ContentItem> subItems;

    private int emptyMessageRes = R.string.content_search_none;
    private int pageSize = 0;

    private ContentType type;

    private boolean visible = true;
    private double scale;
    private int position = 0;

    /**
     * Identity kept across copies and parcels. It is part of equals and hashCode, so separately
     * created items with matching fields normally compare unequal.
     */
    private final UUID uuid;
    /**
     * setQuery rejects null, but the constructors assign this field directly.
     */
    @NonNull
    private ContentFilter query;

    public ContentItem() {
        this.uuid = UUID.randomUUID();

        // Init empty list
        this.tags = CollectionUtils.listOf();
        this.categories = CollectionUtils.listOf();
        this.keywords = CollectionUtils.listOf();
        this.subItems = CollectionUtils.listOf();

        this.imageRes = R.drawable.recipes_keyvisual_general;
        this.scale = 1.0;
        this.emptyMessageRes = R.string.content_search_none;
        this.pageSize = 0;

        // The filter starts from the item's category and keyword lists, both still empty at this
        // point.
        this.query = new ContentFilter(true);
        this.query.addCategory(this.categories).addKeywords(this.keywords);
    }

    /**
     * Field order must mirror writeToParcel exactly; a mismatch shifts every later read.
     */
    protected ContentItem(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.url = readUrl(in);
        this.thumbnail = in.readString();
        this.description = in.readString();
        this.imageRes = in.readInt();
        this.tags = new ArrayList<>();
        in.readStringList(this.tags);
        this.categories = new ArrayList<>();
        in.readStringList(this.categories);
        this.keywords = new ArrayList<>();
        in.readStringList(this.keywords);
        // Reads an ordinal back; a value outside ContentType's range throws
        // ArrayIndexOutOfBoundsException.
        this.type = ContentType.values()[in.readInt()];
        this.scale = in.readDouble();
        this.subItems = new ArrayList<>();
        in.readTypedList(this.subItems, ContentItem.CREATOR);
        this.emptyMessageRes = in.readInt();
        this.pageSize = in.readInt();
        this.position = in.readInt();
        // The flag was written as a one-element array, so the target array must have length one to
        // match.
        boolean[] visible = new boolean[1];
        in.readBooleanArray(visible);
        this.visible = visible[0];
        // Restores the same UUID rather than creating a new one, so equality with the original can
        // hold.
        this.uuid = UUID.fromString(in.readString());
        this.query = in.readParcelable(ContentFilter.class.getClassLoader());
    }

    public static final Creator<ContentItem> CREATOR = new Creator<ContentItem>() {
        @Override
        public ContentItem createFromParcel(Parcel in) {
            return new ContentItem(in);
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };

    /**
     * Copy constructor. Position, visibility, empty message and page size are not copied.
     */
    public ContentItem(@NonNull final ContentItem other) {
        this.emptyMessageRes = R.string.content_search_none;
        this.pageSize = 0;

        // A null argument yields an item with a fresh UUID and every other field at its Java
        // default: null lists, null query and scale 0.0.
        if (other != null) {
            if (other.getTitle() != null) {
                this.title = other.getTitle();
            }
            if (other.getSubtitle() != null) {
                this.subtitle = other.getSubtitle();
            }

            if (other.getUrl() != null) {
                try {
                    // The URL is rebuilt from its string form; on MalformedURLException the error
                    // is logged and url stays null.
                    this.url = new URL(other.getUrl().toString());
                } catch (MalformedURLException e) {
                    LOGGER.error("Obtaining URL from String was not successful. {}", e.getMessage());
                }
            }

            if (other.getThumbnail() != null) {
                this.thumbnail = other.thumbnail;
            }

            if (other.getDescription() != null) {
                this.description = other.getDescription();
            }

            this.imageRes = other.getImageRes();
            // Lists are new ArrayLists, so adding to the copy's lists leaves the original's
            // untouched, but the ContentItem objects inside subItems are shared.
            this.tags = new ArrayList<>(other.getTags());

            this.categories = new ArrayList<>(other.getCategories());
            this.keywords = new ArrayList<>(other.getKeywords());
            this.subItems = new ArrayList<>(other.getSubItems());

            this.type = other.getType();
            this.scale = other.getScale();

            // The filter object itself is shared, not duplicated, so changes to it show in both
            // items.
            this.query = other.getQuery();
            // With the same UUID, the copy equals the original only when the reset fields
            // (position, visibility, empty message, page size) also hold their defaults in the
            // original.
            this.uuid = other.uuid;
        } else {
            this.uuid = UUID.randomUUID();
        }
    }

    public boolean hasSubItems() {
        return this.subItems != null && !this.subItems.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        this.writeUrl(dest, url);
        dest.writeString(thumbnail);
        dest.writeString(description);
        dest.writeInt(imageRes);
        dest.writeStringList(tags);
        dest.writeStringList(categories);
        dest.writeStringList(keywords);
        dest.writeInt(type.ordinal());
        dest.writeDouble(scale);
        dest.writeTypedList(subItems);
        dest.writeInt(emptyMessageRes);
        dest.writeInt(pageSize);
        dest.writeInt(position);
        // Written as a one-element array; the Parcel constructor reads it back the same way.
        dest.writeBooleanArray(new boolean[]{visible});
        dest.writeString(uuid.toString());
        dest.writeParcelable(query, 0);
    }

    public boolean isVisible() {
        return visible;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getPosition() {
        return position;
    }

    public double getScale() {
        return scale;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public URL getUrl() {
        return url;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getEmptyMessageRes() {
        return emptyMessageRes;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ContentType getType() {
        return type;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<ContentItem> getSubItems() {
        return subItems;
    }

    public UUID getUuid() {
        return uuid;
    }

    public ContentFilter getQuery() {
        return query;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setEmptyMessageRes(int emptyMessageRes) {
        this.emptyMessageRes = emptyMessageRes;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(ContentType type) {
        this.type = type;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public ContentCategory getCategory() {
        return categoryOf(type);
    }

    private static ContentCategory categoryOf(ContentType type) {
        // Both cooking groups map to COOKING, and the appliance group maps to SERVICE. Every other
        // type, such as COFFEE_TIP or UNKNOWN, falls to UNDEFINED. A null type throws
        // NullPointerException at the switch.
        switch (type) {
            case VIB_RECIPE:
            case BRAND_RECIPE:
            case SPECIAL_RECIPE:
            case HC_RECIPE:
            case FAVORITE:
            case COOKING_SEARCH:
            case ONECOOKBOOK:
                return ContentCategory.COOKING;
            case GOOD_TO_KNOW:
            case HERB_TIPS:
            case SPICE_TIPS:
            case MISC_GROCERY:
            case HEALTHY_LIFE:
            case SHOPPING_LIST:
                return ContentCategory.COOKING;

            case APPLIANCE_TIPS:
            case APPLIANCE_MANUALS:
            case APPLIANCE_DIAGNOSIS:
            case SHOP:
            case WARRANTY:
                return ContentCategory.SERVICE;
            default:
                return ContentCategory.UNDEFINED;
        }
    }

    /**
     * An empty or null string (writeUrl emits null for a null URL) and an unparsable string both
     * give null.
     */
    private URL readUrl(Parcel in) {
        String urlAsString = in.readString();
        if (!TextUtils.isEmpty(urlAsString)) {
            try {
                return new URL(urlAsString);
            } catch (MalformedURLException e) {
                return null;
            }
        }
        return null;
    }

    private void writeUrl(Parcel dest, URL url) {
        // A null URL is written as a null string so readUrl restores it as null.
        String urlAsString = null;
        if (url != null) {
            urlAsString = url.toString();
        }
        dest.writeString(urlAsString);
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setSubItems(List<ContentItem> subItems) {
        this.subItems = subItems;
    }

    /**
     * Sets the query used by this {@code ContentItem}.
     *
     * @throws NullPointerException query must not be {@code null}
     */
    public void setQuery(ContentFilter query) {
        if (query == null) {
            throw new NullPointerException("queryBuilder");
        }

        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ContentItem)) {
            return false;
        }
        ContentItem other = (ContentItem) o;
        // Asking the other object's canEqual lets a subclass refuse equality with a plain
        // ContentItem, keeping the comparison symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Lists are compared with their own equals, so two items match only when tags, categories,
        // keywords and sub-items hold equal elements in the same order.
        return isVisible() == other.isVisible()
                && getImageRes() == other.getImageRes()
                && getPosition() == other.getPosition()
                && Double.compare(getScale(), other.getScale()) == 0
                && same(getTitle(), other.getTitle())
                && same(getSubtitle(), other.getSubtitle())
                && same(getThumbnail(), other.getThumbnail())
                && same(getDescription(), other.getDescription())
                && same(getUrl(), other.getUrl())
                && same(getTags(), other.getTags())
                && getEmptyMessageRes() == other.getEmptyMessageRes()
                && getPageSize() == other.getPageSize()
                && same(getType(), other.getType())
                && same(getCategories(), other.getCategories())
                && same(getKeywords(), other.getKeywords())
                && same(getSubItems(), other.getSubItems())
                && same(getUuid(), other.getUuid())
                && same(getQuery(), other.getQuery());
    }

    protected boolean canEqual(Object other) {
        return other instanceof ContentItem;
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        // Each step multiplies by 59 and adds a field hash; with visible true the first step gives
        // 1 * 59 + 79 = 138.
        result = result * prime + (isVisible() ? 79 : 97);
        result = result * prime + getImageRes();
        result = result * prime + getPosition();
        long scaleBits = Double.doubleToLongBits(getScale());
        // Folds the 64-bit pattern into 32 bits by XORing the high half into the low half.
        // Example: for scale 1.0 the bits 0x3FF0000000000000 give 0x3FF00000.
        result = result * prime + (int) (scaleBits >>> 32 ^ scaleBits);
        result = result * prime + hashOf(getTitle());
        result = result * prime + hashOf(getSubtitle());
        result = result * prime + hashOf(getThumbnail());
        result = result * prime + hashOf(getDescription());
        result = result * prime + hashOf(getUrl());
        result = result * prime + hashOf(getTags());
        result = result * prime + getEmptyMessageRes();
        result = result * prime + getPageSize();
        result = result * prime + hashOf(getType());
        result = result * prime + hashOf(getCategories());
        result = result * prime + hashOf(getKeywords());
        result = result * prime + hashOf(getSubItems());
        result = result * prime + hashOf(getUuid());
        result = result * prime + hashOf(getQuery());
        return result;
    }

    /**
     * Null-aware equality: two nulls match, a null and a non-null do not.
     */
    private static boolean same(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    // null values hash to 43
    private static int hashOf(Object value) {
        return value == null ? 43 : value.hashCode();
    }
}
