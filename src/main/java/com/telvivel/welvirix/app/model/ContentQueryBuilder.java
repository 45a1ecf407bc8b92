/*
 * Builds raw SQL text for greenDAO content queries and runs it. The helper methods each return a
 * bracketed condition with "?" placeholders and push the matching values onto a shared
 * selectionArguments list. The query methods combine LEFT JOIN text, a WHERE clause and GROUP
 * BY/ORDER BY, then pass the text and values to the content DAO's queryRawCreate, which puts the
 * DAO's own select on the content table, aliased T, in front. Each helper adds its values when it
 * is called, so callers must append the returned text in the same order as the calls, or
 * placeholders and values will not line up. Join text has no placeholders, so it may be inserted
 * at the front of a query at any point.
 */
package com.telvivel.welvirix.app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.BrandDao;
import com.telvivel.welvirix.app.model.dao.CategoryDao;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ContentDao;
import com.telvivel.welvirix.app.model.dao.ContentKeywordDao;
import com.telvivel.welvirix.app.model.dao.ContentVibDao;
import com.telvivel.welvirix.app.model.dao.ENumberDao;
import com.telvivel.welvirix.app.model.dao.FeatureKeyDao;
import com.telvivel.welvirix.app.model.dao.KeywordDao;
import com.telvivel.welvirix.app.model.dao.ProductTypeDao;
import com.telvivel.welvirix.app.model.dao.RelatedKeywordDao;
import com.telvivel.welvirix.app.model.dao.SearchKeyDao;
import com.telvivel.welvirix.app.model.dao.VibDao;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.async.AsyncOperation;

public class ContentQueryBuilder {

    public static final String AND = " AND ";
    private static final String BRAND = "Brand";
    public static final String CATEGORY = "Category";
    private static final String CONTENT_KEYWORD = "ContentKeyword";
    private static final String CONTENT_VIB = "ContentVib";
    private static final String E_NUMBER = "E_Number";
    private static final String FEATURE_KEY = "Feature_Key";
    public static final String KEYWORD = "Keyword";
    public static final String OR = " OR ";
    private static final String PRODUCT_TYPE = "Product_Type";
    public static final String RELATED_KEYWORD = "Related_Keyword";
    public static final String SEARCH_KEYWORD = "Search_Keyword";
    public static final String VIB = "Vib";
    public static final String WHERE = " WHERE ";

    private static final String ACCOUNT_NULL = "When querying content the given account was null.";
    private static final TaggedLogger logger = LoggerKt2.loggerForClass(ContentQueryBuilder.class);
    /**
     * Template that JOIN_CLAUSES fills as table, alias, alias, join column; the Brand entry, for
     * example, becomes " LEFT JOIN BRAND AS Brand ON Brand.<content key column> = T.<id column>",
     * so every entry joins back to the content row's id.
     */
    private static final String LEFT_JOIN = " LEFT JOIN %s AS %s ON %s.%s = T." + ContentDao.Properties.Id.columnName;
    // Join clause per table alias, added when a search clause references that alias
    static final Map<String, String> JOIN_CLAUSES = MapUtils2.mapOf(BRAND, String.format(LEFT_JOIN, "BRAND", BRAND, BRAND, BrandDao.Properties.ContentPk.columnName), CATEGORY, String.format(LEFT_JOIN, "CATEGORY", CATEGORY, CATEGORY, CategoryDao.Properties.ContentPK.columnName), E_NUMBER, String.format(LEFT_JOIN, "ENUMBER", E_NUMBER, E_NUMBER, ENumberDao.Properties.DeviceId.columnName), FEATURE_KEY, String.format(LEFT_JOIN, "FEATURE_KEY", FEATURE_KEY, FEATURE_KEY, FeatureKeyDao.Properties.FoodInfoId.columnName), RELATED_KEYWORD, String.format(LEFT_JOIN, "RELATED_KEYWORD", RELATED_KEYWORD, RELATED_KEYWORD, RelatedKeywordDao.Properties.ContentPK.columnName), CONTENT_KEYWORD, String.format(LEFT_JOIN, "CONTENT_KEYWORD", CONTENT_KEYWORD, CONTENT_KEYWORD, ContentKeywordDao.Properties.contentPK.columnName), SEARCH_KEYWORD, String.format(LEFT_JOIN, "SEARCH_KEY", SEARCH_KEYWORD, SEARCH_KEYWORD, SearchKeyDao.Properties.contentPK.columnName), PRODUCT_TYPE, String.format(LEFT_JOIN, "PRODUCT_TYPE", PRODUCT_TYPE, PRODUCT_TYPE, ProductTypeDao.Properties.CategoryId.columnName));
    /**
     * Joins to child tables can give several rows per content item; grouping by item code returns
     * one row per item code. Every raw query here uses it, not only the accessory query.
     */
    static final String ACCESSORIES_GROUP_BY = " GROUP BY T." + ContentDao.Properties.ItemCode.columnName;
    /**
     * Sorts on the Vib alias, so it is valid only after appendVibJoin has added that alias, as
     * appendContentQuery always does.
     */
    private static final String ORDERING_ACCESSORIES = (" ORDER BY Vib." + VibDao.Properties.vib.columnName + " ASC, T." + ContentDao.Properties.SortOrder.columnName + " ASC");

    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private ContentQueryBuilder() {
    }

