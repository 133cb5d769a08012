// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/** A list of strings (SIP URIs, server names). */
public class StringVector extends AbstractList<String> implements RandomAccess {
    private final ArrayList<String> items = new ArrayList<>();

    public StringVector() {
    }

    @Override
    public String get(int index) {
        return items.get(index);
    }

    @Override
    public String set(int index, String e) {
        return items.set(index, e);
    }

    @Override
    public void add(int index, String e) {
        items.add(index, e);
        modCount++;
    }

    @Override
    public String remove(int index) {
        modCount++;
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
