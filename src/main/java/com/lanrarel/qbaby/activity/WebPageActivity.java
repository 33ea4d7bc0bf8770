/*
 * Shows a web page in a WebView with a bottom bar of back, favourite and share buttons, and
 * prepares share content for WeChat, WeChat Moments and QQ. onCreate reads the page address and
 * share text from the launching Intent. For type "88" it first asks MemberService for album data
 * and builds the view only once onAPIDataSuccess reports "GetPhotoalbum"; for any other type
 * initView runs at once. The progress dialog opened in onCreate closes when a page finishes
 * loading, a request fails or the activity is destroyed. Relative addresses are completed with
 * entries read by index from DatabaseHelper.getConfigs().
 */
package com.lanrarel.qbaby.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.listener.QActivityListener;
import com.lanrarel.qbaby.activity.model.AddCollect;
import com.lanrarel.qbaby.activity.service.MemberService;
import com.lanrarel.qbaby.activity.utils.GlobalUtils;
import com.lanrarel.qbaby.activity.utils.ParameterConfig;
import com.lanrarel.qbaby.activity.utils.Util;
import com.lanrarel.qbaby.base.BaseActivity;
import com.lanrarel.qbaby.db.DatabaseHelper;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

@SuppressLint("JavascriptInterface")
public class WebPageActivity extends BaseActivity implements QActivityListener {
	/**
	 * Shared by the touch listener and handleStop, which each load a fresh slide animation into it
	 * before changing the bottom bar's visibility.
	 */
	private Animation animation;
	ProgressDialog dialog;
	private WebView mWebView1;
	/**
	 * Bottom toolbar, hidden while the page is touched and shown again when scrolling stops; it is
	 * looked up in initView, which runs before any touch can reach the listener that uses it.
	 */
	private LinearLayout bootom;
	private DatabaseHelper db;
	private MemberService memberService;
	private AddCollect addCollect;
	private TextView tv;
	String pageUrl=null;
	String title="";
	String titleRe="";
	String subtitle="";
	String image="";
	/**
	 * A missing "isPush" extra turns this into null, which is why every check tests for null
	 * first; the value "1" makes back navigation open IndexActivity.
	 */
	String isPush="0";
	String id="0";
	String typeid="0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mypage);
		db=new DatabaseHelper(this);
		memberService=new MemberService(this, this);
		// The dialog is cancelable and is dismissed in onPageFinished, onAPIDataFailure or
		// onDestroy.
		dialog = ProgressDialog.show(this, null, "加载中...", false, true);
		// The Tencent instance lives in LoginActivity's static field and is created here only if
		// no earlier screen made it; doShareToQQ uses it.
		if (LoginActivity.mTencent == null) {
			LoginActivity.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this);
		}
		QBabyApplication.getInstance().addActivity(this);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle!=null) {
			pageUrl=bundle.getString("pageUrl");
			title = bundle.getString("title");
			subtitle = bundle.getString("subtitle");
			titleRe = bundle.getString("titleRe");
			image = bundle.getString("image");
			isPush = bundle.getString("isPush");
			id=bundle.getString("id");
			// Unlike the other keys, "type" falls back to the current "0", so typeid stays
			// non-null and the equals checks below cannot fail on it.
			typeid=bundle.getString("type", typeid);
		}
		
		// Type 88 defers initView, because its title, address and image arrive only with the album
		// response.
		if (typeid.equals("88")) {
			memberService.sendPhotoalbum(id);
		}else {
			initView();
		}
	}

	@SuppressLint("JavascriptInterface") 
	private void initView(){
		
		mWebView1= (WebView) findViewById(R.id.myWebView1);
		ImageView back=(ImageView)findViewById(R.id.webview_Iv_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Pages opened with isPush "1" start IndexActivity before finishing; onKeyDown
				// applies the same rule.
				if (isPush != null && isPush.equals("1")) {
					Intent intent = new Intent(WebPageActivity.this,
							IndexActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_right_out);
				}else {
					finish();
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				}
			}
		});
		ImageView collect=(ImageView)findViewById(R.id.webview_Iv_collect);
		if (typeid.equals("99")) {// 类型99隐藏收藏
			collect.setVisibility(View.INVISIBLE);
		}
		collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				addCollect=new AddCollect();
				addCollect.setContentId(id);
				addCollect.setSortId(typeid);
				memberService.sendAddCollect(addCollect);
			}
		});
		ImageView share=(ImageView)findViewById(R.id.webview_Iv_share);
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showShareDialog();
			}
		});
		
		// Hides the bottom bar when a touch begins and polls the scroll position to show it again
		// once scrolling stops.
		mWebView1.setOnTouchListener(new View.OnTouchListener() {
	        private int lastY = 0;
	        // Tag for the polling messages, so handleMessage acts only on messages this listener
	        // queued.
	        private int touchEventId = -9983761;


	        @Override
	        public boolean onTouch(View v, MotionEvent event) {


	            int eventAction = event.getAction();

	            int y = (int) event.getRawY();

	            // 抬起和移动会继续执行按下的处理
	            switch (eventAction) {

	                // There is no break before ACTION_DOWN, so UP falls into MOVE and both fall
	                // into the DOWN branch, which hides the bar and may queue further polls.
	                case MotionEvent.ACTION_UP:

	                    // 离开
	                    if (!(Math.abs(event.getY() - y) < 20)) {
	                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
	                    }

	                case MotionEvent.ACTION_MOVE:
	                    if (!(Math.abs(event.getY() - y) < 20)) {
	                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
	                    }

	                case MotionEvent.ACTION_DOWN:
	                	 animation = AnimationUtils.loadAnimation(WebPageActivity.this, R.anim.slide_top_to_bottom);
	                     bootom.setAnimation(animation);
	                	bootom.setVisibility(View.GONE);
	                    // 按下

	                    if (!(Math.abs(event.getY() - y) < 20)) {
	                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
	                    }

	                    break;

	            }
	            // Returning false leaves the event unconsumed, so the WebView still scrolls and
	            // receives taps.
	            return false;
	        }

	        private Handler handler = new Handler(){
	            @Override
	            public void handleMessage(Message msg) {
	                super.handleMessage(msg);
	                View scroller = (View) msg.obj;
	                // Polls until scrollY is unchanged between two checks: for example, with lastY
	                // 0 and scrollY 340 it requeues after 1 ms and stores 340; if the next check
	                // also reads 340, handleStop shows the bar.
	                if (msg.what == touchEventId) {
	                    if (lastY == scroller.getScrollY()) {
	                        handleStop(scroller);
	                    } else {
	                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 1);
	                        lastY = scroller.getScrollY();
	                    }
	                }

	            }
	        };
	    	
	        private void handleStop(Object view) {
	            // 滚动停止时显示底部栏
	        	
	        	 animation = AnimationUtils.loadAnimation(WebPageActivity.this, R.anim.slide_bottom_to_top);
	             bootom.setAnimation(animation);
	             bootom.setVisibility(View.VISIBLE);
	        }
	    });
		// Script must be enabled for the page itself, the "bgsound" bridge and the javascript:
		// call made in onPageFinished.
		mWebView1.getSettings().setJavaScriptEnabled(true);
		if (typeid.equals("88")) {// 88是图集，隐藏收藏
			collect.setVisibility(View.INVISIBLE);
		}
		bootom=(LinearLayout)findViewById(R.id.webview_bootom);
		if (pageUrl != null && !pageUrl.equals("")) {
			int ind=pageUrl.indexOf("http://");
			if (ind==0 || pageUrl.indexOf("https://")==0) {
				mWebView1.loadUrl(pageUrl);
			}else{
				mWebView1.loadUrl(db.getConfigs().get(3).getKeyValue()
						+ pageUrl);
			}
			ind=pageUrl.indexOf("/activity/");
			if(ind>-1){
				pageUrl=pageUrl.substring(ind+1);
			}
		} else {
			// finish only schedules closing; the rest of this method still runs.
			finish();
		}
		mWebView1.addJavascriptInterface(getHtmlObject(), "bgsound");
		mWebView1.setWebViewClient(new WebViewClient() {
		
			@Override
			public void onPageFinished(WebView view, String url) {
				
				// The try/catch lets pages that define no playbk function finish loading without a
				// script error.
				view.loadUrl("javascript:try{playbk();}catch(e){}");
				
				dialog.dismiss();
				super.onPageFinished(view, url);
			}
		
		});
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, ParameterConfig.appID_weixin,ParameterConfig.appSecret_weixin);
		wxHandler.addToSocialSDK();
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// Type 88 shares the title as text and links to its own address with "/e.html" removed,
		// e.g. ".../album/e.html" becomes ".../album". Other types share the subtitle and link to
		// config entry 4 plus the shortened pageUrl.
		if (typeid.equals("88")) {//特殊处理图集分享
			weixinContent.setShareContent(title);
		}else {
			weixinContent.setShareContent(subtitle);
		}
		// 设置title
		if (titleRe != null && !titleRe.equals("")) {
			weixinContent.setTitle(titleRe);
		} else {
			weixinContent.setTitle(title);
		}
		// 设置分享内容跳转URL
		if (typeid.equals("88")) {//特殊处理图集分享
			weixinContent.setTargetUrl(pageUrl.replace("/e.html",""));
		}else {
			weixinContent.setTargetUrl(db.getConfigs().get(4).getKeyValue()
					+ pageUrl);
		}
		// 设置分享图片,
		if (image != null && !image.equals("")) {
			if (typeid.equals("88")) {//特殊处理图集分享的图片
				weixinContent.setShareImage(new UMImage(this, image));
			}else {
				weixinContent.setShareImage(new UMImage(this, db.getConfigs()
						.get(4).getKeyValue() + image));
			}
		} else {
			weixinContent.setShareImage(new UMImage(this, R.drawable.qbaby_wiki));
		}
		// Registering the content on mController lets the dialog's WEIXIN postShare use it; the
		// Moments content below is registered the same way for WEIXIN_CIRCLE.
		mController.setShareMedia(weixinContent);

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this,ParameterConfig.appID_weixin,ParameterConfig.appSecret_weixin);
		// This second handler is flagged for Moments but uses the same app ID and secret as the
		// first.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		if (typeid.equals("88")) {//特殊处理图集分享
			circleMedia.setShareContent(title);
		}else {
			circleMedia.setShareContent(subtitle);
		}
		// 设置朋友圈title
		if (titleRe != null && !titleRe.equals("")) {
			circleMedia.setTitle(titleRe);
		} else {
			circleMedia.setTitle(title);
		}
		// 设置分享图片
		if (image != null && !image.equals("")) {
			if (typeid.equals("88")) {//特殊处理图集分享的图片
				circleMedia.setShareImage(new UMImage(this, image));
			}else {
				circleMedia.setShareImage(new UMImage(this, db.getConfigs().get(4).getKeyValue() + image));
			}
		} else {
			circleMedia.setShareImage(new UMImage(this, R.drawable.qbaby_wiki));
		}
		// 设置分享内容跳转URL
		if (typeid.equals("88")) {//特殊处理图集分享
			circleMedia.setTargetUrl(pageUrl.replace("/e.html", ""));
		}else {
			circleMedia.setTargetUrl(db.getConfigs().get(4).getKeyValue()+ pageUrl);
		}
		mController.setShareMedia(circleMedia);
		
	
	
	}
	/**
	 * 显示分享对话框
	 */
	private void showShareDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(WebPageActivity.this).create();
		// The window's content is replaced only after show, because an AlertDialog builds its own
		// content when first shown and would overwrite an earlier layout.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.chose_share_dialog);

		LinearLayout layout = (LinearLayout) window.findViewById(R.id.layout);
		// 加载动画
		Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_top);
		layout.setAnimation(animationUp);
		animationUp.start();

		LinearLayout c1LL = (LinearLayout) window.findViewById(R.id.chose1);
		c1LL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();

				MobclickAgent.onEvent(WebPageActivity.this, "share_qq");

				// With shareType at its initial 1, title, targetUrl and summary are filled by the
				// same title and URL rules as the WeChat content, and imageUrl becomes "" when
				// there is no image; req_type passes shareType to the Tencent SDK.
				final Bundle params = new Bundle();
				if (WebPageActivity.this.shareType != 5) {
					if (titleRe != null && !titleRe.equals("")) {
						params.putString("title", titleRe);
					} else {
						params.putString("title", title);
					}
					if (typeid.equals("88")) {// 特殊处理图集
						params.putString("targetUrl",
								pageUrl.replace("/e.html", ""));
					} else {
						params.putString("targetUrl", db
								.getConfigs().get(4).getKeyValue()
								+ pageUrl);
					}
					params.putString("summary", subtitle);
				}
				if (image != null && !image.equals("")) {
					if (typeid.equals("88")) {// 特殊处理图集
						params.putString("imageUrl", image);
					} else {
						params.putString("imageUrl", db
								.getConfigs().get(4).getKeyValue()
								+ image);
					}
				}else {
					params.putString("imageUrl","");
				}

				params.putString("appName", "萌滴宝贝相册");
				params.putInt("req_type",WebPageActivity.this.shareType);
				doShareToQQ(params);
			}
		});

		LinearLayout c2LL = (LinearLayout) window.findViewById(R.id.chose2);
		c2LL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				MobclickAgent.onEvent(WebPageActivity.this, "share_weixin");
				mController.postShare(WebPageActivity.this,
						SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {

							@Override
							public void onStart() {

							}

							@Override
							public void onComplete(SHARE_MEDIA platform,
									int eCode, SocializeEntity entity) {
								// Code 200 counts as success, -101 adds a no-authorization note,
								// and any other code is shown by its number.
								if (eCode == 200) {
									Toast.makeText(WebPageActivity.this,
											"分享成功.", Toast.LENGTH_SHORT).show();
								} else {
									String eMsg = "";
									if (eCode == -101) {
										eMsg = "没有授权";
									}
									Toast.makeText(
											WebPageActivity.this,
											"分享失败[" + eCode + "] " + eMsg,
											Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		});

		LinearLayout c3LL = (LinearLayout) window.findViewById(R.id.chose3);
		// 加载动画
		Animation animationScaleLarge = AnimationUtils.loadAnimation(this,
				R.anim.scale_large);
		// One scale animation drives all three option views, so its 1000 ms duration applies to
		// each of them.
		c1LL.setAnimation(animationScaleLarge);
		c2LL.setAnimation(animationScaleLarge);
		c3LL.setAnimation(animationScaleLarge);
		animationScaleLarge.setDuration(1000);
		animationScaleLarge.start();

		c3LL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				MobclickAgent.onEvent(WebPageActivity.this, "share_weixin_circle");
				mController.postShare(WebPageActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE,
						new SocializeListeners.SnsPostListener() {

							@Override
							public void onStart() {

							}

							@Override
							public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
								if (eCode == 200) {
									Toast.makeText(WebPageActivity.this, "分享成功.", Toast.LENGTH_SHORT).show();
								} else {
									String eMsg = "";
									if (eCode == -101) {
										eMsg = "没有授权";
									}
									Toast.makeText(WebPageActivity.this, "分享失败[" + eCode + "] " + eMsg,Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		});
	}
	   /** 重写按钮监听事件*/  
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // The back key follows the same isPush rule as the back button; every key returns false
        // without the superclass handler being called.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {// 返回键 
        	if (isPush != null && isPush.equals("1")) {
        		Intent intent = new Intent(this,
						IndexActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
			}else {
				finish();
				overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
			}
        }    
        return false;  
    }  
    
	@Override
	public void onAPIDataSuccess(String requestTag) {
		// "GetPhotoalbum" completes the type 88 flow: the title comes from the album, pageUrl
		// becomes config entry 5 plus the album URL, and image becomes config entry 0 plus the
		// baby portrait URL from ParameterConfig.relation, before initView runs. Any other tag is
		// treated as the favourite request.
		if (requestTag.equals("GetPhotoalbum")) {
			title=memberService.getPhotoalbum().getTitle();
			pageUrl=db.getConfigs().get(5).getKeyValue()+memberService.getPhotoalbum().getUrl();
			image=db.getConfigs().get(0).getKeyValue()+ParameterConfig.relation.getBaby().getPortraitUrl();
			initView();
		}else{
			DisplayToast("收藏成功");
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// Both branches close the progress dialog; only the network message is shown verbatim, and
		// other errors pass through GlobalUtils.getString.
		if(error.equals("网络可能出问题，请重试.")){
			DisplayToast("网络可能出问题，请重试.");
			dialog.dismiss();
		}else{
			DisplayToast(GlobalUtils.getString(error));
			dialog.dismiss();
		}
	}
	/**
	 * Receives the outcome of shareToQQ; the cancel toast is suppressed when shareType is 5.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			if (WebPageActivity.this.shareType != 5) {
				Util.toastMessage(WebPageActivity.this, "onCancel: ");
			}
		}
		@Override
		public void onComplete(Object response) {
				Util.toastMessage(WebPageActivity.this, "onComplete: " + response.toString());
		}
		@Override
		public void onError(UiError e) {
			Util.toastMessage(WebPageActivity.this, "onError: " + e.errorMessage,"e");
		}

	};
	/**
	 * Posts the share to the Tencent SDK's main-thread handler and does nothing when no Tencent
	 * instance exists.
	 */
	private void doShareToQQ(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (LoginActivity.mTencent != null) {
					LoginActivity.mTencent.shareToQQ(WebPageActivity.this, params, qqShareListener);
				}
			}
		});
	}
	// 分享相关
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	// 分享类型
	private int shareType = 1;

	/**
	 * Wraps a context so a script can show toasts; only fun1FromAndroid carries the
	 * JavascriptInterface annotation, which WebView requires from API 17 before a method is
	 * exposed to script.
	 */
	public class JavaScriptObject
    {
        Context mContxt;
        public JavaScriptObject(Context mContxt)
        {
            this.mContxt = mContxt;
        }
        @JavascriptInterface
        public void fun1FromAndroid(String name)
        {
            Toast.makeText(mContxt,name,Toast.LENGTH_LONG).show();
        }
        public void fun2(String name)
        {
            Toast.makeText(mContxt,"调用fun2:"+name,Toast.LENGTH_SHORT).show();
        }

    }
	/**
	 * Builds the object that initView exposes to page script as "bgsound".
	 */
	private Object getHtmlObject() {
		Object insertObj = new Object(){
			@JavascriptInterface
			public void playaudio() {
		        // WebView invokes bridge methods on a background thread while its own methods must
		        // run on the UI thread, so the call back into the page's playaudio is moved there.
		        WebPageActivity.this.runOnUiThread(new Runnable() {
		            @Override
		            public void run() {
		            	mWebView1.loadUrl("javascript:playaudio()");
		            }
		        });
		    }
		};
		return insertObj;
	}

	@Override
	protected void onDestroy() {		
		// 图集请求未完成时页面尚未初始化
		if (mWebView1 != null) {
			mWebView1.reload();
			mWebView1.destroy();
		}
		// The dialog is created in onCreate, so it exists here; dismissing it before destruction
		// stops the window from outliving the activity.
		dialog.dismiss();
		super.onDestroy();
	}
}
