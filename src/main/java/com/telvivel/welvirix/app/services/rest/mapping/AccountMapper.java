/*
 * Turns an account response map into stored Content rows attached to one account. map() resolves
 * the account with requireAccount and walks each entry of the payload list. For each entry it
 * finds or creates a Content keyed by the entry identifier plus the account identifier, and for
 * web content types that carry more than an identifier it copies fields and related lists. It then
 * syncs the account's previous contents against the kept ones, writes everything through
 * saveContents and picks notify or flush for the account. The account field is set by map() and
 * read by saveContents, so saveContents only works after map() has assigned it.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import android.text.TextUtils;

import androidx.annotation.CheckResult;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.ContentTypes;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AccountDao;
import com.telvivel.welvirix.app.model.dao.BaseEntity;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ContentDao;
import com.telvivel.welvirix.app.model.dao.ContentKeyword;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ItemMapper;
import com.telvivel.welvirix.app.utils.RequireUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import rx.functions.Action0;
import rx.functions.Func0;

//
// Maps an account response to an account object mapping the associated contents to it for the given account only
//
public class AccountMapper extends BaseMapping<Account, Void>
{
    private static final TaggedLogger log = LoggerKt2.loggerForClass(AccountMapper.class);

    /**
     * Passed to ItemMapper.mapToItems when the content keyword list is rebuilt.
     */
    private ResourceHelper resourceHelper;

    /**
     * Account resolved by the current map() call; saveContents persists it and skips it while it
     * is still null.
     */
    private Account account;

    public AccountMapper(DaoManager daoManager, ResourceHelper resourceHelper)
    {
        super(daoManager);
        this.resourceHelper = resourceHelper;
    }

    /**
     * Chooses notifyChange or flushChanges from a single changed flag; callers pass true when a
     * relation or content list differed from what was stored.
     */
    private void setActive(BaseEntity entity, boolean active)
    {
        if (active)
        {
            entity.notifyChange();
        }
        else
        {
            entity.flushChanges();
        }
    }

    /**
     * Replaces one relation list of recentContent only when the response carries key, building the
     * items with toMapping; an absent key returns false and leaves the store untouched.
     */
    @CheckResult
    private <T extends BaseEntity, K> boolean mapRelated(Map data, String key, AbstractDao<T, K> to, Content recentContent, BaseMapping<List<T>, Content> toMapping, Func0<List<T>> fetchCurrent, Action0 syncObject)
    {
        boolean isChanged = false;
        if (data.containsKey(key))
        {
            List<T> items = toMapping.map(data.get(key), recentContent);
            isChanged = replaceRelated(items, to, fetchCurrent, syncObject);
        }

        return isChanged;
    }

    private Account findAccount2(String userId)
    {
        final AccountDao dao = daoSession.getAccountDao();
        return dao.queryBuilder().where(AccountDao.Properties.primaryKey.eq(userId)).unique();
    }

    /**
     * The lookup key is id directly followed by the account identifier, e.g. id "c7" and account
     * "u1" give "c7u1". A new Content gets identifier, key and deleted=false but is not written
     * here; saveContents writes it later.
     */
    private Content findOrCreateContent(String id, Account account)
    {
        final String primaryKey = String.format("%s%s", id, account.getIdentifier());
        final Content existingContent = findContentByKey(primaryKey);

        if (existingContent != null)
        {
            return existingContent;
        }

        final Content newContent = new Content();
        newContent.setIdentifier(id);
        newContent.setKey(primaryKey);
        newContent.setDeleted(false);

        return newContent;
    }

    /**
     * greenDAO unique() returns null when no row matches and throws DaoException when several do.
     */
    private Content findContentByKey(String key)
    {
        final ContentDao dao = daoSession.getContentDao();
        return dao.queryBuilder().where(ContentDao.Properties.key.eq(key)).unique();
    }

    /**
     * Diffs the stored relation list against items with syncRelations, writes items in one
     * transaction, then runs toApplyLastly so the entity's relation is refreshed after the rows
     * exist. A DaoException while fetching the stored list, as greenDAO relation getters throw for
     * a detached entity, is treated as an empty list.
     */
    @CheckResult
    private <T extends BaseEntity, K> boolean replaceRelated(List<T> items, AbstractDao<T, K> toDao, Func0<List<T>> currentCall, Action0 toApplyLastly)
    {
        List<T> recent;
        try
        {
            recent = currentCall.call();
        }
        catch (DaoException e)
        {
            recent = CollectionUtils.listOf();
        }

        boolean isSynced = syncRelations(recent, items);
        toDao.insertOrReplaceInTx(items);
        toApplyLastly.call();

        return isSynced;
    }

    /**
     * Replaces each related list of content in a fixed order and folds the changed flags together,
     * so contentItems ends true if any relation changed and the content is then notified instead
     * of flushed.
     */
    private void mapContentRelations(Map<String, Object> data, Content content)
    {
        // Map brands
        boolean brands = mapRelated(data, "brands", daoSession.getBrandDao(), content, new BrandMapping(appContext), content::getBrands, content::syncBrands);

        // Map categories
        BaseMapping<List<Category>, Content> categoryToMapping = new CategoryMapping(appContext);
        boolean categories = mapRelated(data, "categories", daoSession.getCategoryDao(), content, categoryToMapping, content::getCategories, content::syncCategories);
        // Each mapRelated call stands on its own line before the OR, so it runs even when an
        // earlier relation already reported a change.
        categories = categories || brands;

        // Map related keywords
        boolean relatedKeywords = mapRelated(data, "relatedKeywords", daoSession.getRelatedKeywordDao(), content, new RelatedKeywordMapper(appContext), content::getRelatedKeywords, content::syncRelatedKeywords);
        relatedKeywords = relatedKeywords || categories;

        // Map feature keys
        boolean featureKeys = mapRelated(data, "featureKeys", daoSession.getFeatureKeyDao(), content, new FeatureKeyMapping(appContext), content::getFeatureKeys, content::syncFeatureKeys);
        featureKeys = featureKeys || relatedKeywords;

        // Map enumbers
        boolean enumbers = mapRelated(data, "enumber", daoSession.getEnumberDao(), content, new EnumberMapping(appContext), content::getEnumbers, content::syncEnumbers);
        enumbers = enumbers || featureKeys;

        // Map vibs
        boolean vibs = mapRelated(data, "vibs", daoSession.getContentVibDao(), content, new ContentVibMapping(appContext), content::getVibs, content::syncVibs);
        vibs = vibs || enumbers;

        // Map productTypes
        boolean productTypes = mapRelated(data, "productTypes", daoSession.getProductTypeDao(), content, new ProductTypeMapping(appContext), content::getProductTypes, content::syncProductTypes);
        productTypes = productTypes || vibs;

        // Map content keywords
        BaseMapping<List<ContentKeyword>, Content> keywordMapper = new ContentKeywordMapping(appContext);
        boolean keywords = mapRelated(data, "keywords", daoSession.getKeywordDao(), content, keywordMapper, content::getKeywords, content::syncKeywords);
        keywords = keywords || productTypes;

        // Rebuilds content keywords from the keyword and category values, mapping both a second
        // time with the same mappers; a missing key contributes an empty list.
        List content2Set = ItemMapper.mapToItems(data.containsKey("keywords") ? keywordMapper.map(data.get("keywords"), content) : CollectionUtils.listOf(), data.containsKey("categories") ? categoryToMapping.map(data.get("categories"), content) : CollectionUtils.listOf(), content, resourceHelper);
        boolean contentItems = false;
        // An empty result leaves stored content keywords untouched, and this step then reports no
        // change of its own.
        if (!content2Set.isEmpty())
        {
            contentItems = replaceRelated(content2Set, daoSession.getContentKeywordDao(), content::getContentKeywords, content::syncContentKeywords);
        }
        contentItems = contentItems || keywords;

        setActive(content, contentItems);
    }

    @Override
    public Account map(final Object data, Void account)
    {
        // Expects a Map<String, Object>; any other payload fails this cast.
        final Map<String, Object> accountMap = (Map<String, Object>) data;

        List<Map<String, Object>> contents = RequireUtils.getDataList(log, accountMap);

        List<Content> newContents = CollectionUtils.listOf();

        this.account = requireAccount(accountMap);

        for (Map<String, Object> single : contents)
        {
            final String contentId = (String) single.get("identifier");

            // Entries without an identifier are dropped and so never reach newContents, which
            // syncRelations uses below.
            if (TextUtils.isEmpty(contentId))
            {
                continue;
            }

            final String type = getString(single, "contentType");
            final Content content = findOrCreateContent(contentId, this.account);
            // Entries with more than the identifier and a web content type are updated and kept;
            // identifier-only entries are kept only when the stored content type counts as a web
            // type.
            boolean isSingleActive = true;

            //if message has some data other than an identifier, update it
            if (single.size() > 1 && ContentTypes.isWebContentType(type))
            {
                final String title = getString(single, "title");
                content.setTitle(content.trackChange(content.getTitle(), title));

                final String subtype = getString(single, "type");
                content.setType(content.trackChange(content.getType(), subtype));

                final String url = getString(single, "url");
                content.setUrl(content.trackChange(content.getUrl(), url));

                final String description = getString(single, "description");
                content.setDescription(content.trackChange(content.getDescription(), description));

                final Long lastModified = getLong(single, "lastModified");
                content.setLastModified(content.trackChange(content.getLastModified(), lastModified));

                final Long start = getLong(single, "start");
                // A missing start defaults to 0 and a missing end to Long.MAX_VALUE, giving an
                // open-ended range.
                content.setStart(content.trackChange(content.getStart(), start != null ? start : 0));

                final Long end = getLong(single, "end");
                content.setEnd(content.trackChange(content.getEnd(), end != null ? end : Long.MAX_VALUE));

                final String previewImage = getString(single, "previewImage");
                content.setPreviewImage(content.trackChange(content.getPreviewImage(), previewImage));

                final String detailImage = getString(single, "detailImage");
                content.setDetailImage(content.trackChange(content.getDetailImage(), detailImage));

                content.setContentType(content.trackChange(content.getContentType(), type));

                final String locale = getString(single, "locale");
                content.setLocale(content.trackChange(content.getLocale(), locale));

                final String state = getString(single, "state");
                content.setState(content.trackChange(content.getState(), state));

                mapContentRelations(single, content);
            }
            else
            {
                isSingleActive = ContentTypes.isWebContentType(content.getContentType());
            }

            if (isSingleActive)
            {
                content.setAccount(this.account);
                // Each kept content is linked to this account and flushed before the batch write
                // in saveContents.
                content.flushChanges();
                newContents.add(content);
            }
        }

        List<Content> itemsCopy = this.account.getContents();

        // Compares the account's current contents with the kept ones; the result decides in
        // setActive whether the account is notified or only flushed.
        boolean syncedPreviousContents = syncRelations(itemsCopy, newContents);

        saveContents(newContents);

        setActive(this.account, syncedPreviousContents);
        return this.account;
    }

    /**
     * Writes all kept contents in one transaction, then the account, and calls resetContents so
     * the account's next getContents call reloads the list.
     */
    private void saveContents(List<Content> contents)
    {
        if (contents != null)
        {
            daoSession.getContentDao().insertOrReplaceInTx(contents);
        }

        if (account != null)
        {
            daoSession.getAccountDao().insertOrReplace(account);
            account.resetContents();
        }
    }
}
