package com.telvivel.welvirix.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.CategoryDao;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ContentDao;
import com.telvivel.welvirix.app.model.dao.Keyword;
import com.telvivel.welvirix.app.model.dao.KeywordDao;
import com.telvivel.welvirix.app.model.dao.RelatedKeyword;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Search engine based on the builder pattern. */
public class ContentSearch {

    /** The results of the searching. */
    private final Query<Content> results;
    /** Categories represented as an AND or OR groups. */
    private final List<List<String>> categoryGroups;
    /** The keywords given by the query. */
    private final List<String> keywords;
    /** Related keywords represented as an AND or OR groups. */
    private final List<List<String>> relatedKeywordGroups;

    /**
     * Constructor.
     * @param results the results
     * @param builder the query builder.
     */
    private ContentSearch(final Query<Content> results,
                          final QueryBuilder builder) {
        // The builder's lists are shared, not copied, so later changes to the builder show up in
        // this search.
        this.results = results;
        // The category filter below works on the builder's OR groups only; the AND groups feed
        // only the SQL IN clause.
        this.categoryGroups = builder.categoryOptions;
        // The keyword filter uses the builder's keyword terms, not its plain keywords.
        this.keywords = builder.keywordTerms;
        this.relatedKeywordGroups = builder.relatedKeywordOptions;
    }

    /**
     * Filters by related keywords, keywords and categories.
     * @return the filtered contents.
     */
    public List<Content> filter() {
        // Every later step filters this list further, so each active filter narrows the result of
        // the one before.
        List<Content> result = results.list();

        // With no groups, this step is skipped and every row from the query is kept.
        if (categoryGroups.size() > 0) {
            result = CollectionUtils.filter(result, content -> {
                final List<String> titles = new ArrayList<>();
                for (Category category: content.getCategories()) {
                    titles.add(category.getLabel());
                }

                // Groups combine with AND: a content row is kept only if every group finds at
                // least one of its names among the titles.
                for (final List<String> categoryGroup : categoryGroups) {
                    // The loop stops at the first name that is present. If no name in the group is
                    // present, it reaches the last index and rejects the row. Example: group [A,
                    // B] with titles [B] ends at i = 1 and passes; with titles [C] it rejects at i
                    // = 1. An empty group never enters the loop, and the builder never stores one.
                    for (int i = 0; i < categoryGroup.size()
                            && !titles.contains(categoryGroup.get(i)); i++) {
                        if (i == categoryGroup.size() - 1) {
                            return false;
                        }
                    }
                }
                return true;
            });
        }

        if (keywords.size() > 0) {
            result = CollectionUtils.filter(result, content -> {
                final List<String> keywordNames = new ArrayList<>();
                for (Keyword keyword : content.getKeywords()) {
                    keywordNames.add(keyword.getKeyword());
                }

                // Every requested keyword must be present. Duplicates in the request do not change
                // the result, and extra keywords on the content are allowed.
                return keywordNames.containsAll(keywords);
            });
        }

        // This uses the same any-of-each-group rule as the categories, matched against each
        // section's locale.
        if (relatedKeywordGroups.size() > 0) {
            result = CollectionUtils.filter(result, c -> {
                final List<String> keys = new ArrayList<>();
                for (RelatedKeyword relatedKeyword : c.getRelatedKeywords()) {
                    keys.add(relatedKeyword.getKeyword());
                }

                for (final List<String> related_keyword_list : relatedKeywordGroups) {

                    // The loop ends at the first locale found. Reaching the last index without a
                    // match rejects the content.
                    for (int i = 0; i < related_keyword_list.size() && !keys.contains(related_keyword_list.get(i)); i++) {
                        if (i == related_keyword_list.size() - 1) {
                            return false;
                        }
                    }
                }

                return true;
            });
        }

        return result;
    }

    /** Abstraction of creating and combining search queries. */
    public static class QueryBuilder implements Parcelable, Cloneable {

        /** Logger for this class. */
        private static final Logger logger = LoggerFactory.getLogger(QueryBuilder.class);

