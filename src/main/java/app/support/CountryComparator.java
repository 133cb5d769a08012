package app.support;

import com.calveria.free.global.im.BeanDemo.CountryBean;

import java.util.Comparator;

public final class CountryComparator implements Comparator {

    public int compare(Object obj, Object obj2) {
        CountryBean sortModel = (CountryBean) obj;
        CountryBean sortModel2 = (CountryBean) obj2;
        // Countries lettered @ sort first and those lettered # sort last; the rest sort by their
        // letter string.
        if (sortModel.getLetters().equals(sortModel2.getLetters())) {
            return 0;
        }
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
