package com.pelvovex.imberry.widget.sidebar;

import java.util.Comparator;

/**
 * Orders rows by their section letter, A to Z, with the "#" section last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = o1.getPinyinCategory();
        String l2 = o2.getPinyinCategory();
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
