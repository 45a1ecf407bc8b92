/*
 * Maps a content response onto an account: the account is read from the root, then each list entry
 * with an identifier becomes a Content keyed by identifier plus account id. A full entry of a
 * web-like type has its fields copied via trackChange and its child relations (brands, categories,
 * keywords and more) synced through the nested mappers. An entry holding only the identifier keeps
 * the stored content if its stored category is web-like. The kept contents are synced against the
 * account's brands list, saved with the account, and the account is then notified or flushed.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.annotation.CheckResult;
import android.text.TextUtils;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.ContentType;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AccountDao;
import com.telvivel.welvirix.app.model.dao.AbstractEntity;
import com.telvivel.welvirix.app.model.dao.BaseEntity;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ContentDao;
import com.telvivel.welvirix.app.model.dao.ContentKeyword;
import com.telvivel.welvirix.app.util.ItemFactory;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.DataChecks.getList;

public class ContentMapper extends BaseMapper<Account, Void> {

    private ResourceHelper resourceHelper;
    /**
     * Set at the start of each map call and read by saveContents at the end, so saveContents
     * relies on map having assigned it first.
     */
    private Account account;
    final private static Logger logger = LoggerFactory.getLogger(ContentMapper.class);

    public ContentMapper(DatabaseManager component, ResourceHelper resourceHelper) {
        super(component);
        this.resourceHelper = resourceHelper;
    }

    @Override
    public Account map(Object o, Void extra) {
        Map<String, Object> root = (Map<String, Object>) o;
        List<Map<String, Object>> items = getList(logger, root);
        List<Content> contents = listOf();
        // Resolved before the loop because findOrCreateContent builds its keys from the account
        // id.
        account = getAccountFromMap(root);
        for (Map<String, Object> item : items) {
            String identifier = (String) item.get("identifier");
            // Entries without an identifier are skipped and never reach the contents list.
            if (!TextUtils.isEmpty(identifier)) {
                String contentType = getString(item, "contentType");
                Content content = findOrCreateContent(identifier, account);
                boolean shouldProcessRelations = true;
                // An entry with only one key carries no fields, so it goes to the else branch,
                // which leaves the stored fields untouched.
                if (item.size() > 1 && ContentType.isWebLike(contentType)) {
                    String kind = getString(item, "title");
                    content.setTitle(content.trackChange(content.getTitle(), kind));
                    String region = getString(item, "type");
                    content.setType(content.trackChange(content.getType(), region));
                    // The JSON keys do not match the field names: "url" goes to language, "locale"
                    // to link and "state" to source.
                    String language = getString(item, "url");
                    content.setLanguage(content.trackChange(content.getLanguage(), language));
                    String summary = getString(item, "description");
                    content.setSummary(content.trackChange(content.getSummary(), summary));
                    Long rank = getLong(item, "lastModified");
                    content.setTimestamp(content.trackChange(content.getTimestamp(), rank));
                    Long priority = getLong(item, "start");
                    // A missing "start" becomes 0.
                    content.setPosition(content.trackChange(content.getPosition(), priority != null ? priority.longValue() : 0l));
                    priority = getLong(item, "end");
                    // A missing "end" becomes Long.MAX_VALUE.
                    content.setDuration(content.trackChange(content.getDuration(), priority != null ? priority.longValue() : Long.MAX_VALUE));
                    String subTitle = getString(item, "previewImage");
                    content.setImageUrl(content.trackChange(content.getImageUrl(), subTitle));
                    String title = getString(item, "detailImage");
                    content.setDetail(content.trackChange(content.getDetail(), title));
                    // Storing the content type as the category lets a later identifier-only entry
                    // pass the web-like test in the else branch.
                    content.setCategory(content.trackChange(content.getCategory(), contentType));
                    String url = getString(item, "locale");
                    content.setLink(content.trackChange(content.getLink(), url));
                    String source = getString(item, "state");
                    content.setSource(content.trackChange(content.getSource(), source));
                    mapAllRelations(item, content);
                } else {
                    shouldProcessRelations = ContentType.isWebLike(content.getCategory());
                }
                if (shouldProcessRelations) {
                    content.setAccount(account);
                    // Changes are flushed before the content is collected for saving.
                    content.flushChanges();
                    contents.add(content);
                }
            }
        }
        // Computed before saving, so the comparison sees the account's list as it was before this
        // response.
        boolean brandsSynced = syncList(account.getBrands(), contents);
        saveContents(contents);
        // The account is notified only if its list changed; otherwise pending changes are just
        // flushed.
        setActive(account, brandsSynced);
        return account;
    }

    @CheckResult
    private <T extends BaseEntity, K> boolean mapChildren(Map<String, Object> data, String key, org.greenrobot.greendao.AbstractDao<T, K> dao, Content content, BaseMapper<List<T>, Content> mapper, rx.functions.Func0<List<T>> current, rx.functions.Action0 deleteAll) {
        // When the key is absent, false is returned and the stored children of that relation are
        // left as they are.
        if (data.containsKey(key))
            return saveChildren(mapper.map(data.get(key), content), dao, current, deleteAll);
        else
            return false;
    }

    @CheckResult
    private <T extends BaseEntity, K> boolean saveChildren(List<T> listOf, org.greenrobot.greendao.AbstractDao<T, K> dao, rx.functions.Func0<List<T>> current, rx.functions.Action0 deleteAll) {
        List<T> currentKeywordList = listOf();
        try {
            currentKeywordList = current.call();
        } catch (DaoException e) {
            // relation could not be resolved; compare against an empty list
        }
        boolean changed = syncList(currentKeywordList, listOf);
        dao.insertOrReplaceInTx(listOf);
        // Runs only after the insert; the callers' reset methods come last, after the new rows are
        // written.
        deleteAll.call();
        return changed;
    }

    /**
     * Chooses between notifying observers of a change and only flushing tracked changes.
     */
    private void setActive(BaseEntity entity, boolean isSynced) {
        if (isSynced) {
            entity.notifyChange();
        } else {
            entity.flushChanges();
        }
    }

    private void mapAllRelations(Map<String, Object> data, Content content) {
        boolean isRelationSynced = false;

        BrandMapping mapper = new BrandMapping(AppBootstrapper.getInstance().getDatabase());
        // Brands follow the same presence check as mapChildren but use a mapper built from the
        // bootstrapper's database.
        boolean isSynced = data.containsKey("brands") && saveChildren(mapper.map(data.get("brands"), content), daoSession.getBrandDao(), content::getBrands, content::resetBrands);

        // Turns true if any relation so far reported a change, and stays true.
        isRelationSynced = isSynced || isRelationSynced;

        CategoryMapper categoryMapper = new CategoryMapper(component);
        isSynced = mapChildren(data, "categories", daoSession.getCategoryDao(), content, categoryMapper, content::getCategories, content::resetCategories);
        isRelationSynced = isRelationSynced || isSynced;

        RelatedKeywordMapping relatedKeywordsMapper = new RelatedKeywordMapping(component);
        isSynced = mapChildren(data, "relatedKeywords", daoSession.getRelatedKeywordDao(), content, relatedKeywordsMapper, content::getRelatedKeywords, content::resetRelatedKeywords);
        isRelationSynced = isRelationSynced || isSynced;

        FeatureKeysMapper featureMapper = new FeatureKeysMapper(component);
        isSynced = mapChildren(data, "featureKeys", daoSession.getFeatureKeyDao(), content, featureMapper, content::getFeatureKeys, content::resetFeatureKeys);
        isRelationSynced = isRelationSynced || isSynced;

        ENumberListMapper eNumberListMapper = new ENumberListMapper(component);
        isSynced = mapChildren(data, "enumber", daoSession.getENumberDao(), content, eNumberListMapper, content::getENumbers, content::resetENumbers);
        isRelationSynced = isRelationSynced || isSynced;

        ContentVibListMapper contentVibListMapper = new ContentVibListMapper(component);
        isSynced = mapChildren(data, "vibs", daoSession.getContentVibDao(), content, contentVibListMapper, content::getVibs, content::resetVibs);
        isRelationSynced = isRelationSynced || isSynced;

        ProductTypeListMapping productTypeListMapping = new ProductTypeListMapping(component);
        isSynced = mapChildren(data, "productTypes", daoSession.getProductTypeDao(), content, productTypeListMapping, content::getProductTypes, content::resetProductTypes);
        isRelationSynced = isRelationSynced || isSynced;

        KeywordMapper keywordMapper = new KeywordMapper(component);
        isSynced = mapChildren(data, "keywords", daoSession.getContentKeywordDao(), content, keywordMapper, content::getContentKeywords, content::resetContentKeywords);
        isRelationSynced = isRelationSynced || isSynced;

        // Keywords and categories are mapped a second time here only to build search keys; an
        // absent key gives an empty list.
        List<ContentKeyword> keywords = data.containsKey("keywords") ?
                keywordMapper.map(data.get("keywords"), content) : listOf();
        List<Category> categories = data.containsKey("categories") ?
                categoryMapper.map(data.get("categories"), content) : listOf();

        List searchKeys = ItemFactory.createItems(keywords, categories, content, resourceHelper);
        // Search keys are synced only when some were produced, so an empty result leaves the
        // stored ones untouched.
        if (searchKeys.size() > 0) {
            isSynced = saveChildren(searchKeys, daoSession.getSearchKeyDao(), content::getSearchKeys, content::resetSearchKeys);
            isRelationSynced = isRelationSynced || isSynced;
        }

        // The content is notified only if at least one relation changed.
        setActive(content, isRelationSynced);
    }

    private void saveContents(List<Content> items) {
        // A null list skips the content write, but the account is still saved.
        if (items != null) {
            daoSession.getContentDao().insertOrReplaceInTx(items);
        }
        if (account != null) {
            daoSession.getAccountDao().insertOrReplace(account);
            // Runs after the account write, following the save-then-reset order used in
            // saveChildren.
            account.resetBrands();
        }
    }

    /**
     * Despite its name, this loads a Content, not an Account, by primary key.
     */
    private Content findAccount(String key) {
        ContentDao dao = daoSession.getContentDao();
        return dao.queryBuilder().where(ContentDao.Properties.primaryKey.eq(key)).unique();
    }

    private Account findAccount2(String key) {
        AccountDao dao = daoSession.getAccountDao();
        return dao.queryBuilder().where(AccountDao.Properties.primaryKey.eq(key)).unique();
    }

    private Content findOrCreateContent(String key, Account account) {
        // E.g. identifier "r1" with account id "a9" gives the key "r1a9", so the same identifier
        // under two accounts makes two rows.
        String tag = key + account.getAccountId();
        Content content = findAccount(tag);
        if (content == null) {
            content = new Content();
            content.setRecipeId(key);
            content.setId(tag);
            // Only new content starts disabled; existing content keeps its flag.
            content.setEnabled(false);
        }
        return content;
    }
}