    /**
     * Joins the non-empty clauses with AND; joinConditions sets the bracketing rules.
     */
    public static String andClause(List<String> conditionalClauses) {
        return joinConditions(AND, conditionalClauses);
    }

    /**
     * Appends three values per term to searchArguments, one for each LIKE placeholder, in the
     * order the placeholders appear; an empty terms array returns an empty list and adds nothing.
     * The clauses name the Search_Keyword alias, and that name is what makes appendContentQuery
     * add that table's join.
     */
    public static List<String> buildSearchClauses(String[] searchTerms, List<String> searchArguments) {
        int length = searchTerms.length;
        String[] searchClauses = new String[length];
        for (int i = 0; i < length; i++) {
            // Removes the listed SQL command words only where they stand as whole upper-case
            // words, so "DROP soup" becomes " soup"; the term is still bound through a
            // placeholder, not spliced into the text.
            String sanitizedTerm = searchTerms[i].replaceAll("\\b(ALTER|CREATE|DELETE|DROP|EXEC(UTE){0,1}|INSERT( +INTO){0,1}|MERGE|SELECT|UPDATE|UNION( +ALL){0,1})\\b", "");
            searchClauses[i] = String.format("( lower(T.TITLE) LIKE ? OR lower(T.DESCRIPTION) LIKE ? OR lower(%s.TEXT) LIKE ? )", SEARCH_KEYWORD);

            // Locale.ENGLISH keeps lower-casing independent of the device locale; the surrounding
            // % signs make each LIKE a substring match, so " soup" is bound as "% soup%" with the
            // leftover space kept.
            searchArguments.add("%" + sanitizedTerm.toLowerCase(Locale.ENGLISH) + "%");
            searchArguments.add("%" + sanitizedTerm.toLowerCase(Locale.ENGLISH) + "%");
            searchArguments.add("%" + sanitizedTerm.toLowerCase(Locale.ENGLISH) + "%");
        }
        return Arrays.asList(searchClauses);
    }

    /**
     * TRIM of NULL is NULL, so this matches when the column is NULL, as in a left-joined row with
     * no partner; a non-null value, even one that trims to an empty string, does not match.
     */
    private static String blankCondition(String source, String column) {
        return "(TRIM(" + source + "." + column + ") IS NULL )";
    }

    /**
     * Skips null and empty clauses, wraps each remaining one in parentheses and joins them with
     * operator. The whole result is bracketed again if anything remains and the input list had
     * more than one entry, skipped ones included. AND over ["a", "", "b"] gives "((a) AND (b))",
     * over ["a", null] gives "((a))", and an empty list gives "".
     */
    static String joinConditions(String operator, List<String> conditionalClauses) {
        StringBuilder clauseString = new StringBuilder();
        boolean firstClause = true;
        for (String sc : conditionalClauses) {
            if (sc == null || sc.isEmpty()) {
                continue;
            }
            if (firstClause) {
                firstClause = false;
            } else {
                clauseString.append(operator);
            }
            clauseString.append("(").append(sc).append(")");
        }
        // The outer brackets keep an OR result grouped when it is later joined into an AND chain.
        if (clauseString.length() > 0 && conditionalClauses.size() > 1) {
            clauseString.insert(0, "(").append(")");
        }
        return clauseString.toString();
    }

