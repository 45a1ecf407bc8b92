/*
 * A List view that converts elements of a source list to another type only when they are read,
 * keeping each converted value in a cache list at the same index. Reads such as get, iteration,
 * searches, equals and hashCode call the converter for positions whose cache slot is still null,
 * and toArray converts all remaining positions at once. add, addAll and set would need to turn a
 * visible value back into a source element, so they throw UnsupportedOperationException. Removals
 * and clear act on source and cache together so their indices stay aligned, and subList and the
 * iterators work on the same backing lists.
 */
package com.telvivel.welvirix.app.utils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class LazyConvertingList<VisibleType, InternalType> implements List<VisibleType> {

    /**
     * Turns one source element into its visible form; a null result is not kept as cached, so the
     * converter runs again on the next read of that position.
     */
    public interface Converter2<InternalType, VisibleType> {
        VisibleType convert(InternalType t);
    }

    /**
     * Same length as source and aligned by index; a null slot means not converted yet.
     */
    private final List<VisibleType> cache;
    private final List<InternalType> source;
    private final Converter2<InternalType, VisibleType> converter;

    public LazyConvertingList(@NonNull List<InternalType> source, @NonNull Converter2<InternalType, VisibleType> converter) {
        this.source = source;
        this.converter = converter;
        this.cache = new ArrayList<>(source.size());

        // Every slot starts as null, so nothing is converted at construction; the cache is sized
        // only here, so it matches source only while changes go through this list.
        for (int i = 0; i < source.size(); i++) {
            cache.add(null);
        }
    }

    /**
     * Used by subList to wrap views of both lists, so slots filled through the sublist are filled
     * in the parent as well.
     */
    private LazyConvertingList(List<InternalType> source, List<VisibleType> cache, Converter2<InternalType, VisibleType> converter) {
        this.source = source;
        this.cache = cache;
        this.converter = converter;
    }

    private void fillCache() {
        for (int i = 0; i < source.size(); i++) {
            // Converts every position whose slot is still empty, so the cache can then be returned
            // as the array contents.
            if (cache.get(i) == null) {
                VisibleType converted = converter.convert(source.get(i));
                cache.set(i, converted);
            }
        }
    }

    private VisibleType convertAt(int position) {
        VisibleType converted = cache.get(position);
        if (converted == null) {
            converted = converter.convert(source.get(position));
            cache.set(position, converted);
        }

        return converted;
    }

    public boolean add(VisibleType vt) {
        // Visible values cannot be turned back into source elements, so inserting them is refused.
        throw new UnsupportedOperationException("Internal representation of given value could not be worked " +
                "out");
    }

    public boolean addAll(@NonNull Collection<? extends VisibleType> collection) {
        throw new UnsupportedOperationException("Internal representation of given value could not be worked " +
                "out");
    }

    public void clear() {
        // Clears the wrapped source list too, not only this view.
        source.clear();
        cache.clear();
    }

    public boolean contains(Object object) {
        return indexOf(object) != -1;
    }

    public boolean containsAll(@NonNull Collection<?> collection) {
        for(Object o : collection) {
            if (!contains(o))
                return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object o) {
        // Any List with equal elements in the same order counts as equal, as the List contract
        // requires; comparing converts elements of this list up to the first difference.
        if (o == null || !(o instanceof List))
            return false;

        if (o == this) return true;

        Iterator<VisibleType> me = iterator();
        Iterator<VisibleType> other = ((List<VisibleType>) o).iterator();
        while(me.hasNext() && other.hasNext()) {
            VisibleType mine = me.next();
            VisibleType mUrs = other.next();
            if (mine == null ? mUrs != null : !mine.equals(mUrs))
                return false;
        }

        return !me.hasNext() && !other.hasNext();
    }

    @Override
    public int hashCode() {
        // Same formula as List.hashCode, so equal lists hash alike; converts every element.
        int hash = 1;
        for (VisibleType e : this)
            hash = 31 * hash + (e == null ? 0 : e.hashCode());
        return hash;
    }

    @Override
    public VisibleType get(int index) {
        return convertAt(index);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int indexOf(Object object) {
        // Scans from index 0, converting each visited element; a null object matches a position
        // whose conversion gives null.
        int length = source.size();

        if (object == null) {
            for (int i = 0; i < length; i++)
                if (convertAt(i) == null)
                    return i;
        } else {
            for (int i = 0; i < length; i++)
                if (object.equals(convertAt(i)))
                    return i;
        }

        return -1;
    }

    public boolean isEmpty() {
        // Size and emptiness come from source and trigger no conversion.
        return source.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<VisibleType> iterator() {
        return listIterator();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int lastIndexOf(Object object) {
        if (object == null) {
            // Scans backwards from the last index, converting only the elements it visits.
            for (int i = source.size()-1; i >= 0; i--) {
                if (convertAt(i) == null)
                    return i;
            }
        } else {
            for (int i = source.size()-1; i >= 0; i--) {
                if (object.equals(convertAt(i)))
                    return i;
            }
        }

        return -1;
    }

    @NonNull
    @Override
    public ListIterator<VisibleType> listIterator() {
        return listIterator(0);
    }

    public boolean remove(Object object) {
        // Removes only the first equal element, from both lists at the same index.
        int idx = indexOf(object);
        if (idx != -1) {
            source.remove(idx);
            cache.remove(idx);
            return true;
        }

        return false;
    }

    public boolean removeAll(@NonNull Collection<?> collection) {
        if (collection.isEmpty())
            return false;

        boolean removedAny = false;
        for (Object o : collection) {
            // Each element of the collection is removed repeatedly until none is left, so every
            // equal occurrence goes, not just the first.
            while (remove(o))
                removedAny = true;
        }

        return removedAny;
    }

    /**
     * The result keeps the order of this list and every element contained in the given
     * collection. The cache is refilled with the converted values.
     */
    public boolean retainAll(@NonNull Collection<?> collection) {
        // Converts every element. For example, source [a,b,c] with visible forms [A,B,C] and a
        // collection {B} leave source [b] and cache [B], and the method returns true.
        List<InternalType> newSource = new ArrayList<>();
        List<VisibleType> newCache = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            VisibleType converted = convertAt(i);
            if (collection.contains(converted)) {
                newSource.add(source.get(i));
                newCache.add(converted);
            }
        }

        // Change is found by comparing old and new source with List.equals; when changed, both
        // lists are refilled in place, so outside references to source see the result.
        boolean hasChanged = !source.equals(newSource);
        if (hasChanged) {
            source.clear();
            source.addAll(newSource);
            cache.clear();
            cache.addAll(newCache);
        }

        return hasChanged;
    }

    public VisibleType set(int index, VisibleType newValue) {
        throw new UnsupportedOperationException("Internal representation of given value could not be worked " +
                "out");
    }

    public int size() {
        return source.size();
    }

    @NonNull
    @Override
    public List<VisibleType> subList(int startIndex, int endIndex) {
        // Start is inclusive and end exclusive; the returned list reads and removes through the
        // same ranges of source and cache, so conversions it makes are cached here as well.
        return new LazyConvertingList<>(
            source.subList(startIndex, endIndex),
            cache.subList(startIndex, endIndex),
            converter
        );
    }

    @NonNull
    @Override
    public Object[] toArray() {
        fillCache();

        return cache.toArray();
    }

    public void add(int index, VisibleType newElement) {
        throw new UnsupportedOperationException("Internal representation of given value could not be worked " +
                "out");
    }

    public boolean addAll(int index, @NonNull Collection<? extends VisibleType> elements) {
        throw new UnsupportedOperationException("Internal representation of given value could not be worked " +
                "out");
    }

    @NonNull
    @Override
    public ListIterator<VisibleType> listIterator(int index) {
        // Both iterators start at the same index and always step together, so they stay on the
        // same element.
        ListIterator<InternalType> sourceIter = source.listIterator(index);
        ListIterator<VisibleType> sinkIter = cache.listIterator(index);
        return new ListIterator<VisibleType>() {
            public void add(VisibleType t) {
                throw new UnsupportedOperationException();
            }

            public boolean hasNext() {
                return sourceIter.hasNext();
            }

            public boolean hasPrevious() {
                return sourceIter.hasPrevious();
            }

            public VisibleType next() {
                // The index is read before advancing, so it is the position of the element
                // returned; cache.set does not change the cache's structure, so the open cache
                // iterator stays usable.
                int nextIdx = sourceIter.nextIndex();
                VisibleType maybeCached = sinkIter.next();
                InternalType fromSource = sourceIter.next();
                if (maybeCached == null) {
                    maybeCached = converter.convert(fromSource);
                    cache.set(nextIdx, maybeCached);
                }

                return maybeCached;
            }

            public int nextIndex() {
                return sourceIter.nextIndex();
            }

            public VisibleType previous() {
                // previousIndex before stepping back is the index of the element previous()
                // returns.
                int nextIdx = sourceIter.previousIndex();
                VisibleType maybeCached = sinkIter.previous();
                InternalType fromSource = sourceIter.previous();
                if (maybeCached == null) {
                    maybeCached = converter.convert(fromSource);
                    cache.set(nextIdx, maybeCached);
                }

                return maybeCached;
            }

            public int previousIndex() {
                return sourceIter.previousIndex();
            }

            public void remove() {
                // Removing from both lists keeps later indices aligned.
                sourceIter.remove();
                sinkIter.remove();
            }

            public void set(VisibleType value) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @NonNull
    @Override
    public <T> T[] toArray(@NonNull T[] contentBuffer) {
        fillCache();

        return cache.toArray(contentBuffer);
    }

    @Override
    public VisibleType remove(int index) {
        // Converts before removing so the removed element can be returned in visible form.
        VisibleType out = convertAt(index);
        source.remove(index);
        cache.remove(index);
        return out;
    }
}
