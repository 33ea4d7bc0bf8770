/*
 * Shows a paged list of foods fetched through MemberService, filtered either by a keyword or by a
 * category id taken from the extras. onCreate sends the first request. Each successful reply
 * tagged QGetFoodsTag is appended to plist, and the adapter is built on the first non-empty page
 * and refreshed after that. When scrolling stops on the last row, onScrollStateChanged advances
 * the shared Page and asks for the next page, and loading blocks a second request until a reply or
 * failure arrives. onScroll compares the visible indexes between calls and, through the handler,
 * slides in the top or bottom row.
 */
package com.lanrarel.qbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.listener.QActivityListener;
import com.lanrarel.qbaby.activity.model.Food;
import com.lanrarel.qbaby.activity.model.Page;
import com.lanrarel.qbaby.activity.model.PagedFood;
import com.lanrarel.qbaby.activity.model.SearchFoodFactor;
import com.lanrarel.qbaby.activity.service.MemberService;
import com.lanrarel.qbaby.activity.utils.GlobalUtils;
import com.lanrarel.qbaby.adapter.FoodlistAdapter;
import com.lanrarel.qbaby.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * This is APP activity Class for the food list.
 * 
 */
public class FoodListActivity extends BaseActivity implements QActivityListener,
AbsListView.OnScrollListener{
	private MemberService memberService;	
	private ListView listView = null;
	private View view;	
	private TextView tv;
	
	private PagedFood pagedFood;
    /**
     * Holds every row loaded so far; the adapter and the item click handler both index into it.
     */
    private List<Food> plist=new ArrayList<Food>();
    private List<Food> foodlist = null;
    private FoodlistAdapter adapter;
    
    /**
     * Stays null when no extras arrive, and in that case no request is ever sent.
     */
    private SearchFoodFactor factor = null;
	private Page page= new Page();
	/**
	 * Index one past the last visible row, set in onScroll and compared with the row count to
	 * detect the bottom of the list.
	 */
	private int lastItem = 0;
	private Animation animation;
	
	private Message message;
	private Runnable run;
	/**
	 * The end fields keep the first and last visible index seen by the previous onScroll call; the
	 * start fields hold the current ones.
	 */
	private int endlastItemIndex;
	private int endfirstItemIndex;
	private int startlastItemIndex;
	private int startfirstItemIndex;
	// 下一页请求已发出、尚未收到回复
	private boolean loading;
	
	private final int DOWNREFRESH = 1;
	private final int UPREFRESH = 0;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_food_list);
		QBabyApplication.getInstance().addActivity(this);
		MobclickAgent.onEvent(this, "caneat");
		this.setTitle(R.string.caneat);
		this.setLeftMenuBack();
		this.memberService = new MemberService(this, this);
		this.listView = (ListView) this.findViewById(R.food.list);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			int sortId = bundle.getInt("sortId");
			String keyword = bundle.getString("keyword");
			this.factor = new SearchFoodFactor();
			this.factor.setPage(page);
			// A non-empty keyword takes priority; otherwise the category id is sent as text, which
			// is "0" when the extras carry no sortId.
			if (keyword != null && !keyword.equals("")) {
				this.factor.setWord(keyword);
			} else {
				this.factor.setSortId(sortId + "");
			}
			this.memberService.sendGetFoodsList(this.factor);
		}
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// obj carries the scroll state from RunThread; what is always 1 and is not read.
			int scrollstate = (Integer) msg.obj;
			
			switch (scrollstate) {
			// When scrolling up, the topmost child slides in from the top over 300 ms.
			case UPREFRESH:
				view = listView.getChildAt(0);
				if (view != null) {
					animation = AnimationUtils.loadAnimation(FoodListActivity.this,R.anim.slide_top_to_bottom);
					animation.setDuration(300);
					view.startAnimation(animation);
				}
				break;
			case DOWNREFRESH:
				view = listView.getChildAt(listView.getChildCount() - 1);
				if (view != null) {
					animation = AnimationUtils.loadAnimation(FoodListActivity.this,R.anim.slide_bottom_to_top);
					animation.setDuration(300);
					view.startAnimation(animation);
				}
				break;
			}
		}
	};
	
	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount,	int totalItemCount) {
		lastItem = firstVisibleItem + visibleItemCount;
		startfirstItemIndex=firstVisibleItem;
		startlastItemIndex=(firstVisibleItem+visibleItemCount)-1;
		// Example: if the previous call saw rows 5 to 9 and this one sees 4 to 8, 5 > 4 triggers
		// the upward animation; if this one sees 6 to 10 instead, 9 < 10 triggers the downward
		// one. The > 0 checks skip the first call, when the previous indexes are still 0.
		if ((endfirstItemIndex>startfirstItemIndex)&&endfirstItemIndex>0) {
			RunThread(UPREFRESH);
		}else if ((endlastItemIndex<startlastItemIndex)&&endlastItemIndex>0) {
			RunThread(DOWNREFRESH);
		}
		// These are saved only after the comparison, so the next call compares against this one.
		endfirstItemIndex=startfirstItemIndex;
		endlastItemIndex=startlastItemIndex;
	}

	/**
	 * The Runnable runs directly on the calling thread, so it only queues the message on the
	 * handler, and the animation starts when the handler's looper delivers it.
	 */
	private void RunThread(final int state) {
			run = new Runnable() {
				public void run() {
					message = handler.obtainMessage(1, state);
					handler.sendMessage(message);
				}
			};
			run.run();
	}	
	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		// Loads the next page only when scrolling stops with the last row visible and more pages
		// remain. Example: page 1 of 3 with 20 rows and lastItem 20 requests page 2. adapter is
		// set together with this listener, so it is not null here. No request is sent while the
		// previous page's reply is still awaited.
		if (!loading && page.getPageNum()<page.getTotalPageCount() && lastItem == adapter.getCount() && arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			
			loading = true;
			page.setPageNum(page.getPageNum()+1);
			// setData may have swapped page for the reply's Page object, so the factor is pointed
			// at the current one before sending.
			factor.setPage(page);
			memberService.sendGetFoodsList(factor);
		}
	}
	private void setData() {
		// Any reply with rows extends plist; an empty reply only shows a toast and leaves page
		// untouched.
		List<Food> nlist = pagedFood.getList();
		Page p = pagedFood.getPage();
		if (nlist == null || nlist.size() == 0) {
			DisplayToast("已经是最后一篇");
		} else {
			foodlist = nlist;
			plist.addAll(foodlist);
			if (foodlist != null && foodlist.size() != 0) {
				if (p != null) {
					// The reply's page replaces the local one, so the page number and total page
					// count come from the reply from here on.
					page = p;
				}
				if (adapter == null) {
					adapter = new FoodlistAdapter(this, plist);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(
								android.widget.AdapterView<?> arg0,
								android.view.View arg1, int arg2, long arg3) {
							Food hot = plist.get(arg2);
							Intent intent = new Intent(FoodListActivity.this,WebPageActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("pageUrl", hot.getDetailUrl());
							bundle.putString("title", "食物禁忌");
				 			bundle.putString("titleRe", "食物禁忌-"+hot.getTitle());
							bundle.putString("id",hot.getId()+"");
							bundle.putString("type", "2");
							if (hot.getAlias()!=null&&!hot.getAlias().equals("")) {
								bundle.putString("subtitle", hot.getTitle()+"，别名："+hot.getAlias()+"，在怀孕，月子，或者哺乳期间是否可以食用呢？婴幼儿是否能吃呢？");
							}else {
								bundle.putString("subtitle", hot.getTitle()+"，在怀孕，月子，或者哺乳期间是否可以食用呢？婴幼儿是否能吃呢？");
							}
							bundle.putString("image", hot.getPicUrl());
							intent.putExtras(bundle);
							startActivity(intent);
						 }
					});
					// The scroll listener is attached only once, together with the first adapter,
					// so paging cannot start before a page is shown.
					listView.setAdapter(adapter);
					listView.setOnScrollListener(this);
				}else {
					adapter.refreshAdapter(plist);
				}

			}else {
				DisplayToast("没有记录~");
			}
		}
	}
	
	public void onAPIDataSuccess(String requestTag) {
		// Only the food-list tag clears loading; replies with any other tag are ignored.
		if (requestTag.equals("QGetFoodsTag")) {
			loading = false;
			pagedFood = this.memberService.getPagedFood();
			this.setData();
		}
	}

	public void onAPIDataFailure(String reason, String requestTag) {
		loading = false;
		// 这一页没有取到，下次滚到底部时仍请求这一页
		page.setPageNum(page.getPageNum()-1);
		// The network message is shown as it is; other reasons go through GlobalUtils.getString
		// first.
		if (reason.equals("网络可能出问题，请重试.")) {
			DisplayToast("网络可能出问题，请重试.");
		}else {
		  DisplayToast(GlobalUtils.getString(reason));
		}
	}
}
