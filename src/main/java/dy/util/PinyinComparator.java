package dy.util;

import java.util.Comparator;

/**
 * Orders the city list by its index letter, A to Z, with the "#" group (names not starting with
 * a letter) last; inside a group the order is kept.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if (l1.equals(l2)) {
            return 0;
        }
        if ("#".equals(l1)) {
            return 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
