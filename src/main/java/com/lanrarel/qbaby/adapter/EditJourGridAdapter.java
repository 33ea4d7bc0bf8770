/*
 * Feeds a grid of photos being edited. Each cell shows its photo over a placeholder, with a delete
 * icon whose click passes the cell position to the supplied listener. Image addresses are built by
 * joining the key value of the first config row from DatabaseHelper with the photo's URL, and
 * Universal Image Loader loads the images asynchronously. refreshAdapter swaps in a new list and
 * redraws the grid.
 */
package com.lanrarel.qbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.listener.QOnMyItemClickListener;
import com.lanrarel.qbaby.activity.model.Photo;
import com.lanrarel.qbaby.activity.utils.GlobalUtils;
import com.lanrarel.qbaby.db.DatabaseHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EditJourGridAdapter extends BaseAdapter {

	private Context             mContext;
	private List<Photo>         photos;
	private DatabaseHelper      db;
	private QOnMyItemClickListener itemClickListener;

	public EditJourGridAdapter(Context context, List<Photo> list, QOnMyItemClickListener listener) {
		this.mContext = context;
		this.photos = list;
		this.itemClickListener = listener;
		// Opened once per adapter and queried in every getView, so the config table must hold at
		// least one row before the grid is shown, or get(0) throws.
		db = new DatabaseHelper(context);
	}

	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the grid can be created before photos are loaded.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		// Cells are not exposed through getItem or getItemId; getView reads the photo list
		// directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 更新数据
	public void refreshAdapter(List<Photo> list) {
		this.photos = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.jour_grid_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.jour_grid_image);
			viewHolder.delectImageView = (ImageView) convertView.findViewById(R.id.jour_grid_delect);

			convertView.setTag(viewHolder);
		}
		// position stays below photos.size() because getCount reports that size.
		final Photo photo = photos.get(position);

		viewHolder.delectImageView.setVisibility(View.VISIBLE);
		viewHolder.delectImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter only reports the position; removing the photo and refreshing the
				// grid are left to the listener.
				itemClickListener.onItemClick(position);
			}
		});
		// The tag holds the full image address, the config key value followed directly by the
		// photo URL with no separator.
		viewHolder.headImageView.setTag(db.getConfigs().get(0).getKeyValue() + photo.getmUrl());
		// The placeholder is set first so a recycled cell does not keep showing the previous photo
		// while the new one loads.
		viewHolder.headImageView.setImageResource(R.drawable.image_no);
		if (viewHolder.headImageView.getTag() != null) {
			if (viewHolder.headImageView.getTag().equals(db.getConfigs().get(0).getKeyValue() + photo.getmUrl())) {
				ImageLoader.getInstance().displayImage((String) viewHolder.headImageView.getTag(), viewHolder.headImageView, GlobalUtils.getDisplayImageOptions());
			}
		}
		ImageLoader.getInstance().displayImage(db.getConfigs().get(0).getKeyValue() + photo.getmUrl(), viewHolder.headImageView, GlobalUtils.getDisplayImageOptions());
		return convertView;
	}

	static class ViewHolder {
		ImageView headImageView;
		ImageView delectImageView;
	}

}
