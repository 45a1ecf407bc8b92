/*
 * Builds a parcelable content query from category filter items by passing each item's tags to the
 * inherited addCategory or addKeywordTerms builders. Each mutator returns this, so calls can
 * chain, and CREATOR rebuilds a filter from a Parcel through the parent's Parcel constructor.
 */
package com.telvivel.welvirix.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterItem;

import java.util.List;

public class ContentFilter extends ContentSearch.QueryBuilder {
    /**
     * Android's Parcelable contract requires this static field to be named CREATOR so the filter
     * can be recreated when unparceling.
     */
    public static final Parcelable.Creator<ContentFilter> CREATOR = new Parcelable.Creator<ContentFilter>() {
        @Override
        public ContentFilter createFromParcel(Parcel in) {
            return new ContentFilter(in);
        }

        @Override
        public ContentFilter[] newArray(int size) {
            return new ContentFilter[size];
        }
    };

    public ContentFilter(boolean favoritesOnly) {
        super(favoritesOnly);
    }


    public ContentFilter(Parcel in) {
        super(in);
    }

    /**
     * A null item is ignored, and the builder is returned unchanged.
     */
    public ContentFilter includeFilter(CategoryFilterItem includedFilter) {
        if (includedFilter != null) {
            super.addCategory(includedFilter.getTags());
        }

        return this;
    }

    public ContentFilter excludeFilter(CategoryFilterItem excludedFilter) {
        if (excludedFilter != null) {
            super.addKeywordTerms(excludedFilter.getTags());
        }

        return this;
    }


    /**
     * Either list may be null or empty and then adds nothing, but each element must be non-null
     * because getTags is called on it.
     */
    public ContentFilter applyFilters(List<CategoryFilterItem> includedFilters, List<CategoryFilterItem> excludedFilters) {
        if ((includedFilters != null && !includedFilters.isEmpty()) || (excludedFilters != null && !excludedFilters.isEmpty())) {
            if (includedFilters != null) {
                for (CategoryFilterItem filterItem : includedFilters) {
                    addKeywordTerms(filterItem.getTags());
                }
            }

            if (excludedFilters != null) {
                for (CategoryFilterItem filterItem : excludedFilters) {
                    addCategory(filterItem.getTags());
                }
            }
        }

        return this;
    }
}
