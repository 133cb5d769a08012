// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/** The media streams of a call, indexed as Call.getMedia(index). */
public class CallMediaInfoVector extends AbstractList<CallMediaInfo> implements RandomAccess {
    private final ArrayList<CallMediaInfo> items = new ArrayList<>();

    public CallMediaInfoVector() {
    }

    @Override
    public CallMediaInfo get(int index) {
        return items.get(index);
    }

    @Override
    public CallMediaInfo set(int index, CallMediaInfo e) {
        return items.set(index, e);
    }

    @Override
    public void add(int index, CallMediaInfo e) {
        items.add(index, e);
        modCount++;
    }

    @Override
    public CallMediaInfo remove(int index) {
        modCount++;
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
