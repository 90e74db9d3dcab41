/*
 * Read-only ListIterator over the backing list of an UnmodifiableLazyStringList, starting at a
 * given index. Each navigation method delegates to a list iterator created in the constructor,
 * while add, set and remove all throw UnsupportedOperationException.
 */
package unnamed;

import com.google.tagmanager.protobuf.UnmodifiableLazyStringList;

import java.util.ListIterator;

public final class LazyStringListIterator implements ListIterator {
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext() {
        return iterator.hasNext();
    }

    public final boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    public final Object next() {
        return iterator.next();
    }

    public final int nextIndex() {
        return iterator.nextIndex();
    }

    public final Object previous() {
        return iterator.previous();
    }

    public final int previousIndex() {
        return iterator.previousIndex();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    /**
     * startIndex follows the List.listIterator rules: 0 starts before the first element and size()
     * starts after the last, so the first next() returns the element at startIndex. An index
     * outside 0..size() makes listIterator throw IndexOutOfBoundsException.
     */
    public LazyStringListIterator(UnmodifiableLazyStringList list, int startIndex) {
        this.list = list;
        this.startIndex = startIndex;
        iterator =
                list.list.listIterator(startIndex);
    }

    final UnmodifiableLazyStringList list;
    final int startIndex;
    ListIterator<String> iterator;
}
