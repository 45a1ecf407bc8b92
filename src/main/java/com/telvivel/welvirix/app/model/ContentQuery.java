/*
 * Builds a raw SQL query over content rows with the chainable, parcelable QueryBuilder, runs it
 * through ContentDao, then narrows the results in memory. Builder methods either append SQL
 * fragments to a shared where clause, adding their values to the bind list, or collect category,
 * keyword and related keyword lists. buildQuery prepends the needed join clauses, wraps the
 * collected conditions, adds the active-date and extra conditions, grouping and ordering, and then
 * restores its bind list and separator state. ContentQuery.list runs that query and keeps only
 * rows whose categories, keywords and related keywords satisfy the stored groups. Builders can be
 * copied, or merged with a joiner that parenthesises the other builder's clause.
 */
package com.telvivel.welvirix.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.CategoryDao;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ContentDao;
import com.telvivel.welvirix.app.model.dao.Keyword;
import com.telvivel.welvirix.app.model.dao.KeywordDao;
import com.telvivel.welvirix.app.model.dao.RelatedKeyword;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import org.greenrobot.greendao.query.Query;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The filter lists are the builder's own list objects, assigned without copying, so adding groups
 * or keywords to the builder after build changes what list() filters by.
 */
public class ContentQuery {
  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(ContentQuery.class);
  private final List<List<String>> categoryGroups;
  private final List<String> keywords;
  private final Query<Content> query;
  private final List<List<String>> relatedKeywordGroups;

  private List<Content> filterByCategories(List<Content> list) {
    // With no category groups the input list is returned as is and no filtering runs.
    return categoryGroups.isEmpty() ? list : CollectionUtils.filter(list, content -> matchesCategories(content));
  }

  private List<Content> filterByKeywords(List<Content> list) {
    return keywords.isEmpty() ? list : CollectionUtils.filter(list, content -> matchesKeywords(content));
  }

  private List<Content> filterByRelatedKeywords(List<Content> list) {
    return relatedKeywordGroups.isEmpty() ? list : CollectionUtils.filter(list, content -> matchesRelatedKeywords(content));
  }

  // Every group must share at least one label with the content's categories.
  private Boolean matchesCategories(Content content) {
    ArrayList arrayList = new ArrayList();
    for (Category category : content.getCategories()) {
      arrayList.add(category.getLabel());
    }
    for (List<String> list : categoryGroups) {
      // The scan breaks on the first label found; reaching the last index without a match rejects
      // the content. For example, groups [["a","b"],["c"]] and labels {b}: the first group matches
      // at i=1, the second misses at i=0, its last index, so the result is false.
      for (int i = 0; i < list.size(); i++) {
        if (arrayList.contains(list.get(i))) {
          break;
        } else if (i == list.size() - 1) {
          return false;
        }
      }
    }
    return true;
  }

  private Boolean matchesKeywords(Content content) {
    ArrayList arrayList = new ArrayList();
    for (Keyword keyword : content.getKeywords()) {
      arrayList.add(keyword.getKeyword());
    }
    // Every requested keyword must be among the content's keyword strings; repeated keywords in
    // the request add no extra requirement.
    return Boolean.valueOf(arrayList.containsAll(keywords));
  }

  // Every group must share at least one entry with the content's related keywords.
  private Boolean matchesRelatedKeywords(Content content) {
    ArrayList arrayList = new ArrayList();
    for (RelatedKeyword relatedKeyword : content.getRelatedKeywords()) {
      // Related keywords are compared by their getCategory() value, not by their keyword text.
      arrayList.add(relatedKeyword.getCategory());
    }
    for (List<String> list : relatedKeywordGroups) {
      for (int i = 0; i < list.size(); i++) {
        if (arrayList.contains(list.get(i))) {
          break;
        } else if (i == list.size() - 1) {
          return false;
        }
      }
    }
    return true;
  }

  public List<Content> list() {
    // Each call runs the database query again, then applies the category, keyword and related
    // keyword filters in turn.
    return filterByRelatedKeywords(filterByKeywords(filterByCategories(this.query.list())));
  }

