/*
 * Wraps an Iterator in a Closeable so it can be used in try-with-resources. close does nothing,
 * and fromList throws NullPointerException for a null list.
 */
package app.util;

import java.io.Closeable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ClosableIterator implements Closeable {
    public final Iterator iterator;

    public ClosableIterator(Iterator iterator) {
        this.iterator = iterator;
    }

    public static ClosableIterator fromList(List list) {
        Objects.requireNonNull(list);
        return new ClosableIterator(list.iterator());
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }
}
