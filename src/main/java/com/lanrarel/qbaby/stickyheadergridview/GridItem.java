package com.lanrarel.qbaby.stickyheadergridview;

/**
 * A picture of the gallery: its path, its day (yyyy-MM-dd) and the section of that day.
 */
public class GridItem {
	private String path;
	private String time;
	private int section;

	public GridItem(String path, String time) {
		this.path = path;
		this.time = time;
	}

	public String getPath() {
		return path;
	}

	public String getTime() {
		return time;
	}

	public int getSection() {
		return section;
	}

	public void setSection(int section) {
		this.section = section;
	}
}
