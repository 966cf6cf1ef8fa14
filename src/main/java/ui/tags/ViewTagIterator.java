/*
 * Serves as the base for three separate uses, each reading the same four fields differently. As a
 * view tag property, lastReturned is an SDK level, cursor a tag key and collection a Class. In
 * that role setAccessibilityTag writes through setTagInternal on new enough devices and otherwise
 * stores the tag directly on the view. As a map iterator, collection is a c_2 and cursor the
 * current slot, with remove keeping lastReturned and expectedModCount in step with the map. As a
 * buffer table, collection is a ByteBuffer, lastReturned a base offset and expectedModCount the
 * entry count.
 */
package ui.tags;

import android.os.Build;
import android.view.View;

import d4.f_2;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import m7.c_2;
import r0.q0_2;

/**
 * Shared base for view tag properties, map iterators and buffer tables; each role gives the
 * fields its own meaning.
 */
public abstract class ViewTagIterator {

    public int lastReturned;

    public int expectedModCount;

    public Object collection;

    public int cursor;

    public ViewTagIterator() {
        // The no-argument constructor installs the shared static f_2 instance only when it is
        // still null, so later constructions reuse it.
        if (f_2.f == null) {
            f_2.f = new f_2();
        }
    }

    public int readShort(int index) {
        // Reads at an absolute offset, so the buffer's position does not move. For example, with
        // lastReturned 8 and expectedModCount 4, readShort(2) reads the short at bytes 10 and 11,
        // while readShort(4) returns 0.
        if (index < expectedModCount) {
            ByteBuffer buffer = (ByteBuffer) collection;

            return buffer.getShort(lastReturned + index);
        }

        return 0;
    }

    public void checkForComodification() {
        // Throws when the map's m has moved away from the value recorded in expectedModCount.
        if (((c_2) collection).m != expectedModCount)
            throw new ConcurrentModificationException();
    }

    public void skipEmptySlots() {
        while (true) {
            // Advances cursor past slots whose h_2 entry is negative. It stops at the first
            // non-negative entry or when cursor reaches k, and hasNext uses the same k as its
            // limit.
            if (cursor >= ((c_2) collection).k
                    || ((c_2) collection).h_2[cursor] >= 0) {
                break;
            }
            cursor += 1;
        }
    }

    public abstract Object readTag(View view);

    public abstract void setTagInternal(View view, Object tag);

    public abstract boolean isClientEnabled(Object tag, Object newTag);

    @SuppressWarnings("unchecked")
    public void setAccessibilityTag(View view, Object tag) {
        // On devices at or above the SDK level in lastReturned, the subclass writes the tag. Below
        // it, the tag is stored under the key in cursor.
        if (Build.VERSION.SDK_INT >= lastReturned) {
            setTagInternal(view, tag);
        } else {
            Object orderedTag = null;
            if (Build.VERSION.SDK_INT >= lastReturned) {
                orderedTag = readTag(view);
            } else {
                // An existing tag counts only if it is an instance of the Class held in
                // collection; otherwise the old value is treated as null.
                Object matchedTag = view.getTag(cursor);
                if (((Class) collection).isInstance(matchedTag)) {
                    orderedTag = matchedTag;
                }
            }

            // The subclass decides from the old and new tags whether to write at all. When it
            // declines, the view is left unchanged.
            if (isClientEnabled(orderedTag, tag)) {

                View.AccessibilityDelegate accessibilityDelegate = q0_2.d(
                        view);
                r0.b_2 delegate;
                // An r0.a_2 delegate is unwrapped, any other delegate is wrapped in a new r0.b_2,
                // and a fresh r0.b_2 is made when there is none. The result is installed before
                // the tag is stored.
                if (accessibilityDelegate == null) {
                    delegate = null;
                } else if (accessibilityDelegate instanceof r0.a_2) {
                    delegate = ((r0.a_2) accessibilityDelegate).a;
                } else {
                    delegate = new r0.b_2(accessibilityDelegate);
                }
                if (delegate == null) {
                    delegate = new r0.b_2();
                }
                q0_2.n(view, delegate);
                view.setTag(cursor, tag);
                q0_2.h(view, expectedModCount);
            }
        }
    }

    public boolean hasNext() {
        return cursor < ((c_2) collection).k;
    }

    public void remove() {
        final c_2 map = (c_2) collection;

        checkForComodification();

        // remove is allowed only once per returned element, since a successful call sets
        // lastReturned back to -1.
        if (lastReturned == -1) {
            throw new IllegalStateException("Call next() before removing element "
                    + "from the iterator.");
        }

        map.b();
        map.k(lastReturned);

        lastReturned = -1;
        // The count is resynced after this iterator's own removal, so the next
        // checkForComodification does not throw for it.
        expectedModCount = map.m;
    }

    /** Creates an instance without setting up the shared text decoder. */
    public ViewTagIterator(int unused) {
    }
}
