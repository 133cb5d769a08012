// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/** The credentials of an account. */
public class AuthCredInfoVector extends AbstractList<AuthCredInfo> implements RandomAccess {
    private final ArrayList<AuthCredInfo> items = new ArrayList<>();

    public AuthCredInfoVector() {
    }

    @Override
    public AuthCredInfo get(int index) {
        return items.get(index);
    }

    @Override
    public AuthCredInfo set(int index, AuthCredInfo e) {
        return items.set(index, e);
    }

    @Override
    public void add(int index, AuthCredInfo e) {
        items.add(index, e);
        modCount++;
    }

    @Override
    public AuthCredInfo remove(int index) {
        modCount++;
        return items.remove(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