        /** QueryBuilder creator class. */
        public static final Creator<QueryBuilder> CREATOR = new Creator<QueryBuilder>() {
            public QueryBuilder createFromParcel(final Parcel in) {
                return new QueryBuilder(in);
            }

            public QueryBuilder[] newArray(final int size) {
                return new QueryBuilder[size];
            }
        };

        /** Join clauses needed by the query, keyed by table alias. */
        private HashMap<String, String> filterValues = new HashMap<>();

        /** Parameters for the query. */
        private List<String> params = CollectionUtils.listOf();

        /** Any clause a user builds. */
        private StringBuilder whereClause = new StringBuilder();

        /** Joiner for putting two or more conditions together. */
        private String joiner = " AND ";

        /** If the next query is the first or not. */
        protected boolean first = true;

        /** Whether the query should filter by time or not. */
        private boolean currentOnly = false;

        /** Categories in AND groups. */
        protected List<List<String>> categoryGroups = new ArrayList<>();

        /** Categories in OR groups. */
        private List<List<String>> categoryOptions = new ArrayList<>();

        /** Keywords. */
        protected List<String> keywords = new ArrayList<>();

        /** Related keywords in AND groups. */
        protected List<List<String>> relatedKeywordGroups = new ArrayList<>();

        /** Related keywords in OR groups. */
        protected List<List<String>> relatedKeywordOptions = new ArrayList<>();

        /** Keyword terms text search. */
        private List<String> keywordTerms = new ArrayList<>();

        /** Extra conditions. */
        private List<String> extraFilters = new ArrayList<>();

        /** Parameters for the extra conditions*/
        private List<String> extraParams = new ArrayList<>();

        /**
         * Constructor required by the platform.
         * @param in the parcel input
         */
        public QueryBuilder(final Parcel in) {
            // Reads must follow the exact order and types of writeToParcel; any reordering shifts
            // every later field.
            filterValues = in.readHashMap(HashMap.class.getClassLoader());
            in.readStringList(params);
            whereClause = new StringBuilder(in.readString());
            joiner = in.readString();
            // The array length must equal the two booleans written, or the read fails.
            final boolean[] booleans = new boolean[2];
            in.readBooleanArray(booleans);
            first = booleans[0];
            currentOnly = booleans[1];
            // These group reads pair with writeGroups, which writes a count followed by that many
            // string lists.
            categoryGroups = readGroups(in);
            categoryOptions = readGroups(in);
            in.readStringList(keywords);
            in.readStringList(keywordTerms);
            relatedKeywordGroups = readGroups(in);
            relatedKeywordOptions = readGroups(in);
            in.readStringList(extraFilters);
            in.readStringList(extraParams);
        }

        /**
         * Constructor for QueryBuilder.
         * @param currentOnly filter by time or not
         */
        public QueryBuilder(final boolean currentOnly) {
            this.currentOnly = currentOnly;
        }

        /**
         * Describing the contents of the parcel.
         *
         * @return the bitmask indicating the set of special object types marshaled by the Parcelable
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writing the object to a parcel.
         *
         * @param dest  the destination parcel
         * @param flags flags, unused
         */
        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeMap(filterValues);
            dest.writeStringList(params);
            dest.writeString(whereClause.toString());
            dest.writeString(joiner);
            final boolean[] booleans = new boolean[2];
            booleans[0] = first;
            booleans[1] = currentOnly;
            dest.writeBooleanArray(booleans);
            writeGroups(categoryGroups, dest);
            writeGroups(categoryOptions, dest);
            dest.writeStringList(keywords);
            dest.writeStringList(keywordTerms);
            writeGroups(relatedKeywordGroups, dest);
            writeGroups(relatedKeywordOptions, dest);
            dest.writeStringList(extraFilters);
            dest.writeStringList(extraParams);
        }

        /**
         * Making a copy of the current query builder.
         * @param <T> a subclass of QueryBuilder
         * @return the copied query builder, or null in case of exception
         */
        @Nullable
        public <T extends QueryBuilder> T copy() {
            try {
                // The cast is unchecked, so the caller's chosen T must match the runtime class.
                return (T) this.clone();
            } catch (CloneNotSupportedException e) {
                logger.error("Exception during copying QueryBuilder: " + e.getMessage());
            }
            return null;
        }

