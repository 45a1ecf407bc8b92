package com.telvivel.welvirix.app.util;

import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Simple wrapper on a delegated {@link java.util.List} that makes it observable via
 * RxJava {@link rx.Observable}. Changes made to the {@link ObservableList} itself are propagated
 * to subscribers automatically.</br><br>
 *
 * The strategy taken by the implementation to provide an {@link rx.Observable} is to lazy-create
 * a single instance of {@link rx.subjects.BehaviorSubject} and to hold it for the wrapper's lifetime.</br><br>
 *
 * The actual observable that gets propagated to subscribers is a copy of the delegated list
 * wrapped in an unmodifiable view. Therefore subscribers cannot change the wrapped list.</br><br>
 *
 * This wrapper implementation also implements the {@link List} interface so it can be used
 * in places where a list is expected.
 *
 */
public class ObservableList<E> implements List<E> {

    private final List<E> delegate;
    /**
     * Held strongly: a subscriber keeps only the subject's state alive, not the subject, so a
     * weakly held subject was collected while still subscribed and later changes reached no one.
     */
    @Nullable
    private BehaviorSubject<List<E>> observable;

    public ObservableList(List<E> delegate) {
        this.delegate = delegate;
    }

    public List<E> getDelegate() {
        return delegate;
    }

    /**
     * Returns an {@link rx.Observable} that wraps an unmodifiable view of the delegated {@link List}.
     * @return an {@link rx.Observable} that wraps an unmodifiable view of the delegated {@link List}.
     */
    public Observable<List<E>> asObservable() {
        // Reuses the live subject so all current subscribers share one stream.
        if (observable == null) {
            // Seeded with a snapshot, so a new subscriber gets the current contents immediately.
            observable = BehaviorSubject.create(CollectionUtils.unmodifiableCopy(delegate));
        }
        return observable;
    }

    public <T> Observable<T> observeAndMap(Func1<E, Observable<?>> map, Func1<List<E>, T> resultSelector) {
        // Each list emission discards earlier per-element subscriptions and subscribes to the
        // current elements.
        return asObservable().switchMap(list -> {
            // Every element stream triggers the selector, which receives this live list rather
            // than the emitted snapshot.
            return Observable.merge(CollectionUtils.map(this, map))
                .map(dummy -> resultSelector.call(this));
        });
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return delegate.contains(o);
    }

    @NonNull @Override
    public Iterator<E> iterator() {
        // Changes made through iterators, list iterators or sub-lists bypass this wrapper and emit
        // nothing.
        return delegate.iterator();
    }

    @NonNull @Override
    public Object[] toArray() {
        return delegate.toArray();
    }

    @NonNull @Override
    public <T> T[] toArray(@NonNull T[] a) {
        return delegate.toArray(a);
    }

    @Override
    public boolean add(E e) {
        boolean r = delegate.add(e);
        if (r) {
            // Only a call that actually changed the list emits.
            notifyChanged();
        }
        return r;
    }

    @Override
    public boolean remove(Object o) {
        boolean r = delegate.remove(o);
        if (r) {
            notifyChanged();
        }
        return r;
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> c) {
        return delegate.containsAll(c);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> c) {
        boolean r = delegate.addAll(c);
        if (r) {
            notifyChanged();
        }
        return r;
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> c) {
        boolean r = delegate.addAll(index, c);
        if (r) {
            notifyChanged();
        }
        return r;
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        boolean r = delegate.removeAll(c);
        if (r) {
            notifyChanged();
        }
        return r;
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> c) {
        boolean r = delegate.retainAll(c);
        if (r) {
            notifyChanged();
        }
        return r;
    }

    @Override
    public void clear() {
        delegate.clear();
        // Emits even when the list was already empty.
        notifyChanged();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof List))
            return false;

        // Compares element by element against any List, ending false on the first mismatch or a
        // length difference.
        ListIterator<E> e1 = listIterator();
        ListIterator e2 = ((List) o).listIterator();
        while (e1.hasNext() && e2.hasNext()) {
            E o1 = e1.next();
            Object o2 = e2.next();
            if (!(o1 == null ? o2 == null : o1.equals(o2)))
                return false;
        }
        return !(e1.hasNext() || e2.hasNext());
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public E set(int index, E element) {
        E old = delegate.set(index, element);
        // set, positional add and remove always emit, even if the stored element did not change.
        notifyChanged();
        return old;
    }

    @Override
    public void add(int index, E element) {
        delegate.add(index, element);
        notifyChanged();
    }

    @Override
    public E remove(int index) {
        E old = delegate.remove(index);
        notifyChanged();
        return old;
    }

    @Override
    public int indexOf(Object o) {
        return delegate.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return delegate.lastIndexOf(o);
    }

    @NonNull @Override
    public ListIterator<E> listIterator() {
        return delegate.listIterator();
    }

    @NonNull @Override
    public ListIterator<E> listIterator(int index) {
        return delegate.listIterator(index);
    }

    @NonNull @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return delegate.subList(fromIndex, toIndex);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public Spliterator<E> spliterator() {
        return delegate.spliterator();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void replaceAll(UnaryOperator<E> operator) {
        delegate.replaceAll(operator);
        notifyChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void sort(Comparator<? super E> c) {
        delegate.sort(c);
        notifyChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean removeIf(Predicate<? super E> filter) {
        boolean r = delegate.removeIf(filter);
        if (r) {
            notifyChanged();
        }
        return r;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public Stream<E> stream() {
        return delegate.stream();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public Stream<E> parallelStream() {
        return delegate.parallelStream();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void forEach(Consumer<? super E> action) {
        // Read-only, so no notification.
        delegate.forEach(action);
    }

    private void notifyChanged() {
        // Without any live subject nothing is copied, so mutations cost nothing extra when
        // unobserved.
        if (observable != null) {
            // Each change pushes a fresh unmodifiable copy, so earlier snapshots held by
            // subscribers never change under them.
            observable.onNext(CollectionUtils.unmodifiableCopy(delegate));
        }
    }

}
