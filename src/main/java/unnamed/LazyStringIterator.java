/*
 * Read-only Iterator over the backing list of an UnmodifiableLazyStringList. hasNext and next
 * delegate to an iterator taken once in the constructor, and remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

import com.google.tagmanager.protobuf.UnmodifiableLazyStringList;

import java.util.Iterator;

public final class LazyStringIterator implements Iterator {
    final UnmodifiableLazyStringList list;
    Iterator<String> iterator;

    public LazyStringIterator(UnmodifiableLazyStringList list) {
        this.list = list;
        iterator = list.list.iterator();
    }

    public final boolean hasNext() {
        return iterator.hasNext();
    }

    public final Object next() {
        return iterator.next();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