        /**
         * Creating a copy of the query builder which has all the attributes
         * of the currently used query plus the new specified.
         * @param separator the joiner
         * @param other the other query builder
         * @param <T> a subclass of QueryBuilder
         * @return the merged query builder, or null in case of error
         */
        @Nullable
        public <T extends QueryBuilder> T merge(final String separator,
                               final T other) {
            QueryBuilder result = null;
            try {
                // The merge goes into a clone, so this builder and other keep their own state.
                result = (QueryBuilder) this.clone();
                result.mergeFrom(separator, other);
            } catch (CloneNotSupportedException e) {
                logger.error("Exception during merging QueryBuilders: " + e.getMessage());
            }
            return (T) result;
        }

        /**
         * Adding a condition that the current account is a given one.
         * @param account the account
         * @return the query builder
         */
        public QueryBuilder addAccount(@Nullable final Account account) {
            if (account != null) {
                // The separator is taken before the condition is added, so the first condition has
                // no leading joiner.
                whereClause.append(nextSeparator()).append(ContentQueryBuilder.equalsCondition(
                                "T", ContentDao.Properties.accountPk.columnName,
                                params, account.getAccountId()));
            }
            return this;
        }

        /**
         * Adds content types to the query.
         * @param types the types or null or an empty list
         * @return the query builder
         */
        public QueryBuilder addTitles(@Nullable final List<String> types) {
            // A null or empty list adds no clause and consumes no separator.
            if (types != null && !types.isEmpty()) {
                whereClause.append(nextSeparator()).append(ContentQueryBuilder.listCondition(
                        "T", ContentDao.Properties.type.columnName,
                        types, params));
            }
            return this;
        }

        /**
         * Adds a keywords term to the query.
         * @param keywords the keywords text
         * @return the query builder
         */
        public QueryBuilder addKeywords(@Nullable final List<String> keywords) {
            if (keywords != null && !keywords.isEmpty()) {
                // Keywords only accumulate here; they reach SQL in buildCategoryClause and the row
                // filter through keywordTerms.
                this.keywords.addAll(keywords);
            }
            return this;
        }

        /**
         * Adds an AND group of related keywords.
         * @param relatedKeywordOptions the related keywords
         * @return the query builder
         */
        public QueryBuilder addRelatedKeywordGroup(@Nullable final List<String> relatedKeywordOptions) {
            if (relatedKeywordOptions != null && !relatedKeywordOptions.isEmpty()) {
                // The list is stored by reference, so later changes to it by the caller show up in
                // the query.
                this.relatedKeywordGroups.add(relatedKeywordOptions);
            }
            return this;
        }

        /**
         * Adds an OR group of related keywords.
         * @param relatedKeywordOptions the related keywords
         * @return the query builder
         */
        public QueryBuilder addRelatedKeyword(@Nullable final List<String> relatedKeywordOptions) {
            if (relatedKeywordOptions != null && !relatedKeywordOptions.isEmpty()) {
                this.relatedKeywordOptions.add(relatedKeywordOptions);
            }
            return this;
        }

        /**
         * Adds an AND group of categories.
         * @param categoryGroup the categories
         * @return the query builder
         */
        public QueryBuilder addCategoryGroup(@Nullable final List<String> categoryGroup) {
            if (categoryGroup != null && !categoryGroup.isEmpty()) {
                this.categoryGroups.add(categoryGroup);
            }
            return this;
        }

        /**
         * Adds an OR group of categories.
         * @param categoryGroup the categories
         * @return the query builder
         */
        public QueryBuilder addCategory(@Nullable final List<String> categoryGroup) {
            if (categoryGroup != null && !categoryGroup.isEmpty()) {
                this.categoryOptions.add(categoryGroup);
            }
            return this;
        }

        /**
         * Adds a group of keyword terms.
         * @param keywordTerms the keywords' text search
         * @return the query builder
         */
        public QueryBuilder addKeywordTerms(@Nullable final List<String> keywordTerms) {
            if (keywordTerms != null && !keywordTerms.isEmpty()) {
                this.keywordTerms.addAll(keywordTerms);
            }
            return this;
        }

