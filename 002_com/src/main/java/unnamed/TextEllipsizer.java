/*
 * ellipsize measures rounded width; on overflow findCutIndex scans prefixes from maxLength
 * characters upward until one is too wide, and the result keeps one character fewer than that
 * prefix, followed by "...".
 */
package unnamed;

/**
 * 按显示宽度截断字符串: 半角字符计0.5, 其他字符计1, 超出最大宽度时以"..."结尾
 */
public class TextEllipsizer {
    private int maxLength = 0;

    public TextEllipsizer(int maxLength) {
        // Zero or negative leaves 0, so any text with non-zero width becomes just "...".
        if (maxLength > 0) {
            this.maxLength = maxLength;
        }
    }

    public String ellipsize(String name) {
        if (name == null) {
            return null;
        }
        long length = measureWidth(name);
        if (length > maxLength) {
            int cutIndex = findCutIndex(name);
            // Example: maxLength 3 and "abcdefgh" (width 4): the 7-character prefix is the first
            // wider than 3, so "abcdef..." is returned.
            return name.substring(0, cutIndex - 1) + "...";
        }
        return name;
    }

    /**
     * 返回宽度首次超过最大宽度的前缀长度, 没有则返回字符串长度
     */
    private int findCutIndex(String str) {
        int index = maxLength;
        while (index < str.length()) {
            String tmp = str.substring(0, index);
            long length = measureWidth(tmp);
            if (length > maxLength) {
                break;
            }
            index++;
        }

        if (index > str.length()){
            index = str.length();
        }

        return index;
    }

    /**
     * 计算名称宽度,考虑中文
     */
    private long measureWidth(CharSequence str) {
        double len = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Char 0 and everything from 127 up count as full width.
            if ((int) c > 0 && (int) c < 127) {
                // 半角
                len += 0.5;
            } else {
                // 全角
                len += 1;
            }
        }
        // Math.round rounds halves up, so 3 half-width chars (1.5) measure 2.
        return Math.round(len);
    }
}