  private ContentQuery(Query<Content> query, QueryBuilder queryBuilder) {
    this.query = query;
    this.categoryGroups = QueryBuilder.getCategoryGroups(queryBuilder);
    this.keywords = QueryBuilder.getKeywords(queryBuilder);
    // The related keyword groups are read straight from the protected field; the other two lists
    // come through the static accessors.
    this.relatedKeywordGroups = queryBuilder.relatedKeywordGroups;
  }

  static TaggedLogger getLogger() {
    // Lets the nested builder log through this class's logger.
    return LOG;
  }

  /**
   * Chainable builder whose state survives cloning, merging and parceling; each add method ignores
   * null or empty input and returns this.
   */
  public static class QueryBuilder implements Parcelable, Cloneable {
    public static final Parcelable.Creator<QueryBuilder> CREATOR = new Parcelable.Creator<QueryBuilder>() {
      @Override
      public QueryBuilder createFromParcel(Parcel parcel) {
        return new QueryBuilder(parcel);
      }

      @Override
      public QueryBuilder[] newArray(int i) {
        return new QueryBuilder[i];
      }
    };
    private boolean activeOnly;
    /**
     * True while the next appended condition needs no leading joiner: at the start, and just after
     * an opening parenthesis.
     */
    protected boolean atStart;
    /**
     * Positional SQL arguments, in the same order as the placeholders in the text they belong to.
     */
    private List<String> bindValues;
    /**
     * Category lists only widen the SQL condition, whereas category groups also drive the
     * in-memory filter in list(); keywordSet and keywords, and the two related keyword lists, are
     * split the same way.
     */
    protected List<List<String>> categoryLists;
    private List<List<String>> categoryGroups;
    private List<String> extraBindValues;
    /**
     * Raw SQL conditions added with AND after the main condition; their values in extraBindValues
     * are bound after all the others.
     */
    private List<String> extraConditions;
    /**
     * Separator put between conditions, " AND " unless a merge replaces it.
     */
    private String joiner;
    protected List<String> keywordSet;
    private List<String> keywords;
    /**
     * Join clauses keyed by name, which buildQuery writes in front of " WHERE ".
     */
    private HashMap<String, String> params;
    protected List<List<String>> relatedKeywordGroups;
    protected List<List<String>> relatedKeywordLists;
    private StringBuilder whereClause;

