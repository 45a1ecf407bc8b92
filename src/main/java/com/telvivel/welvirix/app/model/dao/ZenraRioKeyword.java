package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Link between a ZenraRio and a Keyword, with a position. ZenraRio.getKeywords finds these
 * rows by zenraRioKey.
 */
public class ZenraRioKeyword extends com.telvivel.welvirix.app.model.dao.BaseEntity<com.telvivel.welvirix.app.model.dao.ZenraRioKeyword> {

    /**
     * The keywordKey that the keyword object was loaded for. It is transient, so it is empty again
     * after deserialization.
     */
    private transient String keywordCache;


    private transient String zenraRioIdCache;

    private Long position;
    private String keywordKey;
    private String zenraRioKey;

    private Keyword keyword;

    private ZenraRio zenraRio;

    /**
     * Attaches this entity to a DAO session; a null session detaches it.
     *
     * @param session the DAO session.
     */
    public void setDaoSession(final DaoSession session) {
        this.session = session;
        dao = session != null ? session.getZenraRioKeywordDao() : null;
    }

    /**
     * Both keys stay null, so both relation getters query with null keys.
     */
    public ZenraRioKeyword(Long position) {
        this.position = position;
    }

    public ZenraRioKeyword(String zenraRioKey, String keywordKey,
            Long position) {
        this.zenraRioKey = zenraRioKey;
        this.keywordKey = keywordKey;
        this.position = position;
    }

    public ZenraRioKeyword() {
    }

    public String getKeywordKey() {
        return this.keywordKey;
    }

    public void setKeywordKey(String keywordKey) {
        this.keywordKey = keywordKey;
    }

    public String getZenraRioKey() {
        return this.zenraRioKey;
    }

    public void setZenraRioKey(String zenraRioKey) {
        this.zenraRioKey = zenraRioKey;
    }

    public Long getPosition() {
        return this.position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Keyword getKeyword() {
        String __key = this.keywordKey;
        // The comparison is by reference, so a different String instance with equal text reloads.
        // A null keywordKey queries on every call.
        if (keywordCache == null || keywordCache != __key) {
            assertAttached();
            final KeywordDao targetDao = session.getKeywordDao();
            final Keyword keywordNew = targetDao.load(__key);
            synchronized (this) {
                keyword = keywordNew;
                keywordCache = __key;
            }
        }
        return keyword;
    }

    public void setKeyword(Keyword keyword) {
        synchronized (this) {
            this.keyword = keyword;
            // The key comes from Keyword.getKeyword(), and KeywordDao.load receives this value.
            keywordKey = keyword == null ? null : keyword.getKeyword();
            keywordCache = keywordKey;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ZenraRio getZenraRio() {
        String __key = this.zenraRioKey;
        if (zenraRioIdCache == null || zenraRioIdCache != __key) {
            assertAttached();
            final ZenraRioDao targetDao = session.getZenraRioDao();
            final ZenraRio zenraRioNew = targetDao.load(__key);
            synchronized (this) {
                zenraRio = zenraRioNew;
                zenraRioIdCache = __key;
            }
        }
        return zenraRio;
    }

    public void setZenraRio(ZenraRio zenraRio) {
        synchronized (this) {
            this.zenraRio = zenraRio;
            // Uses the asset's assetKey, the same value ZenraRio queries its keywords by. A
            // ZenraRio that already holds its list does not see this change until
            // clearKeywords is called.
            zenraRioKey = zenraRio == null ? null : zenraRio.getAssetKey();
            zenraRioIdCache = zenraRioKey;
        }
    }

    /**
     * Convenient call for refreshing this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void refresh() {
        assertAttached();
        dao.refresh(this);
    }

    /**
     * Convenient call for updating this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void update() {
        assertAttached();
        dao.update(this);
    }

    /**
     * Convenient call for deleting this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void delete() {
        assertAttached();
        dao.delete(this);
    }

    @Override
    protected void updateRelations() {
    }

    @Override
    public void save() {
        // updateRelations is empty and not called; only the DAO call and the notification run.
        delete();

        saveSubject.send(this, this);
    }

    /**
     * Cached DAO session for DAO access.
     */
    private transient DaoSession session;

    /**
     * Type specific DAO.
     */
    private transient ZenraRioKeywordDao dao;


    private void assertAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