    public static String orClause(List<String> conditionalClauses) {
        return joinConditions(OR, conditionalClauses);
    }

    /**
     * Matches any of the group's exclude keywords against the Related_Keyword key column; the
     * query must join that alias, for example through appendRelatedKeywordJoin.
     */
    public static String relatedKeywordCondition(ContentGroup filter, List<String> selectionArguments) {
        return ContentQueryBuilder.listCondition("Related_Keyword", RelatedKeywordDao.Properties.Key.columnName, filter.getExcludeKeywords(), selectionArguments);
    }

    /**
     * The value is added to selectionArguments at call time, so the returned fragment must enter
     * the query in call order.
     */
    public static String equalsCondition(String source, String column, List<String> selectionArguments, String value) {
        selectionArguments.add(value);
        return "(" + source + "." + column + " = ?)";
    }

    /**
     * Single-value form of listCondition: a one-element list gets no outer brackets, so
     * "Accessory" on the tag column gives "(T.<tag column> = ? )".
     */
    public static String arrayCondition(String source, String column, String value, List<String> selectionArguments) {
        return ContentQueryBuilder.listCondition(source, column, CollectionUtils.listOf(value), selectionArguments);
    }

    /**
     * Builds one "(source.column = ? )" term per non-null value, joined with OR, and adds each
     * value in the same order; null or empty arguments give "" and add nothing. ["Recipe", null,
     * "CookingTip"] gives "((T.c = ? ) OR (T.c = ? ))" and adds two values.
     */
    public static String listCondition(String source, String column, List<String> arguments, List<String> selectionArguments) {
        StringBuilder clause = new StringBuilder();
        int len;
        if (arguments != null && (len = arguments.size()) > 0) {
            for (int i = 0; i < len; i++) {
                if (arguments.get(i) == null) {
                    continue;
                }
                clause.append("(").append(source).append(".").append(column);
                clause.append(" = ").append("?").append(" ").append(")");
                selectionArguments.add(arguments.get(i));
                if (i + 1 != len) {
                    clause.append(OR);
                }
            }
        }
        // A null last value leaves a dangling OR after the previous term; this trims it, so ["a",
        // null] becomes "(T.c = ? )" before bracketing.
        if (clause.toString().endsWith(OR)) {
            clause.setLength(clause.length() - OR.length());
        }
        // Bracketing counts nulls in the list size, so ["a", null] still ends as "((T.c = ? ))".
        if (clause.length() > 0 && arguments != null && arguments.size() > 1) {
            clause.insert(0, "(").append(")");
        }
        return clause.toString();
    }

    /**
     * operator goes into the SQL text as given and only the value is bound; callers here pass "<="
     * and ">=".
     */
    public static String comparisonCondition(String source, String column, String operator, String value, List<String> selectionArguments) {
        selectionArguments.add(value);
        return "(" + source + "." + column + " " + operator + " ?)";
    }

