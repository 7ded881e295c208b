package com.telvoro.fitness.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin spelling of Chinese text.
 */
public class Pinyin4jUtil {

    /**
     * Spells each Chinese character in lower-case pinyin without tones, the whole syllable when
     * fullSpell is true, else only its first letter (e.g. "张三": "zhangsan" or "zs"). Other
     * characters are kept as they are.
     */
    public static String getFirstSpellPinYin(String src, boolean fullSpell) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String[] spellings = null;
            try {
                spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (spellings == null || spellings.length == 0) {
                sb.append(c);
            } else if (fullSpell) {
                sb.append(spellings[0]);
            } else {
                sb.append(spellings[0].charAt(0));
            }
        }
        return sb.toString();
    }
}
