/*
 * Describes a product type identified by its code, with a display name and a to-one link to a
 * Content category through categoryId. attachToSession supplies the DaoSession, and refresh,
 * update, delete, save and getCategory throw DaoException without it. getCategory and setCategory
 * share category, categoryId and category__resolvedKey to decide when the category has to be
 * loaded again.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class ProductType extends BaseEntity<ProductType> {

    private String code;
    private String categoryId;
    private String displayName;
    private Content category;

    public ProductType() {
    }

    public ProductType(String categoryId, String code, String displayName) {
        this.categoryId = categoryId;
        this.code = code;
        this.displayName = displayName;
    }

    /**
     * Sets only code, the way the other entities' one-argument constructors set only primaryKey.
     */
    public ProductType(String code) {
        this.code = code;
    }

    /**
     * Null detaches the entity; the persistence methods and getCategory then throw.
     */
    public void attachToSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.productTypeDao = daoSession != null ? daoSession.getProductTypeDao() : null;
    }

    public void refresh() {
        if (this.productTypeDao != null) {
            this.productTypeDao.refresh(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    protected void updateRelations() {
    }

    public void update() {
        if (this.productTypeDao != null) {
            this.productTypeDao.update(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    public void delete() {
        if (this.productTypeDao != null) {
            this.productTypeDao.delete(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    /**
     * Listeners are notified only after delete returns, so a detached entity throws DaoException
     * first.
     */
    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    public void save() {
        delete();
        saveSubject.send(this, this);
    }

    /**
     * Transient fields: the key the cached category was resolved for, the DAO and the session.
     */
    private transient String category__resolvedKey;
    private transient ProductTypeDao productTypeDao;
    private transient DaoSession daoSession;

    // Loads the category lazily and reloads it whenever the foreign key was reassigned.
    public Content getCategory() {
        // Captures the key once, so the loaded category and its recorded key always match.
        String __key = this.categoryId;
        // References are compared, so a new categoryId object, even with equal contents, forces a
        // reload through getContentDao.
        if (this.category__resolvedKey == null || this.category__resolvedKey != __key) {
            if (this.productTypeDao != null) {
                Content categoryNew = this.daoSession.getContentDao().load(__key);
                synchronized (this) {
                    this.category = categoryNew;
                    this.category__resolvedKey = __key;
                }
            } else {
                throw new DaoException("Entity is detached from DAO context");
            }
        }
        return this.category;
    }

    public void setCategory(Content category) {
        String str = null;
        // Stores the category, its getId value as foreign key and the resolved key as one step, so
        // getCategory then returns it without a load. Null clears the link, and the next
        // getCategory queries again.
        synchronized (this) {
            this.category = category;
            if (category == null) {
                str = null;
            } else {
                str = category.getId();
            }
            this.categoryId = str;
            this.category__resolvedKey = str;
        }
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getCode() {
        return this.code;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Changes only the key; the cached category is replaced on the next getCategory call.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The code is independent of categoryId and does not affect the cached category.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
