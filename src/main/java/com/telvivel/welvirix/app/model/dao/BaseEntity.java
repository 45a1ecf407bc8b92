/*
 * Gives DAO entities a change flag, a change stream and a save stream built on EventBus, plus a
 * batch save helper. Setters can pass values through trackChange to raise the flag. flushChanges
 * then emits one change event and lowers the flag, while notifyChange emits without looking at it.
 * saveEntities writes a batch in one transaction, then has each entity save its own relations
 * through the abstract updateRelations and emit its save event.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.base.ObservableCache;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import app.events.Event2;
import app.events.EventBus;

import rx.Observable;

/**
 * Base class for dao entities that supports RxJava based observables
 */
public abstract class BaseEntity<T extends BaseEntity> {
    protected final ObservableCache cache = new ObservableCache();
    protected final EventBus<T> changeSubject = EventBus.create();
    protected final EventBus<T> saveSubject = EventBus.create();
    protected boolean changed = false;

    /**
     * Raises the flag when exactly one value is null, or both are present and unequal: (null, "a")
     * and ("a", "b") raise it, while (null, null) and ("a", "a") leave it as it was. It returns
     * newValue so a setter can assign the result directly.
     */
    public <S> S trackChange(@Nullable S oldValue, @Nullable S newValue) {
        if (oldValue != null && newValue != null) {
            if (!oldValue.equals(newValue)) {
                changed = true;
            }
        }
        if (oldValue != null ^ newValue != null) {
            changed = true;
        }
        return newValue;
    }

    protected <S extends BaseEntity> void saveEntity(AbstractDao<S,?> dao, S entity) {
        saveEntities(dao, CollectionUtils.listOf(entity));
    }

    protected <S extends BaseEntity> void saveEntities(AbstractDao<S,?> dao, List<S> entities) {
        // The whole batch is inserted before any relations are saved, so each entity's
        // updateRelations runs after its own row is written.
        List<S> entitiesCopy = CollectionUtils.copyList(entities);

        dao.insertOrReplaceInTx(entitiesCopy);

        for (S entity : entitiesCopy) {
            entity.updateRelations();
            entity.saveSubject.send(entity, entity);
        }
    }

    public EventBus<T> getSaveSubject() {
        return saveSubject;
    }

    public void notifyChange() {
        //noinspection unchecked
        changeSubject.send((T) this, (T) this);
    }

    /**
     * The flag is cleared even when nothing was sent, so a second call with no new changes emits
     * nothing.
     */
    public void flushChanges() {
        if (changed) {
            //noinspection unchecked
            changeSubject.send((T) this, (T) this);
        }
        changed = false;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public EventBus<T> getChangeSubject() {
        return changeSubject;
    }

    public abstract void save();

    protected abstract void updateRelations();

    /**
     * Subscribers first receive this entity, then the value carried by each later change event.
     */
    public Observable<T> observeChanges() {
        //noinspection unchecked
        return changeSubject.getObservable().map(Event2::getValue).startWith((T) this);
    }
}
