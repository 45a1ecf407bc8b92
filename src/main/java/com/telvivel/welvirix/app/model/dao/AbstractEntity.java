/*
 * Base for persisted entities that tracks whether any field changed and announces updates and
 * deletions through two signals held by each instance. trackChange sets the dirty flag and returns
 * the new value, so it can sit inside an assignment. publishIfDirty fires the update signal at
 * most once and then clears the flag. updateToMany deletes a batch through the given greenDAO DAO
 * in one transaction, then runs beforeSave and fires the delete signal on each entity.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import reactive.bindings.event.Signal;
import org.greenrobot.greendao.AbstractDao;

public abstract class AbstractEntity<T extends AbstractEntity> {

    protected boolean dirty = false;

    protected final ObservableCache changeDispatcher = new ObservableCache();
    protected final Signal<T> updateSubject = Signal.create();
    protected final Signal<T> deleteSubject = Signal.create();

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public Signal<T> getUpdateSubject() {
        return updateSubject;
    }

    public Signal<T> getDeleteSubject() {
        return deleteSubject;
    }

    // Marks the entity dirty when the value changes, including a change to or from null.
    public <S> S trackChange(S oldValue, S newValue) {
        if (oldValue != null && newValue != null) {
            if(!oldValue.equals(newValue)) {
                dirty = true;
            }
        }

        // The XOR is true when exactly one side is null; two nulls leave the flag as it was.
        if(((oldValue == null ) ^ (newValue == null ))) {
            dirty = true;
        }

        return  newValue;
    }

    public void publishUpdate() {
        updateSubject.fire((T) this, (T) this);
    }

    public void publishIfDirty() {
        if(dirty) {
            updateSubject.fire((T) this, (T) this);
        }

        // Cleared even when nothing fired, so the next call reports only later changes.
        dirty  = false;
    }

    public abstract void save();

    protected abstract void beforeSave();

    protected <S extends AbstractEntity> void updateToOne(AbstractDao<S, ?> property, S entity) {
        List<S> list = CollectionUtils.listOf(entity);
        updateToMany(property, list);
    }

    protected <S extends AbstractEntity> void updateToMany(AbstractDao<S, ?> property, Iterable<S> entityList) {
        property.deleteInTx(entityList);

        for(S entity : entityList) {
            entity.beforeSave();
            entity.deleteSubject.fire(entity, entity);
        }
    }
}
