/*
 * Wraps a List, sends every List call to it, and after each mutating call pushes a snapshot of the
 * contents to a BehaviorSubject. That subject is created lazily by asObservable, so mutations
 * before the first asObservable or observe call emit nothing. observe builds on that stream: for
 * every snapshot it subscribes to one property stream per element and re-evaluates a condition on
 * the whole list whenever any of them emits. Changes made through iterators, getList or subList
 * reach the backing list without any notification.
 */
package com.telvivel.welvirix.app.utils;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class ObservableList<E> implements List<E> {

    /**
     * The backing list that every read and write goes to; code holding it directly can change it
     * without notifying.
     */
    private final List<E> list;
    /**
     * Null until asObservable first runs, and notifyChanged does nothing while it is null; as a
     * BehaviorSubject it replays the latest snapshot to each new subscriber.
     */
    private BehaviorSubject<List<E>> subject = null;

    /**
     * Stores the given list itself as the backing list.
     */
    public ObservableList(List<E> list) {
        this.list = list;
    }

    public boolean add(E object) {
        // Notifies only when the backing list reports a change, so an add that the list rejects
        // emits nothing.
        boolean retVal = list.add(object);
        if (retVal) {
            notifyChanged();
        }
        return retVal;
    }

    public boolean addAll(@NonNull Collection<? extends E> collection) {
        boolean retVal = list.addAll(collection);
        if (retVal) {
            notifyChanged();
        }
        return retVal;
    }

    public void clear() {
        list.clear();
        // Notifies unconditionally, even when the list was already empty.
        notifyChanged();
    }

    public boolean contains(Object object) {
        return list.contains(object);
    }

    public boolean containsAll(@NonNull Collection<?> collection) {
        return list.containsAll(collection);
    }

    /**
     * On each snapshot, switchMap drops the subscriptions for the previous snapshot and subscribes
     * to propertyObservable for every element of the new one. Example: with elements a and b, an
     * emission from b's property stream emits the result of fireCondition called on this list.
     */
    public <T> Observable<T> observe(Func1<E, Observable<?>> propertyObservable, Func1<List<E>, T> fireCondition) {
        return asObservable().switchMap((list) -> deriveObservable(propertyObservable, fireCondition, list));
    }

    @SuppressWarnings("unchecked")
    private <T> Observable deriveObservable(Func1<E, Observable<?>> propertyObservable, Func1<List<E>, T> fireCondition, List<E> e) {
        // Merges the per-element streams so that an emission from any one of them triggers the
        // map.
        return Observable.merge(CollectionUtils.map(e, propertyObservable)).map((obs) -> callWith(fireCondition, obs));
    }

    /**
     * Ignores the emitted value v and evaluates fireCondition on this live list rather than on the
     * snapshot that built the subscriptions.
     */
    private <T> Object callWith(Func1<List<E>, T> fireCondition, Object v) {
        return fireCondition.call(this);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof List)) {
            return false;
        }

        // Compares element by element against any List, so a plain list with the same elements in
        // the same order is equal.
        ListIterator<E> e1 = listIterator();
        ListIterator<?> e2 = ((List<?>) object).listIterator();
        while (e1.hasNext() && e2.hasNext()) {
            E o1 = e1.next();
            Object o2 = e2.next();
            if (!(o1 == null ? o2 == null : o1.equals(o2))) {
                return false;
            }
        }
        // True only when both iterators ran out together, so a list that is a strict prefix of the
        // other is unequal.
        return !(e1.hasNext() || e2.hasNext());
    }

    public List<E> getList() {
        return list;
    }

    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int hashCode() {
        // Uses the backing list's hash, so lists that are equal here also hash alike.
        return list.hashCode();
    }

    public int indexOf(Object object) {
        return list.indexOf(object);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    @NonNull
    public Iterator<E> iterator() {
        // Iterator.remove changes the backing list directly and emits nothing.
        return list.iterator();
    }

    public Observable<List<E>> asObservable() {
        // The first call seeds the subject with a snapshot of the current contents, and later
        // calls return that same subject.
        if (subject == null) {
            subject = BehaviorSubject.create(CollectionUtils.unmodifiableCopy(list));
        }
        return subject;
    }

    public int lastIndexOf(Object object) {
        return list.lastIndexOf(object);
    }

    @NonNull
    public ListIterator<E> listIterator() {
        return list.listIterator();
    }

    protected void notifyChanged() {
        if (subject != null) {
            // Emits the snapshot built by CollectionUtils.unmodifiableCopy, not the backing list
            // itself.
            subject.onNext(CollectionUtils.unmodifiableCopy(list));
        }
    }

    public boolean remove(Object object) {
        boolean retVal = list.remove(object);
        if (retVal) {
            notifyChanged();
        }
        return retVal;
    }

    public boolean removeAll(@NonNull Collection<?> arg0) {
        boolean retVal = list.removeAll(arg0);
        if (retVal) {
            notifyChanged();
        }
        return retVal;
    }

    public boolean retainAll(@NonNull Collection<?> arg0) {
        boolean retVal = list.retainAll(arg0);
        if (retVal) {
            notifyChanged();
        }
        return retVal;
    }

    public E set(int index, E object) {
        E retVal = list.set(index, object);
        // Notifies unconditionally, even when the new element equals the old one; an invalid index
        // throws from the backing list before this line.
        notifyChanged();
        return retVal;
    }

    public int size() {
        return list.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void sort(Comparator<? super E> comparator) {
        list.sort(comparator);
        // Always notifies, even if sorting leaves the order unchanged.
        notifyChanged();
    }

    @NonNull
    public List<E> subList(int start, int end) {
        // Changes made through the returned view are not notified.
        return list.subList(start, end);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void forEach(Consumer<? super E> action) {
        list.forEach(action);
    }

    @NonNull
    public Object[] toArray() {
        return list.toArray();
    }

    public <T> T[] toArray(@NonNull T[] array) {
        return list.toArray(array);
    }

    public void add(int index, E element) {
        list.add(index, element);
        // Always notifies; an out-of-range index throws from the backing list first, so nothing is
        // emitted.
        notifyChanged();
    }

    public boolean addAll(int index, @NonNull Collection<? extends E> c) {
        boolean retVal = list.addAll(index, c);
        if (retVal) {
            notifyChanged();
        }
        return retVal;
    }

    public E remove(int index) {
        E retVal = list.remove(index);
        // An out-of-range index throws from the backing list before notifyChanged, so nothing is
        // emitted.
        notifyChanged();
        return retVal;
    }

    @NonNull
    @Override
    public ListIterator<E> listIterator(int index) {
        // Mutations made through this iterator bypass notifyChanged.
        return list.listIterator(index);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public Stream<E> parallelStream() {
        return list.parallelStream();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean removeIf(Predicate<? super E> filter) {
        // Notifies only when at least one element was removed.
        boolean retVal = list.removeIf(filter);
        if (retVal) {
            notifyChanged();
        }
        return retVal;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void replaceAll(UnaryOperator<E> operator) {
        list.replaceAll(operator);
        // Always notifies, even if the operator returns each element unchanged.
        notifyChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public Spliterator<E> spliterator() {
        return list.spliterator();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public Stream<E> stream() {
        return list.stream();
    }

}
