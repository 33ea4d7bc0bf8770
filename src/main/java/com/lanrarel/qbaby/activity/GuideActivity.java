/*
 * Splash screen that shows the first stored ad and, after 3000 ms, moves on to the main screen or
 * the login screen. The target is chosen once in onCreate. The delayed jump is posted by
 * delayDismiss and cancelled either by a tap on the ad, which opens the ad's page instead, or by
 * onDestroy.
 */
package com.lanrarel.qbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.model.Ad;
import com.lanrarel.qbaby.base.BaseActivity;
import com.lanrarel.qbaby.db.DatabaseHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * This is APP activity Class for Guide.
 * 
 */
public class GuideActivity extends BaseActivity {
	
	// 停顿3000毫秒后跳转到目标界面的Handler
	private Handler handler;
	// 用于设置跳转Action
	private Intent mainIntent;
	private DatabaseHelper db;
	private ImageView adView,skipView;
	Runnable runnable;
	boolean bool;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);
		QBabyApplication.getInstance().addActivity(this);
		adView = (ImageView) this.findViewById(R.id.ad);
		this.db = new DatabaseHelper(this);
		setAd();
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		boolean fLogin =false;
		if (bundle != null) {
			int fLoginInt = bundle.getInt("fLogin");
			// An fLogin extra of 1 forces the login screen even when the database reports a login.
			fLogin = fLoginInt==1;
		}
		if (!fLogin && db.isLogin()) {
			MobclickAgent.onEvent(this, "login");
			mainIntent = new Intent(this,MainFramentActvity.class);		
		}else {
			mainIntent = new Intent(this,LoginActivity.class);			
		}
		delayDismiss();
	}
	private void setAd() {
		final List<Ad> ads = db.getAds(0);
		if (ads != null && ads.size() > 0) {
			this.setImage(ads.get(0).getPicUrl(), adView, R.drawable.default0);
			// The ad can be tapped only when it has a non-empty link.
			if (ads.get(0).getUrl()!=null&&!ads.get(0).getUrl().equals("")) {
				adView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						Intent intent = new Intent(GuideActivity.this,WebPageActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("pageUrl",
								ads.get(0).getUrl());
						bundle.putString("isPush","1");
						// The title extras are added only when the ad has a name.
						if (ads.get(0).getName()!=null&&!ads.get(0).getName().equals("")) {
							bundle.putString("title","详情");
							bundle.putString("subtitle","详情");
							bundle.putString("id","");
							bundle.putString("type","99");
				 			bundle.putString("titleRe", ads.get(0).getName());
						}
						bundle.putString("image", ads.get(0).getPicUrl());
						intent.putExtras(bundle);
						startActivity(intent);
						// handler is already set at this point, because a tap can only arrive
						// after onCreate has run delayDismiss. Removing the callback keeps the
						// timed jump from also starting the next screen.
						handler.removeCallbacks(runnable);
						finish();
					}
				});
			}
		}
	
	}
	private void delayDismiss() {

		handler = new Handler();
		// 停顿结束后跳转到目标界面
		runnable = new Runnable() {
			public void run() {
				startActivity(mainIntent);
				finish();
			}
		};
		// 延迟3000毫秒执行
		handler.postDelayed(runnable, 3000);
	}

	@Override
	protected void onDestroy() {
		// 离开引导页时取消尚未执行的跳转
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
}
