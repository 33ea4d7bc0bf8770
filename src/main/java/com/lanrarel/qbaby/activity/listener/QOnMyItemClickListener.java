package com.lanrarel.qbaby.activity.listener;

/**
 * Reports a tapped position of an adapter.
 */
public interface QOnMyItemClickListener {

	void onItemClick(int index);
}