        /**
         * Sets extra options for filtering.
         * @param filtersClause   the where clause
         * @param filtersParams      the parameters of it
         * @return the query builder
         */
        public QueryBuilder setExtra(
                final List<String> filtersClause,
                final List<String> filtersParams) {
            // A null argument becomes an immutable empty list, so code that later adds extra
            // filters must build a new list, as mergeFrom does.
            this.extraFilters = filtersClause == null ? Collections.emptyList() : filtersClause;
            this.extraParams = filtersParams == null ? Collections.emptyList() : filtersParams;
            return this;
        }

        /**
         * Adds a keywords term to the query.
         * @param keywords the keyword text or null or an empty list
         * @return the query builder
         */
        public QueryBuilder searchText(@Nullable final List<String> keywords) {
            if (keywords != null && !keywords.isEmpty()) {
                // Joins are keyed by alias, so repeated text searches add only one join.
                if (!filterValues.containsKey("Search_Keyword")) {
                    filterValues.put(
                            "Search_Keyword",
                            ContentQueryBuilder.JOIN_CLAUSES.get("Search_Keyword")
                    );
                }
                final String[] keywordsList = CollectionUtils.toTypedArray(keywords, String[].class);

                // The clauses are built against params, so their placeholders line up with the
                // order in which values are appended.
                final List<String> keywordsClauses = ContentQueryBuilder.buildSearchClauses(keywordsList, params);
                whereClause.append(nextSeparator()).append(
                        ContentQueryBuilder.joinConditions(" AND ", keywordsClauses));

            }
            return this;
        }

        /**
         * Filters only on the enabled ones.
         * @return the query builder
         */
        public QueryBuilder whereEnabled() {
            // The value "1" goes through params, so it binds like every other value.
            whereClause.append(nextSeparator()).append(ContentQueryBuilder.equalsCondition(
                    "T", ContentDao.Properties.isFavorite.columnName,
                    params, "1"));
            return this;
        }

        /**
         * Building the search.
         * @param contentDao the content database
         * @return the result from the query
         */
        public ContentSearch build(@NonNull final ContentDao contentDao) {
            // The finished text is the joins, then " WHERE ", the conditions, the group-by suffix
            // and the title order. appendDefaultFilters inserts the joins in front of " WHERE ",
            // so it has to run while the buffer still holds only that word.
            final StringBuilder queryBuilder = new StringBuilder(" WHERE ");
            // This step records the joins it needs in filterValues. They stay there after the
            // build returns.
            appendDefaultFilters(queryBuilder);
            appendWhere(queryBuilder);
            appendSuffix(queryBuilder);
            appendOrder(queryBuilder, ContentDao.Properties.title.columnName, true);
            // Values in params must appear in the same order as their placeholders in the text.
            return new ContentSearch(contentDao.queryRawCreate(
                    queryBuilder.toString(),
                    (Object[]) params.toArray(new String[params.size()])), this);
        }