    /**
     * Returns the account's content tagged "Accessory", optionally narrowed. With both vib and
     * productType, a row matches if its Vib equals vib, or if it has no Vib and its product type
     * display name equals productType. With neither, only the account and tag apply; a null
     * account gives an empty list without querying.
     */
    public static List<Content> queryAccessories(Account account, String productType, String vib, DaoManager daoManager) {
        List<Content> contentRelationship = CollectionUtils.listOf();
        if (account != null) {
            StringBuilder query = new StringBuilder();
            List<String> selectionArguments = CollectionUtils.listOf();
            // Joins the product type table on its category column to the content id.
            if (productType != null) {
                query.append(JOIN_CLAUSES.get("Product_Type"));
            }
            // The vib join is needed for productType alone as well, because that branch tests that
            // Vib is blank.
            if (vib != null || productType != null) {
                appendVibJoin(query);
            }
            query.append(" WHERE ");
            StringBuilder where = new StringBuilder();
            where.append("(");
            where.append(equalsCondition("T", ContentDao.Properties.AccountId.columnName, selectionArguments, account.getAccountId()));
            where.append(AND);
            where.append(arrayCondition("T", ContentDao.Properties.Tag.columnName, "Accessory", selectionArguments));
            // Values are added in text order: account, "Accessory", vib, then productType. With
            // productType "Oven" and vib null the clause reads ((T.a = ?) AND (T.t = ? ) AND
            // ((TRIM(Vib.v) IS NULL ) AND (Product_Type.d = ? ))), bound to [accountId,
            // "Accessory", "Oven"].
            if (productType != null || vib != null) {
                where.append(AND);
                // With both filters present, the OR is bracketed so it stays inside the
                // surrounding AND chain.
                if (productType != null && vib != null) {
                    where.append("(");
                }
                if (vib != null) {
                    where.append(arrayCondition("Vib", VibDao.Properties.vib.columnName, vib, selectionArguments));
                }
                if (productType != null && vib != null) {
                    where.append(OR);
                }
                if (productType != null) {
                    where.append("(");
                    where.append(blankCondition("Vib", VibDao.Properties.vib.columnName));
                    where.append(AND);
                    where.append(arrayCondition("Product_Type", ProductTypeDao.Properties.DisplayName.columnName, productType, selectionArguments));
                    where.append(")");
                }
                if (productType != null && vib != null) {
                    where.append(")");
                }
            }
            where.append(")");
            query.append(where);
            query.append(ACCESSORIES_GROUP_BY);
            // A failing query is logged and the initially empty list is returned.
            try {
                contentRelationship = daoManager.getDaoSession().getContentDao().queryRawCreate(query.toString(), selectionArguments.toArray(new String[selectionArguments.size()])).list();
            } catch (Exception e) {
                logger.error("Accessory query failed", e);
            }
            logger.debug("When querying accessories the given account was: {} :", account);
        }
        return contentRelationship;
    }

    /**
     * Looks up the account's content with this item code through greenDAO's unique(), which gives
     * null when nothing matches and throws when several rows match; a null account returns null
     * without querying.
     */
    @Nullable
    public static Content findContent(Account account, String itemCode, DaoManager daoManager) {
        Content contentEntity = null;
        if(account != null){
            contentEntity = daoManager.getDaoSession().getContentDao().queryBuilder().where(ContentDao.Properties.ItemCode.eq(itemCode), ContentDao.Properties.AccountId.eq(account.getAccountId())).unique();
            logger.debug("When querying content the given account was: {} :", account);
        }
        return contentEntity;
    }

    /** Like findContent, but by the content id (ID column) instead of the item code. */
    @Nullable
    public static Content findContentById(Account account, String id, DaoManager daoManager) {
        // Follows the same null-account and uniqueness rules as findContent, but writes no debug
        // log.
        Content contentEntity = null;
        if (account != null) {
            contentEntity = daoManager.getDaoSession().getContentDao().queryBuilder().where(ContentDao.Properties.Id.eq(id), ContentDao.Properties.AccountId.eq(account.getAccountId())).unique();
        }
        return contentEntity;
    }

    /** ContentItem.ContentType and ContentGroup.Type share their constant names; others give UNKNOWN. */
    private static ContentGroup.Type groupTypeOf(ContentItem.ContentType type) {
        try {
            return ContentGroup.Type.valueOf(type.name());
        } catch (IllegalArgumentException e) {
            return ContentGroup.Type.UNKNOWN;
        }
    }

    /** A ContentItem carries its tags, categories and keywords where a ContentGroup carries tags, include and exclude keywords (same parcel layout). */
    private static ContentGroup groupOf(ContentItem item) {
        // A null item gives a null group, which queryContent turns into an empty list and
        // queryContentAsync into null.
        if (item == null) {
            return null;
        }
        ContentGroup group = new ContentGroup();
        // Lists left null on the item are not copied, so the group keeps whatever its no-argument
        // constructor set.
        if (item.getTags() != null) {
            group.setTags(item.getTags());
        }
        if (item.getCategories() != null) {
            group.setIncludeKeywords(item.getCategories());
        }
        if (item.getKeywords() != null) {
            group.setExcludeKeywords(item.getKeywords());
        }
        return group;
    }

