package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Both to-many relations are looked up by the keyword text itself, not by a separate id.
 */
public class Keyword extends BaseEntity<Keyword> {

    private String keyword;

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient KeywordDao keywordDao;

    private List<ContentKeyword> contentKeywords;
    private List<ZenraRioKeyword> zenraRioKeywords;

    public Keyword() {
        super();
    }

    private void assertDao() {
        if (this.keywordDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        delete();
        saveSubject.send(this, this);
    }

    @Override
    protected void updateRelations() {
    }

    public Keyword(String keyword) {
        this.keyword = keyword;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(WelviRixDaoSession daoSession) {
        // Passing null detaches the entity. After that, delete, refresh, update and the relation
        // getters throw DaoException until it is attached again.
        this.daoSession = daoSession;
        this.keywordDao = daoSession != null ? daoSession.getKeywordDao() : null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        assertDao();
        keywordDao.delete(this);
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ContentKeyword> getContentKeywords() {
        // The query runs outside the lock, so two threads may both query. Only the first list
        // stored is kept, and both callers get that list.
        if (contentKeywords == null) {
            assertDao();
            // Uses the keyword value at the time of the first call. setKeyword does not clear a
            // list already loaded, so call resetContentKeywords after changing it.
            List<ContentKeyword> contentKeywordsNew = daoSession.getContentKeywordDao().findByKeywordPk(keyword);
            synchronized (this) {
                if(contentKeywords == null) {
                    contentKeywords = contentKeywordsNew;
                }
            }
        }
        return contentKeywords;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ZenraRioKeyword> getZenraRioKeywords() {
        if (zenraRioKeywords == null) {
            assertDao();
            // Same rule as for content keywords: call resetZenraRioKeywords after setKeyword,
            // or the old list stays.
            List<ZenraRioKeyword> zenraRioKeywordsNew = daoSession.getZenraRioKeywordDao()._queryKeyword_ZenraRioKeywords(keyword);
            synchronized (this) {
                if(zenraRioKeywords == null) {
                    zenraRioKeywords = zenraRioKeywordsNew;
                }
            }
        }
        return zenraRioKeywords;
    }

    public String getKeyword() {
        return keyword;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        assertDao();
        keywordDao.refresh(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetContentKeywords() {
        contentKeywords = null;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetZenraRioKeywords() {
        zenraRioKeywords = null;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        assertDao();
        keywordDao.update(this);
    }

}
