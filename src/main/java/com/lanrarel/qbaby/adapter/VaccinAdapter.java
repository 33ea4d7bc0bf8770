/*
 * Supplies rows for a sticky-header vaccine list. Each row shows the vaccine name, a free or paid
 * label, the vaccination date or a prompt to add one, and an icon chosen by necessity level.
 * Headers are grouped by getHeaderId, which returns the vaccine's suitable month, and show its
 * suitable-age text. updateHeader restyles an existing header to mark it selected or not, and
 * refreshAdapter replaces the list and redraws.
 */
package com.lanrarel.qbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.model.Vaccine;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class VaccinAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	private List<Vaccine>		vaccinlist;
	private Context				mContext;

	public VaccinAdapter(Context context, List<Vaccine> list) {
		this.vaccinlist = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// The list must be non-null from the constructor on, or this throws.
		return vaccinlist.size();
	}

	@Override
	public Object getItem(int position) {
		return vaccinlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift when the list is replaced.
		return position;
	}

	// 更新数据
	public void refreshAdapter(List<Vaccine> list) {
		this.vaccinlist = list;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vaccin_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.vaccin_name);
			viewHolder.type = (TextView) convertView.findViewById(R.id.vaccin_type);
			viewHolder.date = (TextView) convertView.findViewById(R.id.vaccin_date);
			viewHolder.necessity = (ImageView) convertView.findViewById(R.id.vaccin_necessity);
			convertView.setTag(viewHolder);
		}
		viewHolder.name.setText(vaccinlist.get(position).getName());
		// Only isFree == 1 is labelled free; any other value is labelled paid.
		if (vaccinlist.get(position).getIsFree() == 1) {
			viewHolder.type.setText("免费");
		} else {
			viewHolder.type.setText("收费");
		}
		// Colours are set in both branches because a recycled row would otherwise keep the
		// previous row's colour.
		if(vaccinlist.get(position).getRecord()==null){
			viewHolder.date.setText("添加接种日期");
			viewHolder.date.setTextColor(mContext.getResources().getColor(R.color.black_bg1));
		}else{
			// Keeps the first ten characters of vaccineWhen, so the stored value must be at least
			// ten characters long.
			viewHolder.date.setText(vaccinlist.get(position).getRecord().getVaccineWhen().substring(0, 10));
			viewHolder.date.setTextColor(mContext.getResources().getColor(R.color.black_bg));
		}
		// Necessity 0 and 1 each get their own icon and label colour; every other value falls to
		// the last branch.
		if (vaccinlist.get(position).getIsNecessary() == 0) {
			viewHolder.necessity.setImageResource(R.drawable.xdicon);
			viewHolder.type.setTextColor(mContext.getResources().getColor(R.color.xdcol));
		} else if (vaccinlist.get(position).getIsNecessary() == 1) {
			viewHolder.necessity.setImageResource(R.drawable.tjicon);
			viewHolder.type.setTextColor(mContext.getResources().getColor(R.color.pink));
		} else {
			viewHolder.necessity.setImageResource(R.drawable.bidaicon);
			viewHolder.type.setTextColor(mContext.getResources().getColor(R.color.bdcol));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView	name;
		TextView	type;
		TextView	date;
		ImageView   necessity;
	}

	static class HeadViewHolder {
		LinearLayout titlelayout;
		TextView shu;
		TextView month;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeadViewHolder viewHolder;
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			viewHolder = (HeadViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vaccin_list_head, parent, false);
			viewHolder = new HeadViewHolder();
			viewHolder.shu = (TextView) convertView.findViewById(R.id.vaccin_shu);
			viewHolder.month = (TextView) convertView.findViewById(R.id.vaccin_month);
			viewHolder.titlelayout = (LinearLayout) convertView.findViewById(R.id.vaccin_head_layout);
			convertView.setTag(viewHolder);
		}
		
		viewHolder.month.setText(vaccinlist.get(position).getSuitableAge());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// StickyListHeaders puts adjacent rows with the same id under one header, so rows need to
		// be ordered by suitable month for each month to appear once.
		return vaccinlist.get(position).getSuitableMonth();
	}

	/**
	 * Restyles a header view already built by getHeaderView, whose tag is a HeadViewHolder.
	 * Unselected gives pink2 text on a transparent background with shu hidden; selected gives
	 * white text on pink2 with shu visible. A null view is ignored.
	 */
	public void updateHeader(View view, boolean hasSelected) {
		if (view != null) {
			HeadViewHolder viewHolder = (HeadViewHolder) view.getTag();
			if(view !=null){
				if(!hasSelected){
					viewHolder.month.setTextColor(mContext.getResources().getColor(R.color.pink2));
					viewHolder.titlelayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
					viewHolder.shu.setVisibility(View.GONE);
				}else{
					viewHolder.month.setTextColor(mContext.getResources().getColor(R.color.white_bg));
					viewHolder.titlelayout.setBackgroundColor(mContext.getResources().getColor(R.color.pink2));
					viewHolder.shu.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
