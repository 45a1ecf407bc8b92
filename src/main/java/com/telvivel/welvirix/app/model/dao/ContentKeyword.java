/*
 * Persistent link row that pairs one content id with one keyword id and has a numeric id of its
 * own. Attaching a session enables the DAO operations and the lazy lookups of the linked Content
 * and Keyword. Each lookup caches the loaded entity together with the key it was loaded for, and
 * the setters replace the entity and the key together under the object's lock. Every DAO call
 * first checks attachment and throws DaoException when no session is attached.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class ContentKeyword extends BaseEntity<ContentKeyword> {

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ContentKeywordDao dao;

    private Long id;

    private String contentId;

    private String keywordId;

    /** To-one relationship, resolved on first access. */
    private Content content;

    /** To-one relationship, resolved on first access. */
    private Keyword keyword;

    public ContentKeyword() {
    }

    public ContentKeyword(Long id) {
        this.id = id;
    }

    public ContentKeyword(String contentId, String keywordId, Long id) {
        this.contentId = contentId;
        this.keywordId = keywordId;
        this.id = id;
    }

    /**
     * Passing null detaches the row: dao becomes null, so later DAO calls and lookups throw
     * DaoException.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getContentKeywordDao() : null;
    }

    public void deleteFromDatabase() {
        checkAttached();
        dao.delete(this);
    }

    public Long getId() {
        return id;
    }

    public String getContentId() {
        return contentId;
    }

    public String getKeywordId() {
        return keywordId;
    }

    private transient String cachedContentId;

    /** To-one relationship, resolved on first access. */
    public Content getContent() {
        String __key = this.contentId;
        // Reloads when nothing is cached or the cached key is not the same as contentId. A null
        // contentId leaves the cache key null, so each call queries again.
        if (cachedContentId == null || cachedContentId != __key) {
            checkAttached();
            Content contentNew = daoSession.getContentDao().load(__key);
            // The load runs outside the lock; only the entity and the key it belongs to are stored
            // together under it.
            synchronized (this) {
                content = contentNew;
            	cachedContentId = __key;
            }
        }
        return content;
    }

    public void setContent(Content content) {
        synchronized (this) {
            this.content = content;
            // Taking the id from the given entity keeps contentId and the cache in step, so the
            // next getContent returns this object without a query; null clears both.
            contentId = content == null ? null : content.getId();
            cachedContentId = contentId;
        }
    }

    private transient String cachedKeywordId;

    /** To-one relationship, resolved on first access. */
    public Keyword getKeyword() {
        String __key = this.keywordId;
        if (cachedKeywordId == null || cachedKeywordId != __key) {
            checkAttached();
            Keyword keywordNew = daoSession.getKeywordDao().load(__key);
            synchronized (this) {
                keyword = keywordNew;
            	cachedKeywordId = __key;
            }
        }
        return keyword;
    }

    public void setKeyword(Keyword keyword) {
        synchronized (this) {
            this.keyword = keyword;
            // The stored keywordId comes from Keyword.getKeyword(), the same value getKeyword()
            // later hands to the keyword DAO's load; null clears the link.
            keywordId = keyword == null ? null : keyword.getKeyword();
            cachedKeywordId = keywordId;
        }
    }

    public void insert() {
        checkAttached();
        dao.insert(this);
    }

    public void update() {
        checkAttached();
        dao.update(this);
    }

    // KEEP METHODS - put your custom methods here

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        deleteFromDatabase();
        saveSubject.send(this, this);
    }

    @Override
    protected void updateRelations() {
    }

    // KEEP METHODS END

    public void setId(Long id) {
        this.id = id;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setKeywordId(String keywordId) {
        this.keywordId = keywordId;
    }

}
