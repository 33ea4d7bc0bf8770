/*
 * Shows the photos of one journal entry, passed in the extras as "jour", in a grid and deletes
 * them one at a time through MemberService. A tap on a grid item queues that photo and sends its
 * delete request. Each success reply removes the oldest queued photo from the list and refreshes
 * the adapter, and each failure only drops that photo from the queue. The left title-bar button
 * closes the screen and broadcasts "uploadaction" with isup "0".
 */
package com.lanrarel.qbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.listener.QActivityListener;
import com.lanrarel.qbaby.activity.listener.QOnMyItemClickListener;
import com.lanrarel.qbaby.activity.model.Jour;
import com.lanrarel.qbaby.activity.model.Photo;
import com.lanrarel.qbaby.activity.service.MemberService;
import com.lanrarel.qbaby.adapter.EditJourGridAdapter;
import com.lanrarel.qbaby.base.BaseActivity;
import com.lanrarel.qbaby.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class EditJourActivity extends BaseActivity implements QActivityListener {

	private GridViewWithHeaderAndFooter jourgrid;
	private EditJourGridAdapter jourGridAdapter;
	private Jour jour;
	/**
	 * Starts as an empty list and is replaced by the entry's own photo list when an entry arrives;
	 * the adapter is built over this same list.
	 */
	private List<Photo> picList = new ArrayList<Photo>();
	private MemberService memberService;
	// Photos whose delete was sent and not yet answered, oldest first.
	private List<Photo> deleting = new ArrayList<Photo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editjour);
		QBabyApplication.getInstance().addActivity(this);
		memberService = new MemberService(this, this);
		setTitle("编辑");
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			jour = (Jour) bundle.getSerializable("jour");
			if (jour != null) {
				picList = jour.getPhoto();
			}
		}
		// finish() does not end onCreate, so initView still runs here over the empty default list.
		if (jour == null) {
			DisplayToast("记录获取出错，请重试！");
			finish();
		}
		initView();
	}

	private void initView() {
		jourgrid = (GridViewWithHeaderAndFooter) findViewById(R.id.jour_grid);
		jourGridAdapter = new EditJourGridAdapter(this,picList, new qOnMyItemClickListener());
		jourgrid.setAdapter(jourGridAdapter);
		
		TextView tv = (TextView) findViewById(R.id.titlebar_tv_left);
		if (tv != null) {
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The broadcast and the transition are still sent after finish(), because
					// finish only schedules the closing of the activity.
					finish();

					Intent intent = new Intent();
					intent.setAction("uploadaction");
					intent.putExtra("isup", "0");
					sendBroadcast(intent);

					overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
				}
			});
		}
	}
	class qOnMyItemClickListener implements QOnMyItemClickListener{
		@Override
		public void onItemClick(int index) {
			// Queued so each reply drops its own photo, even when a second tap comes before the
			// first reply.
			deleting.add(picList.get(index));
			memberService.sendDelePicRequest(picList.get(index).getId());
		}
	}
	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Every success is treated as a delete reply, whatever requestTag is. On failure the list
		// is left unchanged and the failed photo leaves the queue.
		picList.remove(deleting.remove(0));
		jourGridAdapter.refreshAdapter(picList);
	}

	@Override
	public void onAPIDataFailure(String reason, String requestTag) {
		deleting.remove(0);
	}
}