    /**
     * A fresh DateTimeProvider supplies the current time for the validity window.
     */
    public static List<Content> queryByGroupType(Account account, ContentItem.ContentType type, String keyword, DaoManager daoManager) {
        return queryContentByType(account, groupTypeOf(type), keyword, daoManager, new DateTimeProvider());
    }

    /**
     * A null item reaches queryContent as a null group and returns an empty list.
     */
    public static List<Content> queryByContentGroup(Account account, ContentItem item, boolean favoritesOnly, DaoManager daoManager) {
        return queryContent(account, groupOf(item), favoritesOnly, daoManager, new DateTimeProvider());
    }

    /**
     * Runs the same query as queryByContentGroup on greenDAO's async session; the result is null
     * when the account or item is null or the query cannot be created.
     */
    @Nullable
    public static AsyncOperation queryContentCursor(Account account, ContentItem item, boolean isFavoriteFilter, DaoManager daoManager) {
        return queryContentAsync(account, groupOf(item), isFavoriteFilter, daoManager, new DateTimeProvider());
    }

    /**
     * Matches the account's content that is valid now and is either a favourite (for FAVORITE) or
     * tagged with typeName(type), optionally limited to one keyword. Values are bound as account,
     * "1" or the tag name, the current second twice, then the keyword.
     */
    public static List<Content> queryContentByType(Account account, ContentGroup.Type type, String keyword, DaoManager daoManager, @NonNull DateTimeProvider dateTimeProvider) {
        List<Content> contentRelationship = CollectionUtils.listOf();
        if (account != null) {
            List<String> selectionArguments = CollectionUtils.listOf();

            StringBuilder query = new StringBuilder();
            query.append(WHERE);

            query.append(equalsCondition("T", ContentDao.Properties.AccountId.columnName, selectionArguments, account.getAccountId()));//account column

            // FAVORITE tests the favorite column for "1" instead of testing a tag.
            if (type == ContentGroup.Type.FAVORITE) {
                query.append(AND);
                query.append(arrayCondition("T", ContentDao.Properties.Favorite.columnName, "1", selectionArguments));//favorite column
            } else {
                query.append(AND);
                query.append(arrayCondition("T", ContentDao.Properties.Tag.columnName, typeName(type), selectionArguments));//tag
            }

            // Whole seconds since the epoch, by integer division: 12345678 ms gives "12345". The
            // same string is bound for both validity bounds.
            String currentSeconds = String.valueOf(dateTimeProvider.currentCalendar().getTimeInMillis() / 1000);

            query.append(AND);
            // Both bounds are inclusive, so content whose validity starts or ends in this exact
            // second still matches.
            query.append(comparisonCondition("T", ContentDao.Properties.ValidFrom.columnName, "<=", currentSeconds, selectionArguments));

            query.append(AND); //end validity column
            query.append(comparisonCondition("T", ContentDao.Properties.ValidTo.columnName, ">=", currentSeconds, selectionArguments));

            if(keyword != null) {
                // Join content with its keywords and restrict the result to the given keyword.
                String keywordProperty = KeywordDao.Properties.key.columnName;
                // Both joins are inserted at position 0, Keyword first and then ContentKeyword
                // ahead of it. The final text therefore joins ContentKeyword before the Keyword
                // join whose ON clause uses it, and both come before the WHERE built so far. The
                // joins carry no placeholders, so the bound values keep their order.
                query.insert(0, " LEFT JOIN KEYWORD AS Keyword ON Keyword." + keywordProperty + "=ContentKeyword." + ContentKeywordDao.Properties.keywordPK.columnName);
                query.insert(0, " LEFT JOIN CONTENT_KEYWORD AS ContentKeyword ON ContentKeyword." + ContentKeywordDao.Properties.contentPK.columnName + "=T." + ContentDao.Properties.Id.columnName);
                query.append(AND);
                query.append(arrayCondition(KEYWORD, keywordProperty, keyword, selectionArguments));
            }

            // Groups by item code as the other queries do, with no ORDER BY.
            query.append(ACCESSORIES_GROUP_BY);

            try {
                contentRelationship = daoManager.getDaoSession().getContentDao().queryRawCreate(query.toString(),
                        selectionArguments.toArray(new String[selectionArguments.size()])).list();

            } catch (Exception e) {
                logger.error("Content type query failed", e);
            }

            logger.debug("When querying content the given account was: {}", account );
        }
        return contentRelationship;
    }

