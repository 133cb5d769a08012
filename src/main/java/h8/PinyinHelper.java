/*
 * Turns Chinese text into lowercase pinyin without tone marks, using pinyin4j. toPinyinInitials
 * keeps the first letter of each character's first reading and strips everything but ASCII word
 * characters. toPinyin keeps whole readings, with ü written as v, and passes other characters
 * through unchanged. Each call builds its own output format, so the two methods share no state.
 */
package h8;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese names, for sorting and searching lists by letter.
 */
public final class PinyinHelper {

    public static String toPinyinInitials(String hanzi) {
        StringBuffer stringBuffer = new StringBuffer();
        char[] charArray = hanzi.toCharArray();
        HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
        hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : charArray) {
            // Any char above 128 is looked up, not only Chinese ones. A lookup that gives null or
            // no reading adds nothing.
            if (c > 128) {
                try {
                    String[] hanyuPinyinStringArray = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, hanyuPinyinOutputFormat);
                    if (hanyuPinyinStringArray != null && hanyuPinyinStringArray.length > 0) {
                        stringBuffer.append(hanyuPinyinStringArray[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                stringBuffer.append(c);
            }
        }
        // \W removes each character that is not an ASCII letter, digit or underscore, so "Li 明!"
        // becomes "Li m!" and then "Lim".
        return stringBuffer.toString().replaceAll("\\W", "").trim();
    }

    public static String toPinyin(String hanzi) {
        String hanyuPinyinString;
        HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
        hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        hanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] charArray = new char[0];
        // Null or empty text leaves the array empty, so the result is "". Otherwise only leading
        // and trailing spaces are trimmed.
        if (hanzi != null && hanzi.length() != 0) {
            charArray = hanzi.trim().toCharArray();
        }
        String str = "";
        try {
            for (char c : charArray) {
                // Only the range 4E00–9FA5 is looked up; inner spaces and punctuation are copied
                // as they are.
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    // A character in the range with no reading is dropped, as in
                    // toPinyinInitials, and the rest of the text is still converted.
                    String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, hanyuPinyinOutputFormat);
                    // A character with several readings contributes only its first one.
                    hanyuPinyinString = readings == null ? "" : readings[0];
                } else {
                    hanyuPinyinString = Character.toString(c);
                }
                str = str + hanyuPinyinString;
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // An exception ends the loop, and the pinyin built up to that point is returned.
            e.printStackTrace();
        } catch (NullPointerException ignored) {
        }
        return str;
    }
}
