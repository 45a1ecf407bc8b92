/*
 * Holds one node of a tree of content groups: display data such as name, subtitle, images and
 * description; tag and keyword lists; a SearchFilter for building queries; and child groups of the
 * same class. Groups travel between Android components as Parcelables. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order,
 * recursing into children through CREATOR. A UUID, random for a new group and kept by both copies
 * and parcels, takes part in equality. getGeneralType folds the detailed Type into a cooking,
 * service or undefined category.
 */
package com.telvivel.welvirix.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import androidx.annotation.NonNull;

/**
 * A content group that contains relevant content items.
 */
public class ContentGroup implements Parcelable {

    /**
     * Shared by all instances; in this class only the copy constructor uses it, to report a URL
     * that fails to re-parse.
     */
    private static final TaggedLogger logger = LoggerKt2.loggerForClass(ContentGroup.class);

    /**
     * The Parcelable contract requires this creator so Android can rebuild groups; the Parcel
     * constructor also passes it to readTypedList so nested children are rebuilt the same way.
     */
    public static final Creator<ContentGroup> CREATOR = new Creator<ContentGroup>() {
        @Override
        public ContentGroup createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads fields in exactly the
            // order writeToParcel wrote them.
            return new ContentGroup(in);
        }

        @Override
        public ContentGroup[] newArray(int size) {
            // The framework uses this when unparcelling arrays of groups; every element starts as
            // null.
            return new ContentGroup[size];
        }
    };

    /**
     * The name of the group.
     */
    private String name;

    /**
     * The subtitle of the group.
     */
    private String subtitle;

    /**
     * A link to the group.
     */
    private URL url;

    /**
     * An url to a groups image.
     */
    private String imageUrl;

    /**
     * The description of the group.
     */
    private String description;

    /**
     * The image resource.
     */
    private int imageResId;

    /**
     * The content tags.
     */
    private List<String> tags;

    /**
     * Keywords to include in the search.
     */
    private List<String> includeKeywords;

    /**
     * Keywords to exclude from the search.
     */
    private List<String> excludeKeywords;

    /**
     * Unique identifier of the group.
     */
    private final UUID uuid;

    /**
     * The groups children.
     */
    private List<ContentGroup> children;

    /**
     * The content group type.
     */
    private Type type;

    /**
     * The weight of this entry.
     */
    private double weight;

    /**
     * Defines if this content group is enabled.
     */
    private boolean enabled = true;

    /**
     * Defines if this content group is highlighted.
     */
    private boolean highlighted = false;

    /**
     * The number of items in this group.
     */
    private int itemCount = 0;

    /**
     * Title resource.
     */
    private int titleResId;

    /**
     * Sort order.
     */
    private int sortOrder = 0;

    /**
     * The query builder used for programmatic building of search queries.
     */
    @NonNull
    private SearchFilter queryBuilder;

    /**
     * Builds an empty, enabled group with its own random UUID, so it never equals another freshly
     * built group; type stays null until setType is called, and writeToParcel and getGeneralType
     * both need it set.
     */
    public ContentGroup() {
        this.uuid = UUID.randomUUID();
        this.tags = CollectionUtils.listOf();
        this.includeKeywords = CollectionUtils.listOf();
        this.excludeKeywords = CollectionUtils.listOf();
        this.children = CollectionUtils.listOf();
        // Fallback artwork, the none title and a weight of 1 are defaults until a caller sets its
        // own values.
        this.imageResId = R.drawable.recipes_keyvisual_general;
        this.weight = 1;
        this.titleResId = R.string.content_search_none;
        this.sortOrder = 0;
        // The filter receives the keyword list objects this group holds at this moment;
        // setIncludeKeywords and setExcludeKeywords only replace this group's fields and make no
        // call on the filter.
        this.queryBuilder = new SearchFilter(true);
        this.queryBuilder.setExtraConditions(this.includeKeywords, this.excludeKeywords);
    }

    /**
     * Copy constructor
     *
     * @param cloneFrom The object to copy
     */
    public ContentGroup(@NonNull ContentGroup cloneFrom) {
        // Title and sort order start from the same defaults as a new group and are not taken from
        // the source; enabled, highlighted and itemCount keep their field initialisers.
        this.titleResId = R.string.content_search_none;
        this.sortOrder = 0;

        // Each null check leaves the field null when the source has no value; the strings
        // themselves are immutable, so sharing them is enough.
        if (cloneFrom.getName() != null) {
            this.name = cloneFrom.getName();
        }

        if (cloneFrom.getSubtitle() != null) {
            this.subtitle = cloneFrom.getSubtitle();
        }

        // The URL is rebuilt from its string form; if that parse throws, the message is logged and
        // url stays null instead of aborting the copy.
        if (cloneFrom.getUrl() != null) {
            try {
                this.url = new URL(cloneFrom.getUrl().toString());
            } catch (final MalformedURLException e) {
                logger.info("Obtaining URL from String was not successful. %s", e.getMessage());
            }
        }

        if (cloneFrom.getImageUrl() != null) {
            this.imageUrl = cloneFrom.imageUrl;
        }

        if (cloneFrom.getDescription() != null) {
            this.description = cloneFrom.getDescription();
        }

        this.imageResId = cloneFrom.getImageResId();
        // Each list is a new ArrayList, so adding or removing entries on the copy leaves the
        // source's lists untouched, but the elements, child ContentGroup objects included, are
        // shared; the source lists must be non-null, since the ArrayList constructor rejects null.
        this.tags = new ArrayList<>(cloneFrom.getTags());
        this.includeKeywords = new ArrayList<>(cloneFrom.getIncludeKeywords());
        this.excludeKeywords = new ArrayList<>(cloneFrom.getExcludeKeywords());
        this.children = new ArrayList<>(cloneFrom.getChildren());
        this.type = cloneFrom.getType();
        this.weight = cloneFrom.getWeight();
        // The very same SearchFilter object is assigned, so changes made through either group's
        // getQueryBuilder show in both.
        this.queryBuilder = cloneFrom.getQueryBuilder();
        // Keeping the source UUID lets the copy equal its source when the other compared fields
        // also match.
        this.uuid = cloneFrom.uuid;
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or moving a field in one
     * method without the other misaligns every later read.
     */
    protected ContentGroup(Parcel in) {
        name = in.readString();
        subtitle = in.readString();
        // readUrl turns a null, empty or malformed string into a null URL.
        url = readUrl(in);
        imageUrl = in.readString();
        description = in.readString();
        imageResId = in.readInt();
        // Each list is created empty first because readStringList and readTypedList fill a list
        // they are given.
        tags = new ArrayList<>();
        in.readStringList(tags);
        includeKeywords = new ArrayList<>();
        in.readStringList(includeKeywords);
        excludeKeywords = new ArrayList<>();
        in.readStringList(excludeKeywords);
        // The type arrives as its ordinal and is mapped back by position in values(), so both
        // sides must share the same constant order; an out-of-range number throws
        // ArrayIndexOutOfBoundsException.
        type = Type.values()[in.readInt()];
        weight = in.readDouble();
        children = new ArrayList<>();
        // Each child is read with CREATOR, which runs this same constructor, so the whole tree is
        // rebuilt recursively.
        in.readTypedList(children, CREATOR);
        titleResId = in.readInt();
        sortOrder = in.readInt();
        itemCount = in.readInt();
        // enabled was written as a one-element boolean array, so it is read into one and
        // unwrapped; highlighted is not in the parcel and keeps its initial false.
        boolean[] tmpEnabled = new boolean[1];
        in.readBooleanArray(tmpEnabled);
        enabled = tmpEnabled[0];
        // Parsing the written UUID string back gives the rebuilt group the same identity it had
        // before parcelling.
        uuid = UUID.fromString(in.readString());
        // The SearchFilter is written last, so it must be read last, using its own class loader.
        queryBuilder = in.readParcelable(SearchFilter.class.getClassLoader());
    }

    /**
     * Counterpart of writeUrl: TextUtils.isEmpty treats null and "" alike, and a malformed string
     * becomes null rather than failing the whole unparcel.
     */
    private URL readUrl(final Parcel parcel) {
        final String urlString = parcel.readString();

        if (!TextUtils.isEmpty(urlString)) {
            try {
                return new URL(urlString);
            } catch (final MalformedURLException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * A missing URL is written as a null string, which readUrl turns back into null.
     */
    private void writeUrl(final Parcel parcel, final URL url) {
        final String urlString = url != null ? url.toString() : null;
        parcel.writeString(urlString);
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Returns the live list held by this group, so changes made through it change the group.
     */
    public List<ContentGroup> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    /**
     * Indicates if this content group has any subgroups.
     *
     * @return Returns true/false
     */
    public boolean hasChildren() {
        // setChildren may store null, so that case is checked first; an empty list also counts as
        // no children.
        return (children != null && !children.isEmpty());
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setIncludeKeywords(List<String> includeKeywords) {
        this.includeKeywords = includeKeywords;
    }

    public void setExcludeKeywords(List<String> excludeKeywords) {
        this.excludeKeywords = excludeKeywords;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setQueryBuilder(SearchFilter queryBuilder) {
        if (queryBuilder == null) {
            throw new NullPointerException("queryBuilder");
        }
        this.queryBuilder = queryBuilder;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChildren(List<ContentGroup> children) {
        this.children = children;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * equals asks the other object's canEqual, so a subclass that overrides this to accept only
     * its own type will not compare equal to a plain ContentGroup.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ContentGroup;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getIncludeKeywords() {
        return includeKeywords;
    }

    public List<String> getExcludeKeywords() {
        return excludeKeywords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Maps the detailed Type onto a coarse category; type must be non-null, since switching on a
     * null enum throws NullPointerException. COOKING_TIP, COFFEE_TIP, EXTERNAL_RECIPE and UNKNOWN
     * are the constants that reach UNDEFINED.
     */
    @NonNull
    public ContentGroupGeneralType getGeneralType() {
        switch (this.getType()) {
            case HC_RECIPE:
            case BRAND_RECIPE:
            case VIB_RECIPE:
            case COOKING_SEARCH:
            case FAVORITE:
            case SPECIAL_RECIPE:
            case GUIDED_RECIPE:
            case GOOD_TO_KNOW:
            case MISC_GROCERY:
            case HERB_TIPS:
            case SPICE_TIPS:
            case HEALTHY_LIFE:
            case SHOPPING_LIST:
            case ONECOOKBOOK:
                return ContentGroupGeneralType.COOKING;
            case APPLIANCE_TIPS:
            case APPLIANCE_DIAGNOSIS:
            case SHOP:
            case WARRANTY:
                return ContentGroupGeneralType.SERVICE;
            default:
                return ContentGroupGeneralType.UNDEFINED;
        }
    }

    /**
     * Compares every field except highlighted; lists use List.equals, so children are compared
     * recursively, and two groups are equal only if they also share a UUID, as a copy or an
     * unparcelled group does.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ContentGroup)) return false;
        final ContentGroup other = (ContentGroup) o;
        // Asking the other object's canEqual keeps equals symmetric when a subclass narrows
        // equality.
        if (!other.canEqual((Object) this)) return false;
        if (this.isEnabled() != other.isEnabled()) return false;
        if (this.getImageResId() != other.getImageResId()) return false;
        if (this.getItemCount() != other.getItemCount()) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.getWeight(), other.getWeight()) != 0) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (!Objects.equals(this$name, other$name)) return false;
        final Object this$subtitle = this.getSubtitle();
        final Object other$subtitle = other.getSubtitle();
        if (!Objects.equals(this$subtitle, other$subtitle)) return false;
        final Object this$imageUrl = this.getImageUrl();
        final Object other$imageUrl = other.getImageUrl();
        if (!Objects.equals(this$imageUrl, other$imageUrl)) return false;
        final Object this$description = this.getDescription();
        final Object other$description = other.getDescription();
        if (!Objects.equals(this$description, other$description)) return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (!Objects.equals(this$url, other$url)) return false;
        final Object this$tags = this.getTags();
        final Object other$tags = other.getTags();
        if (!Objects.equals(this$tags, other$tags)) return false;
        if (this.getTitleResId() != other.getTitleResId()) return false;
        if (this.getSortOrder() != other.getSortOrder()) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (!Objects.equals(this$type, other$type)) return false;
        final Object this$includeKeywords = this.getIncludeKeywords();
        final Object other$includeKeywords = other.getIncludeKeywords();
        if (!Objects.equals(this$includeKeywords, other$includeKeywords))
            return false;
        final Object this$excludeKeywords = this.getExcludeKeywords();
        final Object other$excludeKeywords = other.getExcludeKeywords();
        if (!Objects.equals(this$excludeKeywords, other$excludeKeywords))
            return false;
        final Object this$children = this.getChildren();
        final Object other$children = other.getChildren();
        if (!Objects.equals(this$children, other$children)) return false;
        final Object this$uuid = this.getUuid();
        final Object other$uuid = other.getUuid();
        if (!Objects.equals(this$uuid, other$uuid)) return false;
        final Object this$queryBuilder = this.getQueryBuilder();
        final Object other$queryBuilder = other.getQueryBuilder();
        return Objects.equals(this$queryBuilder, other$queryBuilder);
    }

    /**
     * Uses the same fields as equals, so equal groups hash alike; each step multiplies by 59 and
     * adds the next field's hash, with 43 for a null reference. For example, an enabled group
     * starts with 1 * 59 + 79 = 138.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isEnabled() ? 79 : 97);
        result = result * PRIME + this.getImageResId();
        result = result * PRIME + this.getItemCount();
        // A double is hashed by its 64-bit pattern, with the high half XORed into the low half;
        // weight 1.0 has bits 0x3FF0000000000000, which gives 0x3FF00000, that is 1072693248.
        final long $weight = Double.doubleToLongBits(this.getWeight());
        result = result * PRIME + (int) ($weight >>> 32 ^ $weight);
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $subtitle = this.getSubtitle();
        result = result * PRIME + ($subtitle == null ? 43 : $subtitle.hashCode());
        final Object $imageUrl = this.getImageUrl();
        result = result * PRIME + ($imageUrl == null ? 43 : $imageUrl.hashCode());
        final Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $tags = this.getTags();
        result = result * PRIME + ($tags == null ? 43 : $tags.hashCode());
        result = result * PRIME + this.getTitleResId();
        result = result * PRIME + this.getSortOrder();
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $includeKeywords = this.getIncludeKeywords();
        result = result * PRIME + ($includeKeywords == null ? 43 : $includeKeywords.hashCode());
        final Object $excludeKeywords = this.getExcludeKeywords();
        result = result * PRIME + ($excludeKeywords == null ? 43 : $excludeKeywords.hashCode());
        // Children hash through their own hashCode, so the cost grows with the size of the whole
        // subtree.
        final Object $children = this.getChildren();
        result = result * PRIME + ($children == null ? 43 : $children.hashCode());
        final Object $uuid = this.getUuid();
        result = result * PRIME + ($uuid == null ? 43 : $uuid.hashCode());
        final Object $queryBuilder = this.getQueryBuilder();
        result = result * PRIME + ($queryBuilder == null ? 43 : $queryBuilder.hashCode());
        return result;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public URL getUrl() {
        return url;
    }

    public double getWeight() {
        return weight;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * Must write in the same order the Parcel constructor reads; type must be non-null because its
     * ordinal is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(subtitle);
        writeUrl(dest, url);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeInt(imageResId);
        dest.writeStringList(tags);
        dest.writeStringList(includeKeywords);
        dest.writeStringList(excludeKeywords);
        // Only the position is stored, so reordering the Type constants changes which constant a
        // stored number maps to.
        dest.writeInt(type.ordinal());
        dest.writeDouble(weight);
        dest.writeTypedList(children);
        dest.writeInt(titleResId);
        dest.writeInt(sortOrder);
        dest.writeInt(itemCount);
        // enabled is wrapped in a one-element array to match readBooleanArray in the Parcel
        // constructor; highlighted is not written at all.
        dest.writeBooleanArray(new boolean[]{enabled});
        // The UUID is written as its string form so the group's identity survives the round trip.
        dest.writeString(uuid.toString());
        dest.writeParcelable(this.queryBuilder, 0);
    }

    public SearchFilter getQueryBuilder() {
        return queryBuilder;
    }

    /**
     * Coarse categories returned by getGeneralType.
     */
    public enum ContentGroupGeneralType {
        UNDEFINED,
        SERVICE,
        COOKING
    }

    /**
     * ContentTypes.toContentGroupType produces a subset of these constants from raw type strings,
     * and getGeneralType sorts each one into a category.
     */
    public enum Type {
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
        GUIDED_RECIPE,
        MISC_GROCERY,
        APPLIANCE_TIPS,
        APPLIANCE_DIAGNOSIS,
        SHOP,
        WARRANTY,
        HEALTHY_LIFE,
        SHOPPING_LIST,
        ONECOOKBOOK,
        /**
         * Unknown content type.
         */
        UNKNOWN
    }
}