        /**
         * Compares two QueryBuilders.
         * @param obj is another query builder
         * @return whether two query builders are the same or not
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj instanceof QueryBuilder) {
                final QueryBuilder other = (QueryBuilder) obj;
                // The non-short-circuit & checks every field. The result is the same as with &&.
                return filterValues.equals(other.filterValues)
                        & params.equals(other.params)
                        & whereClause.toString().equals(other.whereClause.toString())
                        & joiner.equals(other.joiner)
                        & first == other.first
                        & currentOnly == other.currentOnly
                        & categoryGroups.equals(other.categoryGroups)
                        & keywords.equals(other.keywords)
                        & categoryOptions.equals(other.categoryOptions)
                        & keywordTerms.equals(other.keywordTerms)
                        & relatedKeywordGroups.equals(other.relatedKeywordGroups)
                        & relatedKeywordOptions.equals(other.relatedKeywordOptions)
                        & extraFilters.equals(other.extraFilters)
                        & extraParams.equals(other.extraParams);

            }
            return false;
        }

        /**
         * Making a deep copy of this query builder.
         * @return the new copy
         * @throws CloneNotSupportedException in case some of the elements are not clonable
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            // super.clone copies the references. Every mutable collection is then replaced, so
            // edits to the copy do not reach this builder. joiner and the booleans are immutable
            // and can be shared.
            final QueryBuilder result = (QueryBuilder) super.clone();

            result.filterValues = (HashMap<String, String>) filterValues.clone();
            result.params = CollectionUtils.copyList(params);
            result.whereClause = new StringBuilder(whereClause);
            result.categoryGroups = CollectionUtils.copyList(categoryGroups);
            result.categoryOptions = CollectionUtils.copyList(categoryOptions);
            result.keywords = CollectionUtils.copyList(keywords);
            result.keywordTerms = CollectionUtils.copyList(keywordTerms);
            result.relatedKeywordGroups = CollectionUtils.copyList(relatedKeywordGroups);
            result.relatedKeywordOptions = CollectionUtils.copyList(relatedKeywordOptions);
            result.extraParams = CollectionUtils.copyList(extraParams);
            result.extraFilters = CollectionUtils.copyList(extraFilters);

            return result;
        }

        /**
         * Adds all the attributes of another query builder to this one.
         * @param separator the joiner
         * @param other the other query builder
         */
        protected void mergeFrom(final String separator, final QueryBuilder other) {
            // The new joiner also applies to every condition added after the merge.
            setJoiner(separator);

            // An empty clause is skipped so the text never gets an empty "()" group.
            if (!other.whereClause.toString().isEmpty()) {
                // openGroup writes the joiner and "(" and sets first to true, so the merged clause
                // starts without a separator. closeGroup then clears first, so the next condition
                // gets a joiner.
                openGroup();
                whereClause.append(other.whereClause);
                closeGroup();
            }
            // The other builder's values are appended after this builder's, which matches the
            // order of its clause text placed after this builder's clause.
            params.addAll(other.params);
            filterValues.putAll(other.filterValues);
            // The time filter is kept if either builder asked for it.
            currentOnly |= other.currentOnly;

            categoryGroups.addAll(other.categoryGroups);
            categoryOptions.addAll(other.categoryOptions);
            keywords.addAll(other.keywords);
            keywordTerms.addAll(other.keywordTerms);

            relatedKeywordGroups.addAll(other.relatedKeywordGroups);
            relatedKeywordOptions.addAll(other.relatedKeywordOptions);

            // Fresh lists are built because extraFilters can be the immutable empty list set by
            // setExtra.
            final List<String> mergedFilters = new ArrayList<>();
            mergedFilters.addAll(this.extraFilters);
            mergedFilters.addAll(other.extraFilters);

            final List<String> mergedParams = new ArrayList<>();
            mergedParams.addAll(this.extraParams);
            mergedParams.addAll(other.extraParams);
            setExtra(mergedFilters, mergedParams);
        }

        /**
         * Opens a parenthesis.
         * @return a reference to the query builder, in order to use it with a fluent API.
         */
        private QueryBuilder openGroup() {
            whereClause.append(nextSeparator());
            whereClause.append("(");
            first = true;
            return this;
        }

        /**
         * Sets a joiner for two or more conditions.
         * @param joiner the joiner
         * @return a reference to the query builder, in order to use it with a fluent API.
         */
        private QueryBuilder setJoiner(final String joiner) {
            this.joiner = joiner;
            return this;
        }

        /**
         * Closes a parenthesis.
         * @return a reference to the query builder, in order to use it with a fluent API.
         */
        private QueryBuilder closeGroup() {
            whereClause.append(")");
            first = false;
            return this;
        }