    @Override
    public Object clone() throws CloneNotSupportedException {
      // super.clone copies the flags and joiner; every collection field is then replaced so that
      // appending on the clone leaves this builder's lists and clause unchanged.
      QueryBuilder queryBuilder = (QueryBuilder) super.clone();
      queryBuilder.params = (HashMap) this.params.clone();
      queryBuilder.bindValues = CollectionUtils.copyList(this.bindValues);
      queryBuilder.whereClause = new StringBuilder(this.whereClause);
      queryBuilder.categoryLists = CollectionUtils.copyList(this.categoryLists);
      queryBuilder.categoryGroups = CollectionUtils.copyList(this.categoryGroups);
      queryBuilder.keywordSet = CollectionUtils.copyList(this.keywordSet);
      queryBuilder.keywords = CollectionUtils.copyList(this.keywords);
      queryBuilder.relatedKeywordLists = CollectionUtils.copyList(this.relatedKeywordLists);
      queryBuilder.relatedKeywordGroups = CollectionUtils.copyList(this.relatedKeywordGroups);
      queryBuilder.extraBindValues = CollectionUtils.copyList(this.extraBindValues);
      queryBuilder.extraConditions = CollectionUtils.copyList(this.extraConditions);
      return queryBuilder;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof QueryBuilder)) {
        return false;
      }
      QueryBuilder queryBuilder = (QueryBuilder) obj;
      // The clause is compared as text because StringBuilder equality is identity; the
      // non-short-circuit & evaluates every field comparison.
      return (((((((((true & this.params.equals(queryBuilder.params)) & this.bindValues.equals(queryBuilder.bindValues)) & this.whereClause.toString().equals(queryBuilder.whereClause.toString())) & this.joiner.equals(queryBuilder.joiner)) & (this.atStart == queryBuilder.atStart)) & (this.activeOnly == queryBuilder.activeOnly)) & this.categoryLists.equals(queryBuilder.categoryLists)) & this.keywordSet.equals(queryBuilder.keywordSet)) & this.categoryGroups.equals(queryBuilder.categoryGroups)) & this.keywords.equals(queryBuilder.keywords) & this.relatedKeywordLists.equals(queryBuilder.relatedKeywordLists) & this.relatedKeywordGroups.equals(queryBuilder.relatedKeywordGroups) & this.extraConditions.equals(queryBuilder.extraConditions) & this.extraBindValues.equals(queryBuilder.extraBindValues);
    }

    /**
     * z sets activeOnly; all other state starts empty, with joiner " AND " and atStart true.
     */
    public QueryBuilder(boolean z) {
      this.params = new HashMap<>();
      this.bindValues = CollectionUtils.listOf(new String[0]);
      this.whereClause = new StringBuilder();
      this.joiner = " AND ";
      this.atStart = true;
      this.activeOnly = z;
      this.categoryLists = new ArrayList();
      this.categoryGroups = new ArrayList();
      this.keywordSet = new ArrayList();
      this.relatedKeywordLists = new ArrayList();
      this.relatedKeywordGroups = new ArrayList();
      this.keywords = new ArrayList();
      this.extraConditions = new ArrayList();
      this.extraBindValues = new ArrayList();
    }

    public QueryBuilder addContentIds(@Nullable List<String> list) {
      if (!(list == null || list.isEmpty())) {
        // Conditions on T's content id column for the given ids, with the list of bind values
        // handed to the helper.
        this.whereClause.append(nextSeparator()).append(ContentQueryBuilder.listCondition("T", ContentDao.Properties.ContentId.columnName, list, this.bindValues));
      }
      return this;
    }

    public QueryBuilder addAlwaysTrue() {
      this.whereClause.append(nextSeparator()).append(ContentQueryBuilder.arrayCondition("T", ContentDao.Properties.Flag.columnName, "1", this.bindValues));
      return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
      // The write order here must match the read order in the Parcel constructor exactly; the two
      // flags travel as a two-element boolean array.
      parcel.writeMap(this.params);
      parcel.writeStringList(this.bindValues);
      parcel.writeString(this.whereClause.toString());
      parcel.writeString(this.joiner);
      parcel.writeBooleanArray(new boolean[]{this.atStart, this.activeOnly});
      writeNestedLists(this.categoryLists, parcel);
      writeNestedLists(this.categoryGroups, parcel);
      parcel.writeStringList(this.keywordSet);
      parcel.writeStringList(this.keywords);
      writeNestedLists(this.relatedKeywordLists, parcel);
      writeNestedLists(this.relatedKeywordGroups, parcel);
      parcel.writeStringList(this.extraConditions);
      parcel.writeStringList(this.extraBindValues);
    }

    protected void mergeFrom(String str, QueryBuilder queryBuilder) {
      // The joiner stays replaced after the merge, so later add calls on this builder join with
      // str too.
      setJoiner(str);
      // Only a non-empty clause is wrapped, so merging an empty builder adds no "()". For example,
      // this "A", other "B OR C" and str " OR " give "A OR (B OR C)"; if this builder is still at
      // the start, the result is "(B OR C)".
      boolean z = !queryBuilder.whereClause.toString().isEmpty();
      if (z) {
        openGroup();
      }
      this.whereClause.append(queryBuilder.whereClause);
      if (z) {
        closeGroup();
      }
      // The other builder's values go after this one's, matching where its clause text was
      // appended.
      this.bindValues.addAll(queryBuilder.bindValues);
      this.params.putAll(queryBuilder.params);
      // The merged builder is active-only if either source is.
      this.activeOnly = this.activeOnly | queryBuilder.activeOnly;
      this.categoryLists.addAll(queryBuilder.categoryLists);
      this.categoryGroups.addAll(queryBuilder.categoryGroups);
      this.keywordSet.addAll(queryBuilder.keywordSet);
      this.keywords.addAll(queryBuilder.keywords);
      this.relatedKeywordLists.addAll(queryBuilder.relatedKeywordLists);
      this.relatedKeywordGroups.addAll(queryBuilder.relatedKeywordGroups);
      // Fresh lists are built because extraConditions may be the immutable empty list set by
      // setExtraConditions(null), which would reject addAll.
      ArrayList mergedConditions = new ArrayList();
      ArrayList mergedBindValues = new ArrayList();
      mergedConditions.addAll(this.extraConditions);
      mergedConditions.addAll(queryBuilder.extraConditions);
      mergedBindValues.addAll(this.extraBindValues);
      mergedBindValues.addAll(queryBuilder.extraBindValues);
      setExtraConditions(mergedConditions, mergedBindValues);
    }

    public QueryBuilder(Parcel parcel) {
      // Defaults are set first and then replaced by the values read below, in the order
      // writeToParcel wrote them.
      this.params = new HashMap<>();
      this.bindValues = CollectionUtils.listOf(new String[0]);
      this.whereClause = new StringBuilder();
      this.joiner = " AND ";
      this.atStart = true;
      this.activeOnly = false;
      this.categoryLists = new ArrayList();
      this.categoryGroups = new ArrayList();
      this.keywordSet = new ArrayList();
      this.relatedKeywordLists = new ArrayList();
      this.relatedKeywordGroups = new ArrayList();
      this.keywords = new ArrayList();
      this.extraConditions = new ArrayList();
      this.extraBindValues = new ArrayList();
      this.params = parcel.readHashMap(HashMap.class.getClassLoader());
      // readStringList fills the existing list rather than returning a new one.
      parcel.readStringList(this.bindValues);
      this.whereClause = new StringBuilder(parcel.readString());
      this.joiner = parcel.readString();
      boolean[] zArr = new boolean[2];
      parcel.readBooleanArray(zArr);
      this.atStart = zArr[0];
      this.activeOnly = zArr[1];
      this.categoryLists = readNestedLists(parcel);
      this.categoryGroups = readNestedLists(parcel);
      parcel.readStringList(this.keywordSet);
      parcel.readStringList(this.keywords);
      this.relatedKeywordLists = readNestedLists(parcel);
      this.relatedKeywordGroups = readNestedLists(parcel);
      parcel.readStringList(this.extraConditions);
      parcel.readStringList(this.extraBindValues);
    }

    public QueryBuilder setExtraConditions(List<String> extraConditions, List<String> extraBindValues) {
      // A null argument becomes an immutable empty list, so these fields are never null
      // afterwards.
      this.extraConditions = extraConditions == null ? Collections.emptyList() : extraConditions;
      this.extraBindValues = extraBindValues == null ? Collections.emptyList() : extraBindValues;
      return this;
    }

    private QueryBuilder setJoiner(String str) {
      this.joiner = str;
      return this;
    }

    private QueryBuilder openGroup() {
      // The separator goes before "(", and atStart is reset so the first condition inside the
      // group gets no leading joiner.
      this.whereClause.append(nextSeparator());
      this.whereClause.append("(");
      this.atStart = true;
      return this;
    }

    private QueryBuilder closeGroup() {
      this.whereClause.append(")");
      this.atStart = false;
      return this;
    }

    public QueryBuilder addAccountFilter(@Nullable Account account) {
      if (account != null) {
        // A condition on T's account id column equal to the account's id; a null account adds
        // nothing.
        this.whereClause.append(nextSeparator()).append(ContentQueryBuilder.equalsCondition("T", ContentDao.Properties.AccountId.columnName, this.bindValues, account.getAccountId()));
      }
      return this;
    }

    public QueryBuilder addCategoryList(@Nullable List<String> list) {
      if (!(list == null || list.isEmpty())) {
        this.categoryLists.add(list);
      }
      return this;
    }

    public QueryBuilder addCategoryGroup(@Nullable List<String> list) {
      if (!(list == null || list.isEmpty())) {
        this.categoryGroups.add(list);
      }
      return this;
    }

    public QueryBuilder addKeywordList(@Nullable List<String> list) {
      if (!(list == null || list.isEmpty())) {
        this.keywordSet.addAll(list);
      }
      return this;
    }

    public QueryBuilder addKeywords(@Nullable List<String> list) {
      if (!(list == null || list.isEmpty())) {
        this.keywords.addAll(list);
      }
      return this;
    }

    public QueryBuilder addRelatedKeywordList(@Nullable List<String> list) {
      if (!(list == null || list.isEmpty())) {
        this.relatedKeywordLists.add(list);
      }
      return this;
    }

    public QueryBuilder addRelatedKeywordGroup(@Nullable List<String> list) {
      if (!(list == null || list.isEmpty())) {
        this.relatedKeywordGroups.add(list);
      }
      return this;
    }

    public QueryBuilder addSearchKeywords(@Nullable List<String> list) {
      if (!(list == null || list.isEmpty())) {
        // The search join clause is registered once, however many times search keywords are added.
        if (!this.params.containsKey("Search_Keyword")) {
          this.params.put("Search_Keyword", ContentQueryBuilder.JOIN_CLAUSES.get("Search_Keyword"));
        }
        List<String> searchClauses = ContentQueryBuilder.buildSearchClauses(CollectionUtils.toTypedArray(list, String[].class), this.bindValues);
        // Every term's clause must match, since they are joined with " AND " and appended as one
        // condition; for ["a","b"], both the clause for a and the clause for b must hold.
        this.whereClause.append(nextSeparator()).append(ContentQueryBuilder.joinConditions(" AND ", searchClauses));
      }
      return this;
    }

    @Nullable
    public <T extends QueryBuilder> T merge(String str, T t) {
      T t2 = null;
      try {
        T merged = (T) ((QueryBuilder) clone());
        merged.mergeFrom(str, t);
        return merged;
      } catch (CloneNotSupportedException e) {
        ContentQuery.getLogger().info("Exception during merging QueryBuilders: %s", e.getMessage());
        return t2;
      }
    }

    @Nullable
    public <T extends QueryBuilder> T copy() {
      try {
        return (T) ((QueryBuilder) clone());
      } catch (CloneNotSupportedException e) {
        ContentQuery.getLogger().info("Exception during copying QueryBuilder: %s", e.getMessage());
        return null;
      }
    }

    /**
     * Accessors used by the ContentQuery constructor to take the builder's lists.
     */
    static List getCategoryGroups(QueryBuilder queryBuilder) {
      return queryBuilder.categoryGroups;
    }

    static List getKeywords(QueryBuilder queryBuilder) {
      return queryBuilder.keywords;
    }

    // Prepends the join clauses that the collected conditions depend on.
    private void addDefaultParams(StringBuilder sb) {
      // Lists and groups both need the category join, because buildCategoryCondition puts both
      // into SQL.
      if (this.categoryGroups.size() + this.categoryLists.size() > 0 && !this.params.containsKey("Category")) {
        this.params.put("Category", ContentQueryBuilder.JOIN_CLAUSES.get("Category"));
      }
      // Any extra condition containing "Keyword" also triggers this join, including one that
      // contains "Related_Keyword".
      if ((this.keywords.size() + this.keywordSet.size() > 0 || CollectionUtils.any(this.extraConditions, condition -> isKeywordParam(condition))) && !this.params.containsKey("Keyword")) {
        StringBuilder keywordJoin = new StringBuilder();
        ContentQueryBuilder.appendKeywordJoin(keywordJoin);
        this.params.put("Keyword", keywordJoin.toString());
      }
      if ((this.relatedKeywordLists.size() + this.relatedKeywordGroups.size() > 0 || CollectionUtils.any(this.extraConditions, condition -> isRelatedKeywordParam(condition))) && !this.params.containsKey("Related_Keyword")) {
        StringBuilder relatedKeywordJoin = new StringBuilder();
        ContentQueryBuilder.appendRelatedKeywordJoin(relatedKeywordJoin);
        this.params.put("Related_Keyword", relatedKeywordJoin.toString());
      }
      if (CollectionUtils.any(this.extraConditions, condition -> isVibParam(condition)) && !this.params.containsKey("Vib")) {
        StringBuilder vibJoin = new StringBuilder();
        ContentQueryBuilder.appendVibJoin(vibJoin);
        this.params.put("Vib", vibJoin.toString());
      }
      if (!CollectionUtils.isNullOrEmpty(this.extraConditions)) {
        // Any join name from JOIN_CLAUSES that appears as a substring of some extra condition gets
        // its join clause added.
        for (String joinKey : ContentQueryBuilder.JOIN_CLAUSES.keySet()) {
          if (CollectionUtils.any(this.extraConditions, condition -> containsParamName(joinKey, condition)) && !this.params.containsKey(joinKey)) {
            this.params.put(joinKey, ContentQueryBuilder.JOIN_CLAUSES.get(joinKey));
          }
        }
      }
      // Each clause is inserted at position 0, so the joins end up in reverse iteration order
      // ahead of " WHERE "; values J1 then J2 yield "J2J1 WHERE ". HashMap iteration order is
      // unspecified.
      for (String joinClause : this.params.values()) {
        sb.insert(0, joinClause);
      }
    }

    private static Boolean isKeywordParam(String str) {
      return Boolean.valueOf(str.contains("Keyword"));
    }

    private static Boolean isRelatedKeywordParam(String str) {
      return Boolean.valueOf(str.contains("Related_Keyword"));
    }

    private static Boolean isVibParam(String str) {
      return Boolean.valueOf(str.contains("Vib"));
    }

    private static Boolean containsParamName(String paramName, String condition) {
      return Boolean.valueOf(condition.contains(paramName));
    }

    // Returns the joiner, except for the first condition after the start of a group.
    private String nextSeparator() {
      String str = this.atStart ? "" : this.joiner;
      // Reading the separator consumes the start state, so every call after the first returns the
      // joiner.
      this.atStart = false;
      return str;
    }

    /**
     * Flattens every category list and group into one list condition on Category titles, then adds
     * one on Keyword keys, joined by OR. For categories [a],[b] and keyword k the text is the
     * title condition on a and b, then " OR ", then the key condition on k; list() later applies
     * the stricter per-group checks.
     */
    private String buildCategoryCondition() {
      StringBuilder sb = new StringBuilder();
      if (this.categoryGroups.size() + this.categoryLists.size() > 0) {
        List<String> list = new ArrayList<>();
        for (List<String> categoryList : this.categoryLists) {
          list.addAll(categoryList);
        }
        for (List<String> categoryGroup : this.categoryGroups) {
          list.addAll(categoryGroup);
        }
        sb.append(ContentQueryBuilder.listCondition("Category", CategoryDao.Properties.Title.columnName, list, this.bindValues));
      }
      if (this.keywords.size() + this.keywordSet.size() > 0) {
        List<String> keywordKeys = new ArrayList<>(this.keywordSet);
        keywordKeys.addAll(this.keywords);
        if (sb.length() > 0) {
          sb.append(" OR ");
        }
        sb.append(ContentQueryBuilder.listCondition("Keyword", KeywordDao.Properties.key.columnName, keywordKeys, this.bindValues));
      }
      return sb.toString();
    }

    /**
     * Flattens related keyword lists and groups into a single list condition on the
     * Related_Keyword key column.
     */
    private String buildRelatedKeywordCondition() {
      StringBuilder sb = new StringBuilder();
      if (this.relatedKeywordLists.size() + this.relatedKeywordGroups.size() > 0) {
        List<String> list = new ArrayList<>();
        for (List<String> relatedKeywordList : this.relatedKeywordLists) {
          list.addAll(relatedKeywordList);
        }
        for (List<String> relatedKeywordGroup : this.relatedKeywordGroups) {
          list.addAll(relatedKeywordGroup);
        }
        if (sb.length() > 0) {
          sb.append(" OR ");
        }
        sb.append(ContentQueryBuilder.listCondition("Related_Keyword", KeywordDao.Properties.key.columnName, list, this.bindValues));
      }
      return sb.toString();
    }

    private void appendConditions(StringBuilder sb) {
      // start marks where the conditions begin, after " WHERE " and the prepended joins, so later
      // checks can tell whether any condition was written.
      int start = sb.length();
      sb.append(this.whereClause);
      String buildCategoryCondition = buildCategoryCondition();
      if (buildCategoryCondition.length() > 0) {
        // Separators continue from the atStart state left by the add methods, so the category part
        // is joined with the joiner only when the clause already has text.
        sb.append(nextSeparator()).append("(").append(buildCategoryCondition).append(")");
      }
      String buildRelatedKeywordCondition = buildRelatedKeywordCondition();
      if (buildRelatedKeywordCondition.length() > 0) {
        sb.append(nextSeparator()).append("(").append(buildRelatedKeywordCondition).append(")");
      }
      if (sb.length() > start) {
        // Grouped so that the conditions below apply to every term, whatever the joiner.
        sb.insert(start, "(").append(")");
      }
      if (this.activeOnly) {
        // The current time in whole seconds; a row counts as active when it falls within its
        // ValidFrom to ValidUntil range.
        String valueOf = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);
        sb.append(sb.length() > start ? " AND " : "").append(ContentQueryBuilder.comparisonCondition("T", ContentDao.Properties.ValidFrom.columnName, "<=", valueOf, this.bindValues));
        sb.append(" AND ").append(ContentQueryBuilder.comparisonCondition("T", ContentDao.Properties.ValidUntil.columnName, ">=", valueOf, this.bindValues));
      }
      // The extra values are added last because the extra conditions are the last text to take
      // placeholders.
      String andClause = CollectionUtils.isNullOrEmpty(this.extraConditions) ? "" : ContentQueryBuilder.andClause(this.extraConditions);
      if (!andClause.isEmpty()) {
        sb.append(sb.length() > start ? " AND " : "").append(andClause);
        this.bindValues.addAll(this.extraBindValues);
      }
    }

    private void appendFooter(StringBuilder sb) {
      // Appends the shared GROUP BY text before the ordering.
      sb.append(ContentQueryBuilder.ACCESSORIES_GROUP_BY);
    }

    private void appendOrderBy(StringBuilder sb, String str, boolean z) {
      // true sorts ascending, false descending.
      sb.append(" ORDER BY T.").append(str).append(z ? " ASC" : " DESC");
    }

    /**
     * Calling this adds missing join clauses to params on this builder.
     */
    public ContentQuery buildQuery(@NonNull ContentDao contentDao) {
      // Building adds values to bindValues and consumes atStart through nextSeparator, so both are
      // recorded here and restored below.
      int bindCount = this.bindValues.size();
      boolean wasAtStart = this.atStart;
      StringBuilder sb = new StringBuilder(" WHERE ");
      // Join clauses have to exist before conditions are added, since they are inserted at the
      // front of sb.
      addDefaultParams(sb);
      appendConditions(sb);
      appendFooter(sb);
      appendOrderBy(sb, ContentDao.Properties.SortOrder.columnName, true);
      String sql = sb.toString();
      List<String> list = this.bindValues;
      // The arguments are copied to an array before the list is trimmed back below.
      String[] args = list.toArray(new String[list.size()]);
      // The values added for this build are dropped, so a later build or merge starts from the same state.
      list.subList(bindCount, list.size()).clear();
      this.atStart = wasAtStart;
      // The query takes the args snapshot, and ContentQuery keeps this builder's lists for the
      // in-memory filters.
      return new ContentQuery(contentDao.queryRawCreate(sql, args), this);
    }

    private List<List<String>> readNestedLists(Parcel parcel) {
      // Reads a count followed by that many string lists, mirroring writeNestedLists.
      ArrayList arrayList = new ArrayList();
      int readInt = parcel.readInt();
      for (int i = 0; i < readInt; i++) {
        ArrayList strings = new ArrayList();
        parcel.readStringList(strings);
        arrayList.add(strings);
      }
      return arrayList;
    }

    private void writeNestedLists(List<List<String>> list, Parcel parcel) {
      // A null outer list is written as count 0, so it reads back as an empty list.
      parcel.writeInt(list != null ? list.size() : 0);
      if (list != null) {
        for (List<String> strings : list) {
          parcel.writeStringList(strings);
        }
      }
    }
  }
}
