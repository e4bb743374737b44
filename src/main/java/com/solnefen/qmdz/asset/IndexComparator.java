/*
 * Orders region records by ascending index, mapping -1 to Integer.MAX_VALUE so regions without an
 * index sort after all indexed ones.
 */
package com.solnefen.qmdz.asset;

import java.util.Comparator;

final class IndexComparator implements Comparator {

    @Override
    public final int compare(Object region1, Object region2) {
        int i1, i2;
        i1 = ((RegionData) region1).index;
        if (i1 == -1) i1 = Integer.MAX_VALUE;
        i2 = ((RegionData) region2).index;
        if (i2 == -1) i2 = Integer.MAX_VALUE;
        return i1 - i2;
    }
}
