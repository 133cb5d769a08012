/*
 * Orders contact entries by index letter. "@" comes before every other letter and "#" after every
 * other letter; any other pair falls back to String.compareTo.
 */
package app.support;

import com.calveria.free.global.im.BeanDemo.SortModel;

import java.util.Comparator;

public final class ContactComparator implements Comparator {

    public int compare(Object obj, Object obj2) {
        SortModel sortModel = (SortModel) obj;
        SortModel sortModel2 = (SortModel) obj2;
        if (sortModel.getLetters().equals(sortModel2.getLetters())) {
            return 0;
        }
        // For example, "@" against "A", or "B" against "#", gives -1.
        if (sortModel.getLetters().equals("@")
                || sortModel2.getLetters().equals("#")) {
            return -1;
        }
        if (sortModel.getLetters().equals("#")
                || sortModel2.getLetters().equals("@")) {
            return 1;
        } else
            return sortModel.getLetters().compareTo(sortModel2.getLetters());
    }
}