        /**
         * Adds the necessary joins to the where clause.
         * @param qb the query builder
         */
        private void appendDefaultFilters(final StringBuilder qb) {
            // A join is added only when something refers to it. An existing entry, added by an
            // earlier build or a merge, is never replaced.
            if (categoryOptions.size() + categoryGroups.size() > 0
                    && !filterValues.containsKey("Category")) {
                filterValues.put("Category", ContentQueryBuilder.JOIN_CLAUSES.get("Category"));
            }
            // The match is a plain substring check, so an extra filter that mentions
            // "Related_Keyword" also pulls in the "Keyword" join.
            if (((keywordTerms.size() + keywords.size()) > 0
                    || CollectionUtils.any(extraFilters, subQuery -> subQuery.contains("Keyword")))
                    && !filterValues.containsKey("Keyword")
                ) {
                    final StringBuilder kwJoin = new StringBuilder();
                    ContentQueryBuilder.appendKeywordJoin(kwJoin);
                    filterValues.put("Keyword", kwJoin.toString());
            }
            if (((relatedKeywordGroups.size() + relatedKeywordOptions.size()) > 0
                    || CollectionUtils.any(extraFilters, subQuery -> subQuery.contains("Related_Keyword")))
                    && !filterValues.containsKey("Related_Keyword")
                    ) {
                final StringBuilder rKwJoin = new StringBuilder();
                ContentQueryBuilder.appendRelatedKeywordJoin(rKwJoin);
                filterValues.put("Related_Keyword", rKwJoin.toString());
            }

            if (CollectionUtils.any(
                        extraFilters,
                        subQuery -> subQuery.contains("Vib")
                    ) && !filterValues.containsKey("Vib")) {
                final StringBuilder rVibJoin = new StringBuilder();
                ContentQueryBuilder.appendVibJoin(rVibJoin);
                filterValues.put("Vib", rVibJoin.toString());
            }

            if (!CollectionUtils.isNullOrEmpty(extraFilters)) {
                // Any alias from JOIN_CLAUSES that appears as text in an extra filter gets its
                // standard join, unless one is already present.
                for (final String nextJoinClause : ContentQueryBuilder.JOIN_CLAUSES.keySet()) {
                    if (CollectionUtils.any(extraFilters,
                            subQuery -> subQuery.contains(nextJoinClause)
                        ) && !filterValues.containsKey(nextJoinClause)) {
                        filterValues.put(nextJoinClause, ContentQueryBuilder.JOIN_CLAUSES.get(nextJoinClause));
                    }
                }
            }

            // Each join is inserted at position 0, so all joins land before " WHERE ". HashMap
            // order is not fixed, so the order of the joins among themselves is not fixed either.
            for (final String joinClause : filterValues.values()) {
                qb.insert(0, joinClause);
            }
        }

        /**
         * Adds the WHERE template.
         * @param queryBuilder the query builder
         */
        private void appendWhere(final StringBuilder queryBuilder) {
            // Category and related-keyword clauses use nextSeparator after this text. If
            // whereClause is empty, first is still true and they start without a joiner.
            final int start = queryBuilder.length();
            queryBuilder.append(whereClause);

            final String categories = buildCategoryClause();
            if (categories.length() > 0) {
                // Parentheses keep the OR inside the clause from binding to the conditions around
                // it.
                queryBuilder.append(nextSeparator()).append("(").append(categories).append(")");
            }

            final String relatedKeywordClause = buildRelatedKeywordClause();
            if (relatedKeywordClause.length() > 0) {
                queryBuilder.append(nextSeparator()).append("(").append(relatedKeywordClause).append(")");
            }

            if (currentOnly) {
                // The time is in whole seconds. Both bounds are inclusive, so a row is current
                // when start <= now <= end.
                final String currentTime = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);
                // These two conditions are joined with " AND " (the first only when text precedes
                // it), whatever the joiner is set to.
                queryBuilder.append(queryBuilder.length() > start ? " AND " : "").append(ContentQueryBuilder.comparisonCondition(
                        "T", ContentDao.Properties.start.columnName,
                        "<=", currentTime, params));
                queryBuilder.append(" AND ").append(ContentQueryBuilder.comparisonCondition(
                        "T", ContentDao.Properties.end.columnName,
                        ">=", currentTime, params));
            }

