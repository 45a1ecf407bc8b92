package com.telvivel.welvirix.app.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A List implementation that converts an item of an internal list to the visible type only when it is requested.
 * Adding or setting items is not supported; removing items removes them from the internal list as well.
 * <p/>
 * The conversion of an internal item to the visible type is performed using the specified {@link Converter2}. Converted
 * items are cached, so each item is converted at most once.
 *
 * @param <VisibleType> the visible item type.
 * @param <InternalType> the internal item type.
 */
public class LazyConvertingList<VisibleType, InternalType> implements List<VisibleType> {

	// internal list containing read-write items
	private final List<InternalType> internalList;
	// visible list containing copies of items converted by the converter, with null entries for not-yet converted items
	private final List<VisibleType> visibleList;
	// the converter from the internal type to the visible type
	private final Converter2<InternalType, VisibleType> converter;

	/**
	 * Interface to enable the conversion of items in the parent list to the child list.
	 *
	 * @param <VisibleType> the visible item type.
	 * @param <InternalType> the internal item type.
	 */
	public interface Converter2<InternalType, VisibleType> {

		/**
		 * Converts the specified item into the target type.
		 *
		 * @param other the source item.
		 * @return the converted item.
		 */
		VisibleType convert(InternalType other);
	}

	/**
	 * Constructs a new {@link LazyConvertingList} with the specified parent list and child list type.
	 *
	 * @param internalList Collection to get items and size.
	 * @param converter Converter to get visible items from internal list or a subset of items.
	 */
	public LazyConvertingList(@NonNull final List<InternalType> internalList, @NonNull final Converter2<InternalType, VisibleType> converter) {
		super();

		// The list is shared, not copied; both lists must stay the same length, so the internal
		// list must not be changed behind this wrapper.
		this.internalList = internalList;
		this.converter = converter;
		// Initialise the visible list with null entries.
		final int size = internalList.size();
		this.visibleList = new ArrayList<>(size);
		for (int i = 0; i < size; ++i) {
			visibleList.add(null);
		}
	}

	/**
	 * Constructs a new {@link LazyConvertingList} with the specified parent list, child list and child list type.
	 * Assumes that the child list contains converted instances of the items in the parent list, potentially using
	 * {@link List#subList(int, int)}.
	 *
	 * @param internalList Collection to get items and size.
	 * @param visibleList Collection which should contain converted items.
	 * @param converter Converter to get visible items from internal list or a subset of items.
	 */
	private LazyConvertingList(final List<InternalType> internalList, final List<VisibleType> visibleList, final Converter2<InternalType, VisibleType> converter) {
		// Used by subList: both views write through to the parent lists, so their conversion cache
		// is shared.
		super();

		this.internalList = internalList;
		this.visibleList = visibleList;
		this.converter = converter;
	}

	@Override
	public int size() {
		return internalList.size();
	}

	@Override
	public boolean isEmpty() {
		return internalList.isEmpty();
	}

	@Override
	public VisibleType get(final int index) {
		// Converts on first access and caches the result; a converter that returns null is called
		// again on every access.
		return convertAt(index);
	}

	@Override
	public boolean contains(final Object o) {
		return indexOf(o) != -1;
	}

	@Override
	@NonNull
	public Iterator<VisibleType> iterator() {
		return listIterator();
	}

	@Override
	@NonNull
	public Object[] toArray() {
		// Every item is converted first, since the cache still holds null for items not yet read.
		convertAll();
		return visibleList.toArray();
	}

	@NonNull
	@Override
	public <T> T[] toArray(@NonNull final T[] ts) {
		convertAll();
		return visibleList.toArray(ts);
	}

	@Override
	public boolean add(final VisibleType visibleType) {
		throw new UnsupportedOperationException("Internal representation of given value could not be worked out");
	}

	@Override
	public VisibleType set(final int index, final VisibleType element) {
		throw new UnsupportedOperationException("Internal representation of given value could not be worked out");
	}

	@Override
	public void add(final int index, final VisibleType element) {
		throw new UnsupportedOperationException("Internal representation of given value could not be worked out");
	}

	@Override
	public boolean addAll(@NonNull final Collection<? extends VisibleType> collection) {
		throw new UnsupportedOperationException("Internal representation of given value could not be worked out");
	}

	@Override
	public boolean addAll(final int index, @NonNull final Collection<? extends VisibleType> collection) {
		throw new UnsupportedOperationException("Internal representation of given value could not be worked out");
	}

