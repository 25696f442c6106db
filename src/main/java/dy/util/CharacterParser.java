package dy.util;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into toneless lower-case pinyin without spaces, for sorting and searching
 * city names: "北京" gives "beijing". Letters and digits pass through (lower-cased).
 */
public class CharacterParser {

    private static CharacterParser instance;
    private final Transliterator transliterator;

    private CharacterParser() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of chs, one syllable after another; "" for null.
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        String latin;
        synchronized (transliterator) {
            latin = transliterator.transliterate(chs);
        }
        return latin.replaceAll("\\s+", "");
    }
}
