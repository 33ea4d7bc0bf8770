/*
 * Shows one row per Food and reuses row views through a ViewHolder kept in each view's tag. Each
 * picture loads through the shared image loader, from the image base read once from the config
 * table followed by the food's picUrl.
 */
package com.lanrarel.qbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.model.Food;
import com.lanrarel.qbaby.activity.utils.GlobalUtils;
import com.lanrarel.qbaby.db.DatabaseHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A row per food: its picture, title and alias.
 */
public class FoodlistAdapter extends BaseAdapter {

	private Context mContext;
	private List<Food> foods;
	private String imageBase;

	public FoodlistAdapter(Context context, List<Food> list) {
		this.mContext = context;
		this.foods = list;
		// The first config row holds the image base and the second holds the API base that
		// MemberService uses. The table is read once here, so a changed base takes effect only in
		// a new adapter.
		this.imageBase = new DatabaseHelper(context).getConfigs().get(0).getKeyValue();
	}

	// 更新数据
	public void refreshAdapter(List<Food> list) {
		// The list reference is kept, not copied, so later edits to that list show only after
		// notifyDataSetChanged runs again.
		this.foods = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return foods.size();
	}

	@Override
	public Object getItem(int position) {
		return foods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			// Inflated against the parent but not attached to it, so the list view can attach the
			// row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.food_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.food_item_pic);
			viewHolder.title = (TextView) convertView.findViewById(R.id.food_item_title);
			viewHolder.alias = (TextView) convertView.findViewById(R.id.food_item_alias);
			convertView.setTag(viewHolder);
		}
		Food food = foods.get(position);
		viewHolder.title.setText(food.getTitle());
		viewHolder.alias.setText(food.getAlias());
		ImageLoader.getInstance().displayImage(imageBase + food.getPicUrl(), viewHolder.pic, GlobalUtils.getDisplayImageOptions());
		return convertView;
	}

	static class ViewHolder {
		ImageView pic;
		TextView title;
		TextView alias;
	}
}