    public static List<Content> queryContent(@NonNull Account account, @NonNull ContentGroup group, boolean favoritesOnly, DaoManager daoManager, @NonNull DateTimeProvider dateTimeProvider) {
        List<Content> contentRelationship = CollectionUtils.listOf();
        if (account != null) {
            if (group != null) {
                List<String> selectionArguments = CollectionUtils.listOf();
                StringBuilder query = new StringBuilder();
                appendContentQuery(account, group, query, selectionArguments, favoritesOnly, dateTimeProvider);
                try {
                    contentRelationship = daoManager.getDaoSession().getContentDao().queryRawCreate(query.toString(), selectionArguments.toArray(new String[selectionArguments.size()])).list();
                } catch (Exception e) {
                    logger.error("Content query failed", e);
                }
                logger.debug("When querying content the given account was: {} and the group was {} :", account, group);
            }
        }
        return contentRelationship;
    }

    /**
     * A non-null list adds its join and, when non-empty, an OR condition on it; a null list adds
     * neither, and an empty list adds only the join. All conditions are ANDed with the account
     * match, and a null account returns an empty list.
     */
    public static List<Content> queryContentByFilters(Account account,
                                                      List<String> tags,
                                                      List<String> productTypes,
                                                      List<String> vibs,
                                                      List<String> featureKeys,
                                                      List<String> includeKeywords,
                                                      List<String> excludeKeywords,
                                                      DaoManager daoManager) {

        List<Content> contentRelationship = CollectionUtils.listOf();
        if (account != null) {
            StringBuilder rawQuery = new StringBuilder();
            List<String> selectionArguments = CollectionUtils.listOf();
            // Joins are appended before WHERE and carry no values; only whether each list is
            // non-null decides which joins are added.
            if (productTypes != null) {
                rawQuery.append(JOIN_CLAUSES.get("Product_Type"));
            }
            if (vibs != null) {
                appendVibJoin(rawQuery);
            }
            if (featureKeys != null){
                rawQuery.append(JOIN_CLAUSES.get("Feature_Key"));
            }
            if (excludeKeywords != null) {
                rawQuery.append(JOIN_CLAUSES.get("Related_Keyword"));
            }
            if(includeKeywords != null) {
                appendKeywordJoin(rawQuery);
            }

            rawQuery.append(" WHERE ");

            // Java evaluates these arguments left to right, so values enter selectionArguments in
            // the same order as their placeholders in the ANDed text. joinConditions drops the
            // empty conditions from null or empty lists, and this seven-entry list always gets
            // outer brackets.
            rawQuery.append(andClause(CollectionUtils.listOf(equalsCondition("T", ContentDao.Properties.AccountId.columnName, selectionArguments, account.getAccountId())
                    , listCondition("T", ContentDao.Properties.Tag.columnName, tags, selectionArguments)
                    , listCondition("Product_Type", ProductTypeDao.Properties.DisplayName.columnName, productTypes, selectionArguments)
                    , listCondition("Vib", VibDao.Properties.vib.columnName, vibs, selectionArguments)
                    , listCondition("Feature_Key", FeatureKeyDao.Properties.KeyValue.columnName, featureKeys, selectionArguments)
                    , listCondition("Related_Keyword", KeywordDao.Properties.key.columnName, excludeKeywords, selectionArguments)
                    , listCondition("Keyword", KeywordDao.Properties.key.columnName, includeKeywords, selectionArguments)
            )));

            rawQuery.append(ACCESSORIES_GROUP_BY);
            try {
                contentRelationship = daoManager.getDaoSession().getContentDao().queryRawCreate(rawQuery.toString(), selectionArguments.toArray(new String[selectionArguments.size()])).list();
            } catch (Exception e) {
                logger.error("Content filter query failed", e);
            }
        }
        return contentRelationship;
    }