            final String filters = CollectionUtils.isNullOrEmpty(extraFilters) ? "" : ContentQueryBuilder.andClause(extraFilters);
            if (!filters.isEmpty()) {
                queryBuilder.append(queryBuilder.length() > start ? " AND " : "")
                        .append(filters);
                // extraParams goes last because the extra filters are the last clause in the text.
                params.addAll(extraParams);
            }
        }

        /**
         * Adds necessary suffix before order by.
         * @param qb the query builder
         */
        private void appendSuffix(final StringBuilder qb) {
            qb.append(ContentQueryBuilder.ACCESSORIES_GROUP_BY);
        }

        /**
         * Extracted method for the order by ordering on the query builder.
         * @param queryBuilder the query builder
         * @param orderColumn the column name
         * @param ascending whether the order is ascending
         */
        private void appendOrder(final StringBuilder queryBuilder,
                                 final String orderColumn,
                                 final boolean ascending) {
            // The order column comes from a DAO property and is concatenated into the text, not
            // bound as a parameter.
            queryBuilder.append(" ORDER BY T." + orderColumn + (ascending ? " ASC" : " DESC"));
        }

        /**
         * Gives the next separator for a condition.
         * @return the next separator
         */
        private String nextSeparator() {
            final String result;
            if (first) {
                result = "";
            } else {
                result = joiner;
            }
            // Each call uses up the first flag, so only the first caller gets an empty separator.
            first = false;

            return result;
        }

        /**
         * Filters related keywords based on the AND and OR logic.
         * @return where clause for related keywords filter
         */
        private String buildRelatedKeywordClause() {
            StringBuilder builder = new StringBuilder();

            // AND groups and OR groups are flattened into one IN list here. The SQL matches any of
            // the names, and the group rules are applied afterwards by filter().
            if (relatedKeywordGroups.size() + relatedKeywordOptions.size() > 0) {
                final List<String> relatedKeywords = new ArrayList<>();
                for (List<String> relatedKeywordOption : relatedKeywordGroups) {
                    relatedKeywords.addAll(relatedKeywordOption);
                }
                for (List<String> relatedKeywordOption : relatedKeywordOptions) {
                    relatedKeywords.addAll(relatedKeywordOption);
                }

                if (builder.length() > 0) {
                    builder.append(" OR ");
                }

                builder.append(ContentQueryBuilder.listCondition("Related_Keyword", KeywordDao.Properties.key.columnName, relatedKeywords, params));
            }

            return builder.toString();

        }

        /**
         * Filters categories and keywords based on the AND and OR logic.
         * @return where clause for categories and keywords filter
         */
        private String buildCategoryClause() {
            StringBuilder builder = new StringBuilder();

            if (categoryOptions.size() + categoryGroups.size() > 0) {
                final List<String> categories = new ArrayList<>();
                for (List<String> categoryOption : categoryGroups) {
                    categories.addAll(categoryOption);
                }
                for (List<String> categoryOption : categoryOptions) {
                    categories.addAll(categoryOption);
                }

                // All category names go into a single IN list. filter() narrows this broad SQL
                // match to the required groups.
                builder.append(ContentQueryBuilder.listCondition("Category", CategoryDao.Properties.title.columnName, categories, params));
            }

            if (keywordTerms.size() + keywords.size() > 0) {
                final List<String> keywordList = new ArrayList<>(keywords);
                keywordList.addAll(keywordTerms);

                // Category and keyword matches are joined with OR, so a row passes this clause if
                // it matches either.
                if (builder.length() > 0) {
                    builder.append(" OR ");
                }

                builder.append(ContentQueryBuilder.listCondition("Keyword", KeywordDao.Properties.key.columnName, keywordList, params));
            }

            return builder.toString();
        }

        /**
         * Writing the groups to a parcel.
         * @param strings the strings
         * @param dest the destination Parcel
         */
        private void writeGroups(final List<List<String>> strings, final Parcel dest) {
            // A null list writes a size of 0, so readGroups returns an empty list for it.
            dest.writeInt(strings != null ? strings.size() : 0);
            if (strings != null) {
                for (final List<String> aList : strings) {
                    dest.writeStringList(aList);
                }
            }
        }

        /**
         * Reading a parcel contents into a list of lists.
         * @param in the parcel
         * @return the list
         */
        private List<List<String>> readGroups(final Parcel in) {
            final List<List<String>> result = new ArrayList<>();

            final int insize = in.readInt();
            for (int i = 0; i < insize; i++) {
                final ArrayList<String> toAdd = new ArrayList<>();
                // A new list is created for each group because readStringList fills an existing
                // list.
                in.readStringList(toAdd);
                result.add(toAdd);
            }

            return result;
        }
    }
}
