/*
 * Backs a sticky-header grid of pictures: each item's section is its header id, and a header shows
 * the day of the item it is built for. Selection lives in two static collections shared by every
 * instance: mSelectedImage holds the picked items and headhs the sections picked whole. Taps only
 * change that state and report to the listeners, which must refresh the view themselves.
 */
package com.lanrarel.qbaby.stickyheadergridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.listener.QOnMyItemClickListener;
import com.lanrarel.qbaby.activity.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The gallery's pictures under one header a day. A tap on a picture reports its position to the
 * item listener; a header's 全选 selects (or unselects) that day and reports its section to the
 * select-all listener.
 */
public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	/**
	 * The selected pictures.
	 */
	public static List<GridItem> mSelectedImage = new ArrayList<GridItem>();
	/**
	 * The sections selected whole with 全选.
	 */
	public static Set<Integer> headhs = new HashSet<Integer>();

	private Context mContext;
	private List<GridItem> list;
	private QOnMyItemClickListener itemListener;
	private QOnMyItemClickListener allListener;

	public StickyGridAdapter(Context context, List<GridItem> list, GridView gridView,
			QOnMyItemClickListener itemListener, QOnMyItemClickListener allListener, int dao) {
		this.mContext = context;
		this.list = list;
		this.itemListener = itemListener;
		this.allListener = allListener;
	}

	// 更新数据
	public void refreshAdapter(List<GridItem> list) {
		// Selections are matched by object identity, since GridItem has no equals, so items in a
		// newly built list show unchecked even when their paths are the same.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are recycled, so the image, check mark and click listener are set again on every
		// call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sticky_grid_item, parent, false);
		}
		GridItem item = list.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.grid_item_image);
		ImageLoader.getInstance().displayImage("file://" + item.getPath(), image, GlobalUtils.getDisplayImageOptions());
		convertView.findViewById(R.id.grid_item_check).setVisibility(
				mSelectedImage.contains(item) ? View.VISIBLE : View.GONE);
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				itemListener.onItemClick(position);
			}
		});
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		return list.get(position).getSection();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sticky_grid_header, parent, false);
		}
		final int section = list.get(position).getSection();
		((TextView) convertView.findViewById(R.id.grid_header_time)).setText(list.get(position).getTime());
		TextView all = (TextView) convertView.findViewById(R.id.grid_header_all);
		all.setText(headhs.contains(section) ? "取消全选" : "全选");
		all.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Set.add both tests and marks: false means the section was already selected, so
				// the tap unselects it instead.
				boolean select = headhs.add(section);
				if (!select) {
					headhs.remove(section);
				}
				for (GridItem item : list) {
					if (item.getSection() != section) {
						continue;
					}
					if (!select) {
						// Unselecting drops every item of the section, including items picked one
						// by one.
						mSelectedImage.remove(item);
					} else if (!mSelectedImage.contains(item) && mSelectedImage.size() < SelectPicActivity.MAX_SEL_ENABLE) {
						mSelectedImage.add(item);
					}
				}
				// Nothing here calls notifyDataSetChanged, so the listener has to redraw the
				// labels and check marks.
				allListener.onItemClick(section);
			}
		});
		return convertView;
	}
}
