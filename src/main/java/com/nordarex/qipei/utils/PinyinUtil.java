/*
 * Converts text to toneless lowercase pinyin, with ü written as v, one character at a time. Each
 * character in the CJK range U+4E00 to U+9FA5 is replaced by the first reading pinyin4j lists for
 * it, and every other character is copied unchanged; for example 张三A becomes zhangsanA.
 */
package com.nordarex.qipei.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    /**
     * 汉字转换为汉语拼音
     */
    public static String toPinyin(String chinese) {
        String pinyinName = "";
        // The input must not be null. Only leading and trailing whitespace is trimmed; inner
        // spaces are kept.
        char[] nameChar = chinese.trim().toCharArray();
        //创建汉语拼音处理类
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();

        //设置输出样式
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        try {
            for (char c : nameChar) {
                // 匹配中文,非中文转换会转换成null
                if (java.lang.Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    // Characters with several readings always take the first one, so the result
                    // can differ from the reading meant in context.
                    pinyinName += pinyinArray[0];
                    // 如果c为非中文,则pinyinArray 会为null
                } else {
                    pinyinName += Character.toString(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If the output format is rejected, the loop stops and the pinyin built so far is
            // returned.
            e.printStackTrace();
        }

        return pinyinName;
    }

}