    /**
     * Builds the same query as queryContent and hands it to greenDAO's async session, so the list
     * arrives through the returned AsyncOperation. A null account or group gives null, and any
     * exception while creating the operation is swallowed and also gives null.
     */
    @Nullable
    public static AsyncOperation queryContentAsync(Account account, ContentGroup group, boolean isFavoriteFilter, DaoManager daoManager, @NonNull DateTimeProvider dateTimeProvider) {
        List<String> selectionArguments = CollectionUtils.listOf();
        AsyncOperation asyncOperation = null;
        if (account != null) {
            if (group != null) {
                StringBuilder query = new StringBuilder();

                appendContentQuery(account, group, query, selectionArguments, isFavoriteFilter, dateTimeProvider);
                try {
                    asyncOperation = daoManager.getAsyncSession().queryList(daoManager.getDaoSession().getContentDao().queryRawCreate(query.toString(), selectionArguments.toArray(new String[selectionArguments.size()])));
                } catch (Exception ignore) {
                }

                logger.debug("When querying content the given account was: {} and the group was {} :", account, group);
            }
        }
        return asyncOperation;
    }

    /**
     * Maps a group type to its stored tag value; types with no case here, such as UNKNOWN and
     * FAVORITE, keep the default "%".
     */
    private static String typeName(ContentGroup.Type type) {
        String typeName = "%";
        switch (type) {
            case HC_RECIPE:
                typeName = "Recipe";
                break;
            case SPECIAL_RECIPE:
                typeName = "SpecialGroup";
                break;
            case EXTERNAL_RECIPE:
                typeName = "ExternalRecipe";
                break;
            case GUIDED_RECIPE:
                typeName = "GuidedRecipe";
                break;
            case COOKING_TIP:
                typeName = "CookingTip";
                break;
            case COFFEE_TIP:
                typeName = "CoffeeTip";
                break;
            case HERB_TIPS:
                typeName = "HerbTip";
                break;
            case SPICE_TIPS:
                typeName = "SpiceTip";
                break;
            case APPLIANCE_TIPS:
                typeName = "ServiceTip";
                break;
            case APPLIANCE_DIAGNOSIS:
                typeName = "Diagnosis";
                break;
            case SHOP:
                typeName = "Shop";
                break;
            case WARRANTY:
                typeName = "Warranty";
                break;
        }
        return typeName;
    }

    /**
     * Adds ContentKeyword and then Keyword, in that order because Keyword's ON clause refers to
     * ContentKeyword; conditions on the Keyword alias rely on this pair.
     */
    static void appendKeywordJoin(StringBuilder query) {
        query.append(" LEFT JOIN CONTENT_KEYWORD AS ContentKeyword ON ContentKeyword.").append(ContentKeywordDao.Properties.contentPK.columnName).append("=").append("T").append(".")
                .append(ContentDao.Properties.Id.columnName)
                .append(" LEFT JOIN KEYWORD AS Keyword ON Keyword.").append(KeywordDao.Properties.key.columnName).append("=").append(CONTENT_KEYWORD).append(".")
                .append(ContentKeywordDao.Properties.keywordPK.columnName);
    }

    /**
     * Joins Related_Keyword on its content key to the content id, which gives
     * relatedKeywordCondition the alias it filters on.
     */
    static void appendRelatedKeywordJoin(StringBuilder query) {
        query.append(" LEFT JOIN RELATED_KEYWORD AS Related_Keyword ON Related_Keyword.").append(RelatedKeywordDao.Properties.ContentPK.columnName).append("=").append("T").append(".")
                .append(ContentDao.Properties.Id.columnName);
    }

    /**
     * Joins ContentVib to the content row, then Vib through ContentVib's vib key. This provides
     * the Vib alias used by vib conditions, blankCondition and the accessory ordering.
     */
    static void appendVibJoin(StringBuilder query) {
        query.append(" LEFT JOIN CONTENT_VIB AS ContentVib ON ContentVib.").append(ContentVibDao.Properties.contentPK.columnName).append("=").append("T").append(".")
                .append(ContentDao.Properties.Id.columnName).append(" LEFT JOIN VIB AS Vib ON Vib.")
                .append(VibDao.Properties.vib.columnName).append("=").append(CONTENT_VIB).append(".").append(ContentVibDao.Properties.vibPK.columnName);
    }

