/*
 * Plain GridView with only the attribute-set constructor, so instances come from inflated layouts.
 */
package com.lanrarel.qbaby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that layouts inflate.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
