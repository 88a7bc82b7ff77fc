/*
 * Converts "\n" line breaks to <br> tags only when the text has no <br> tag yet, so text already
 * in HTML form is left alone.
 */
package unnamed;

import java.util.regex.Pattern;

public class HtmlBreakUtil {

    /**
     * Matches <br>, <BR/> and <br />, with either case for each letter.
     */
    public static Pattern BR_TAG_PATTERN = Pattern.compile("<[Bb][Rr][\\s]*/{0,1}[\\s]*>");

    /**
     * 字符串中没有<code>&lt;br&gt;</code>标签时, 把换行替换为<code>&lt;br&gt;</code>; null返回空串
     */
    public static String replaceNewlinesWithBr(String str) {
        if (str == null) {
            return "";
        }
        if (!BR_TAG_PATTERN.matcher(str).find()) {
            str = str.replaceAll("\n", "<br>");
        }
        return str;
    }
}
