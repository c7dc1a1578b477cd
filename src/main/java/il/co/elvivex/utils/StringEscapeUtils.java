package il.co.elvivex.utils;

/**
 * Turns Java-style escapes such as "\u05d0" or "\n" in server texts back into characters.
 */
public class StringEscapeUtils {

    public static String unescapeJava(String text) {
        return org.apache.commons.text.StringEscapeUtils.unescapeJava(text);
    }
}
