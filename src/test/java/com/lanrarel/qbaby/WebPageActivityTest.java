package com.lanrarel.qbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lanrarel.qbaby.activity.IndexActivity;
import com.lanrarel.qbaby.activity.LoginActivity;
import com.lanrarel.qbaby.activity.WebPageActivity;
import com.lanrarel.qbaby.activity.model.Baby;
import com.lanrarel.qbaby.activity.model.Relation;
import com.lanrarel.qbaby.activity.utils.ParameterConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WebPageActivityTest extends AppTest {
	private static final String BASE = "http://www.upload-server.example/mumu3/";

	private static WebPageActivity open(String pageUrl, String type, String isPush) {
		Bundle extras = new Bundle();
		extras.putString("pageUrl", pageUrl);
		extras.putString("title", "食物禁忌");
		extras.putString("titleRe", "食物禁忌-苹果");
		extras.putString("subtitle", "苹果能吃吗");
		extras.putString("image", "p.jpg");
		extras.putString("id", "9");
		extras.putString("type", type);
		extras.putString("isPush", isPush);
		return start(WebPageActivity.class, extras);
	}

	private static String loaded(WebPageActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.myWebView1)).getLastLoadedUrl();
	}

	@Test
	public void pageLoadsAndBackClosesOrGoesHome() {
		WebPageActivity page = open("http://example.org/x", "2", "0");
		assertEquals("http://example.org/x", loaded(page));
		page.findViewById(R.id.webview_Iv_back).performClick();
		assertTrue(page.isFinishing());
		assertNull(next(page));

		page = open("food/1.html", "99", "1");
		assertEquals(BASE + "food/1.html", loaded(page));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.webview_Iv_collect).getVisibility());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
		assertEquals(IndexActivity.class.getName(), next(page).getComponent().getClassName());
	}

	@Test
	public void collectIsStoredOnce() throws Exception {
		storeUser();
		WebPageActivity page = open("food/1.html", "2", "0");
		page.findViewById(R.id.webview_Iv_collect).performClick();
		await(() -> "收藏成功".equals(toast()));
		assertTrue(server.hasCollect("7", "9", "2"));
		page.findViewById(R.id.webview_Iv_collect).performClick();
		await(() -> "已经收藏过了".equals(toast()));
	}

	@Test
	public void albumIsFetchedAndLoaded() throws Exception {
		Baby baby = new Baby();
		baby.setPortraitUrl("face.jpg");
		ParameterConfig.relation = new Relation();
		ParameterConfig.relation.setBaby(baby);
		open(null, "88", "0");
		await(() -> "图集不存在".equals(toast()));
		server.addAlbum("9", "宝宝百天", "album/9/e.html");
		WebPageActivity page = open(null, "88", "0");
		await(() -> loaded(page) != null);
		assertEquals(BASE + "album/9/e.html", loaded(page));
		BaseShareContent weixin = UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia(SHARE_MEDIA.WEIXIN);
		assertEquals("宝宝百天", weixin.getShareContent());
		assertEquals(BASE + "album/9", weixin.getTargetUrl());
		assertEquals(BASE + "face.jpg", weixin.getShareImage().getUrl());
	}

	private static void share(WebPageActivity page, int choice) {
		page.findViewById(R.id.webview_Iv_share).performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(choice).performClick();
	}

	@Test
	public void shareHandsTheContentToQQAndWeChat() throws Exception {
		WebPageActivity page = open("food/1.html", "2", "0");
		share(page, R.id.chose1);
		await(() -> toast() != null && toast().startsWith("onComplete: "));
		Bundle qq = LoginActivity.mTencent.getLastShared();
		assertEquals("食物禁忌-苹果", qq.getString("title"));
		assertEquals(BASE + "food/1.html", qq.getString("targetUrl"));
		assertEquals("苹果能吃吗", qq.getString("summary"));
		assertEquals(BASE + "p.jpg", qq.getString("imageUrl"));

		share(page, R.id.chose2);
		assertEquals("分享成功.", toast());
		share(page, R.id.chose3);
		assertEquals("分享成功.", toast());
		for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
			BaseShareContent content = UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia(media);
			assertEquals("食物禁忌-苹果", content.getTitle());
			assertEquals("苹果能吃吗", content.getShareContent());
			assertEquals(BASE + "food/1.html", content.getTargetUrl());
			assertEquals(BASE + "p.jpg", content.getShareImage().getUrl());
		}
	}
}