    /**
     * Runs queryContent with a group built from group. Its include keywords gain one LIKE clause
     * per term and its exclude keywords gain the matching values, because appendContentQuery
     * treats include keywords as SQL text and binds exclude keywords as their values. The term
     * "soup" adds one clause with three placeholders and "%soup%" three times.
     */
    public static List<Content> searchContent(Account account, ContentGroup group, boolean isFavoriteFilter, DaoManager daoManager, @NonNull DateTimeProvider dateTimeProvider, String... searchTerms) {
        List<Content> results = CollectionUtils.listOf();
        if (account != null && group != null) {
            List<String> searchArguments = CollectionUtils.listOf();
            List<String> searchClauses = buildSearchClauses(searchTerms, searchArguments);
            ContentGroup searchFilter = new ContentGroup(group);
            // Clauses and values are added in matching order, since appendContentQuery appends all
            // exclude keywords after the tag values.
            searchFilter.getIncludeKeywords().addAll(searchClauses);
            searchFilter.getExcludeKeywords().addAll(searchArguments);
            results = ContentQueryBuilder.queryContent(account, searchFilter, isFavoriteFilter, daoManager, dateTimeProvider);
        } else {
            logger.debug("When searching content the given account was: {} :", account);
        }
        return results;
    }

    /**
     * Always adds the vib and keyword joins, which the final ORDER BY on Vib needs. It then
     * filters by account, the current validity window, the favourite flag and tags, and appends
     * the include-keyword clauses. Values are bound as account, now, now, "1" when filtering
     * favourites, the tags, then the exclude keywords.
     */
    private static void appendContentQuery(Account account, ContentGroup group, StringBuilder query, List<String> selectionArguments, boolean isFavoriteFilter, @NonNull DateTimeProvider dateTimeProvider) {
        appendVibJoin(query);
        appendKeywordJoin(query);

        query.append(WHERE);

        query.append(equalsCondition("T", ContentDao.Properties.AccountId.columnName, selectionArguments, account.getAccountId()));//account column

        String currentSeconds = String.valueOf(dateTimeProvider.currentCalendar().getTimeInMillis() / 1000);

        query.append(AND);
        query.append(comparisonCondition("T", ContentDao.Properties.ValidFrom.columnName, "<=", currentSeconds, selectionArguments));//start validity column

        query.append(AND); //end validity column
        query.append(comparisonCondition("T", ContentDao.Properties.ValidTo.columnName, ">=", currentSeconds, selectionArguments));

        if (isFavoriteFilter) {

            query.append(AND);
            query.append(arrayCondition("T", ContentDao.Properties.Favorite.columnName, "1", selectionArguments));//favorite column
        }

        if (group.getTags() != null && !group.getTags().isEmpty()) {
            query.append(AND);
            query.append(listCondition("T", ContentDao.Properties.Tag.columnName, group.getTags(), selectionArguments));//tag column
        }

        // Include keywords are ANDed in as raw SQL conditions, such as searchContent's LIKE
        // clauses, not as bound values.
        if (group.getIncludeKeywords() != null && !group.getIncludeKeywords().isEmpty()) {

            String keywordString = andClause(group.getIncludeKeywords());

            if (!keywordString.isEmpty()) {

                query.append(AND);
                query.append(keywordString);

                // Exclude keywords supply the values for the placeholders in those clauses; they
                // come after the tag values because the clause text follows the tag condition.
                selectionArguments.addAll(group.getExcludeKeywords());

                // Each alias whose name appears in the clause text, such as Search_Keyword from
                // buildSearchClauses, has its join inserted at the front. Matching is by
                // substring, and joins hold no placeholders, so value order is unaffected.
                for (String alias : JOIN_CLAUSES.keySet()) {
                    if (keywordString.contains(alias)) {
                        query.insert(0, JOIN_CLAUSES.get(alias));
                    }
                }
            }
        }

        // SQL requires GROUP BY to come before ORDER BY.
        query.append(ACCESSORIES_GROUP_BY);
        query.append(ORDERING_ACCESSORIES);
    }
}
