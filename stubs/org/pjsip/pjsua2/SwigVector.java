// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/** The list behind the pjsua2 vector classes (not part of the pjsua2 API). */
abstract class SwigVector<T> extends AbstractList<T> implements RandomAccess {
    private final ArrayList<T> items = new ArrayList<>();

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public T set(int index, T e) {
        return items.set(index, e);
    }

    @Override
    public void add(int index, T e) {
        items.add(index, e);
        modCount++;
    }

    @Override
    public T remove(int index) {
        modCount++;
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