	@Override
	public boolean remove(final Object visibleTypeObject) {
		// Finding the match converts items up to it, so removal can trigger conversions.
		final int index;
		boolean result;

		index = indexOf(visibleTypeObject);
		if (index != -1) {
			// Found it - remove the item from the child and parent lists.
			internalList.remove(index);
			visibleList.remove(index);
			// The object was removed.
			result = true;
		}
		else {
			// The object was not in the list.
			result = false;
		}
		return result;
	}

	@Override
	public boolean containsAll(@NonNull final Collection<?> collection) {
		boolean result;
		// Check each element
		for (final Object object : collection) {
			// Exit immediately if a missing object is found.
			if (!contains(object)) {
				result = false;
				return result;
			}
		}
		// All elements found.
		result = true;
		return result;
	}

	@Override
	public boolean equals(final Object object) {
		final Iterator<VisibleType> itThis;
		final Iterator<?> itObject;
		boolean result = false;

		if (object == null || !(object instanceof List)) {
			result = false;
		}
		else if (object == this) {
			result = true;
		}
		else {
			// Iterate over both lists to determine if they are equal
			itThis = iterator();
			itObject = ((List<?>)object).iterator();
			result = true;
			while (itThis.hasNext() && itObject.hasNext()) {
				final VisibleType thisItem = itThis.next();
				final Object otherItem = itObject.next();
				// A null element only equals another null element.
				if (thisItem == null ? otherItem != null : !thisItem.equals(otherItem)) {
					// Elements not equal
					result = false;
					break;
				}
			}
			// Result is true if both iterators have no further elements
			if (result) {
				result = !itThis.hasNext() && !itObject.hasNext();
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		int result = 1;

		for (final VisibleType item : this) {
			result = 31 * result + (item == null ? 0 : item.hashCode());
		}
		return result;
	}

	@Override
	public boolean removeAll(@NonNull final Collection<?> collection) {
		boolean result = true;

		// An empty collection removes nothing.
		if (collection.size() == 0) {
			result = false;
		}
		else {
			final Iterator<?> it;

			result = false;
			it = collection.iterator();

			while (it.hasNext()) {
				final Object object;

				object = it.next();
				// Remove every occurrence of the object.
				while (remove(object)) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Retains only the items in this list that are contained in the specified collection.
	 * <p>
	 * This implementation iterates over the items in this list and keeps every item contained in {@code collection}. If
	 * this list is modified, the inner and outer lists are replaced by the retained items.
	 *
	 * @param collection the collection containing elements to be retained in this list
	 * @return {@code true} if this list changed as a result of the call
	 */
	@Override
	public boolean retainAll(@NonNull final Collection<?> collection) {
		final List<InternalType> newInnerList;
		final List<VisibleType> newOuterList;
		boolean result;

		newInnerList = new ArrayList<>();
		newOuterList = new ArrayList<>();

		// Iterate over the items in this list and keep those contained in the collection.
		for (int i = 0; i < internalList.size(); ++i) {
			final VisibleType visibleObject;

			// Retain the item if found.
			visibleObject = convertAt(i);
			if (collection.contains(visibleObject)) {
				newInnerList.add(internalList.get(i));
				// Retained items keep the order of this list, and the
				// list is only replaced when the new internal list differs.
				newOuterList.add(visibleObject);
			}
		}
		result = !internalList.equals(newInnerList);
		if (result) {
			internalList.clear();
			internalList.addAll(newInnerList);
			visibleList.clear();
			visibleList.addAll(newOuterList);
		}
		return result;
	}

	@Override
	public void clear() {
		internalList.clear();
		visibleList.clear();
	}

	@Override
	public VisibleType remove(final int index) {
		final VisibleType result;

		// Get the item to be removed.
		result = convertAt(index);
		// Remove the item from the internal and visible lists.
		internalList.remove(index);
		visibleList.remove(index);
		return result;
	}

	@Override
	public int indexOf(final Object object) {
		final int size;
		int result = -1;

		size = internalList.size();
		if (object == null) {
			for (int i = 0; i < size; ++i) {
				final VisibleType convertedObject;

				// Searching converts every item it passes, so a search can be costly for large
				// lists.
				convertedObject = convertAt(i);
				if (convertedObject == null) {
					result = i;
					break;
				}
			}
		}
		else {
			for (int i = 0; i < size; ++i) {
				final VisibleType convertedObject;

				convertedObject = convertAt(i);
				if (object.equals(convertedObject)) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public int lastIndexOf(final Object object) {
		int result = -1;

		if (object == null) {
			for (int i = internalList.size() - 1; i >= 0; --i) {
				final VisibleType convertedObject;

				convertedObject = convertAt(i);
				if (convertedObject == null) {
					result = i;
					break;
				}
			}
		}
		else {
			for (int i = internalList.size() - 1; i >= 0; --i) {
				final VisibleType convertedObject;

				convertedObject = convertAt(i);
				if (object.equals(convertedObject)) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	@Override
	@NonNull
	public ListIterator<VisibleType> listIterator() {
		return listIterator(0);
	}

	@Override
	@NonNull
	public ListIterator<VisibleType> listIterator(final int i) {
		final ListIterator<InternalType> internalListIterator;
		final ListIterator<VisibleType> visibleListIterator;
		final ListIterator<VisibleType> result;

		// Both iterators move in lockstep, so the cached and internal positions always match.
		internalListIterator = internalList.listIterator(i);
		visibleListIterator = visibleList.listIterator(i);
		result = new ListIterator<VisibleType>() {
			@Override
			public boolean hasNext() {
				return internalListIterator.hasNext();
			}

			@Override
			public VisibleType next() {
				final int index;
				VisibleType visibleObject;
				final InternalType internalObject;

				// The index must be read before the iterator moves, because the cache slot is
				// written by index.
				index = internalListIterator.nextIndex();
				visibleObject = visibleListIterator.next();
				internalObject = internalListIterator.next();
				if (visibleObject == null) {
					visibleObject = converter.convert(internalObject);
					// Writing through the list instead of the iterator is allowed, since set is
					// not a structural change.
					visibleList.set(index, visibleObject);
				}
				return visibleObject;
			}

			@Override
			public boolean hasPrevious() {
				return internalListIterator.hasPrevious();
			}

			@Override
			public VisibleType previous() {
				final int index;
				VisibleType visibleObject;
				final InternalType internalObject;

				index = internalListIterator.previousIndex();
				visibleObject = visibleListIterator.previous();
				internalObject = internalListIterator.previous();
				if (visibleObject == null) {
					visibleObject = converter.convert(internalObject);
					visibleList.set(index, visibleObject);
				}
				return visibleObject;
			}

			@Override
			public int nextIndex() {
				final int result;

				result = internalListIterator.nextIndex();
				return result;
			}

			@Override
			public int previousIndex() {
				return internalListIterator.previousIndex();
			}

			@Override
			public void remove() {
				// Remove the element from the lists.
				internalListIterator.remove();
				visibleListIterator.remove();
			}

			@Override
			public void set(final VisibleType value) {
				throw new UnsupportedOperationException();
			}

			@Override
			public void add(final VisibleType value) {
				throw new UnsupportedOperationException();
			}
		};
		return result;
	}

	@Override
	@NonNull
	public List<VisibleType> subList(final int start, final int end) {
		final List<InternalType> internalSubList;
		final List<VisibleType> outerSubList;
		final List<VisibleType> result;

		internalSubList = internalList.subList(start, end);
		outerSubList = visibleList.subList(start, end);
		// The sub-list shares both backing lists, so removals from it also affect this list.
		result = new LazyConvertingList<>(internalSubList, outerSubList, converter);
		return result;
	}

	/**
	 * Returns the item at the specified position, converting it if necessary.
	 *
	 * @param index the index to get.
	 * @return the converted object.
	 */
	private VisibleType convertAt(final int index) {
		final VisibleType result;

		// Get the existing copy of the child object.
		result = visibleList.get(index);
		// Perform the conversion if the copy does not exist.
		if (result == null) {
			final VisibleType newCopy;
			final InternalType internalObject;

			internalObject = internalList.get(index);
			// A null result is cached as null, so the item is converted again on the next access.
			newCopy = converter.convert(internalObject);
			visibleList.set(index, newCopy);
			return newCopy;
		}
		else {
			return result;
		}
	}

	/**
	 * Converts all items in the list.
	 */
	private void convertAll() {
		for (int i = 0; i < internalList.size(); ++i) {
			final VisibleType existingCopy = visibleList.get(i);
			if (existingCopy == null) {
				final VisibleType childObject;
				final InternalType internalObject;

				internalObject = internalList.get(i);
				childObject = converter.convert(internalObject);
				visibleList.set(i, childObject);
			}
		}
	}
}
