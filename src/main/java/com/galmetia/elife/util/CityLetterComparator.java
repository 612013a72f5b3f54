/*
 * Orders SupportCityListModel.Info entries by String's natural order of their letter values.
 * compare casts both arguments, so objects of any other type throw ClassCastException.
 */
package com.galmetia.elife.util;

import com.galmetia.elife.model.SupportCityListModel;

import java.util.Comparator;

/**
 * 城市首字母排序比较类
 */

public class CityLetterComparator implements Comparator {

    public int compareByLetter(SupportCityListModel.Info m1, SupportCityListModel.Info m2) {
        return m1.getLetter().compareTo(m2.getLetter());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByLetter((SupportCityListModel.Info) o1, (SupportCityListModel.Info) o2);
    }
}
