/*
 * Sorts country entries by index letter, with "@" before all other letters and "#" after them. Any
 * other pair uses String.compareTo, so "B" against "A" is positive.
 */
package app.support;

import com.calveria.free.global.im.BeanDemo.CountryBean;

import java.util.Comparator;

public final class CountryComparator implements Comparator {

    public int compare(Object obj, Object obj2) {
        CountryBean country1 = (CountryBean) obj;
        CountryBean country2 = (CountryBean) obj2;
        if (country1.getLetters().equals(country2.getLetters())) {
            return 0;
        }
        if (country1.getLetters().equals("@")
                || country2.getLetters().equals("#")) {
            return -1;
        }
        if (country1.getLetters().equals("#")
                || country2.getLetters().equals("@")) {
            return 1;
        } else
            return country1.getLetters().compareTo(country2.getLetters());

    }
}
