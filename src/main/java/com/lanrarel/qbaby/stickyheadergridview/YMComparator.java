package com.lanrarel.qbaby.stickyheadergridview;

import java.util.Comparator;

/**
 * Orders pictures by day, newest first.
 */
public class YMComparator implements Comparator<GridItem> {

	@Override
	public int compare(GridItem o1, GridItem o2) {
		return o2.getTime().compareTo(o1.getTime());
	}
}
