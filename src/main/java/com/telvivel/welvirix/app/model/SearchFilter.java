/*
 * Parcelable search filter that turns the tags of CategoryFilterItem objects into
 * ContentQuery.QueryBuilder criteria by passing them to the inherited addCategoryGroup or
 * addKeywords, and returns itself so calls can be chained. CREATOR rebuilds instances through the
 * Parcel constructor, which leaves all reading to the superclass.
 */
package com.telvivel.welvirix.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterItem;

import java.util.List;

public class SearchFilter extends ContentQuery.QueryBuilder {

    public static final Parcelable.Creator<SearchFilter> CREATOR = new Parcelable.Creator<SearchFilter>() {
        @Override
        public SearchFilter createFromParcel(Parcel source) {
            return new SearchFilter(source);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return new SearchFilter[size];
        }
    };

    public SearchFilter(boolean isFavoriteOnly) {
        super(isFavoriteOnly);
    }

    public SearchFilter(Parcel in) {
        super(in);
    }

    /**
     * The item's tags go to addCategoryGroup; a null item is ignored.
     */
    public SearchFilter addFilter(CategoryFilterItem item) {
        if (item != null) {
            super.addCategoryGroup(item.getTags());
        }
        return this;
    }

    /**
     * Same as addFilter, but the tags go to addKeywords.
     */
    public SearchFilter addKeywordFilter(CategoryFilterItem item) {
        if (item != null) {
            super.addKeywords(item.getTags());
        }
        return this;
    }

    public SearchFilter addFilters(List<CategoryFilterItem> includes, List<CategoryFilterItem> discards) {

        // && binds tighter than ||, so this runs when either list is non-null and non-empty; the
        // inner null checks still guard each loop. Include items go to addKeywords and discard
        // items to addCategoryGroup.
        if (includes != null && !includes.isEmpty() || discards != null && !discards.isEmpty()) {
            if (includes != null) {
                for (CategoryFilterItem item : includes) {
                    super.addKeywords(item.getTags());
                }
            }

            if(discards != null) {
                for (CategoryFilterItem item : discards) {
                    super.addCategoryGroup(item.getTags());
                }
            }
        }
        return this;
    }
}
