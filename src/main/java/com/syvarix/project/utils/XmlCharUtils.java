/*
 * Checks for and strips characters outside the XML character ranges. It works per Unicode code
 * point, so a supplementary character stored as a surrogate pair is tested as one value. The int
 * overload of isValidXmlChar drives both public methods.
 */
package com.syvarix.project.utils;

public class XmlCharUtils {

    /**
     * 判断xml中是否不支持的特殊字符
     *
     * @param s 文本内容
     * @return 是否有不符合xml的特殊字符
     */
    public static boolean containsInvalidChars(String s) {
        // s must not be null.
        int nLen=s.length();
        for(int i=0;i<nLen;) {
            // The index advances by one or two chars per code point. An unpaired surrogate comes
            // back as its own value in D800–DFFF, which lies outside every allowed range.
            int cp = s.codePointAt(i);
            if(!isValidXmlChar(cp))
                return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * 移除xml中不支持的特殊字符
     *
     * @param s 文本内容
     * @return 保留合法字符的文本
     */
    public static String removeInvalidChars(String s) {
        // The first scan lets a string without invalid characters return unchanged, without
        // building a copy.
        if(!containsInvalidChars(s))
            return s;
        StringBuilder sb = null;
        for(int i = 0, nLen = s.length(); i < nLen; ) {
            int ch = s.codePointAt(i);
            i += Character.charCount(ch);
            if(isValidXmlChar(ch)) {
                // The builder is created only when the first valid code point is found. If every
                // code point is invalid it stays null, and the result is an empty string.
                if(null == sb)
                    sb = new StringBuilder(s.length());

                sb.appendCodePoint(ch);
            }
        }
        if(null == sb)
            return "";

        if(sb.length()==s.length())
            return s;
        return sb.toString();
    }

    private static boolean isValidXmlChar(char c) {
        /*
         * Char ::= #x9 | #xA | #xD | [#x20-#xD7FF] | [#xE000-#xFFFD] | [#x10000-#x10FFFF]
         * 此处另外允许 #x0
         */
        return (c == 0x00) || (c == 0x09) || (c == 0x0A) || (c == 0x0D)
                || ((c >= 0x20) && (c <= 0xD7FF))
                || ((c >= 0xE000) && (c <= 0xFFFD))
                || ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    private static boolean isValidXmlChar(int c) {
        // Uses the same ranges as the XML Char production, plus 0x00.
        return (c == 0x00) || (c == 0x09) || (c == 0x0A) || (c == 0x0D)
                || ((c >= 0x20) && (c <= 0xD7FF))
                || ((c >= 0xE000) && (c <= 0xFFFD))
                || ((c >= 0x10000) && (c <= 0x10FFFF));
    }
}
