/*
 * Covers the splash screen: after three seconds it finishes and opens login when no user is stored
 * or fLogin is 1, and the main screen otherwise. A stored type-0 ad shows with the default0 image;
 * tapping it opens its page in WebPageActivity and cancels the timed jump. An ad without a name
 * still opens its page, with no type extra.
 */
package com.lanrarel.qbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import com.lanrarel.qbaby.activity.GuideActivity;
import com.lanrarel.qbaby.activity.LoginActivity;
import com.lanrarel.qbaby.activity.MainFramentActvity;
import com.lanrarel.qbaby.activity.WebPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class GuideActivityTest extends AppTest {

	private static String afterThreeSeconds(Bundle extras) {
		GuideActivity guide = start(GuideActivity.class, extras);
		// Advances the main looper's clock past the delayed jump.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(guide.isFinishing());
		return next(guide).getComponent().getClassName();
	}

	@Test
	public void opensLoginOrMainAfterThreeSeconds() {
		assertEquals(LoginActivity.class.getName(), afterThreeSeconds(null));
		storeUser();
		assertEquals(MainFramentActvity.class.getName(), afterThreeSeconds(null));
		Bundle forced = new Bundle();
		forced.putInt("fLogin", 1);
		// fLogin 1 forces login even with the user stored by the call above.
		assertEquals(LoginActivity.class.getName(), afterThreeSeconds(forced));
	}

	private static void storeAd(String name) {
		// Stores a type-0 ad, the kind the splash screen shows in these tests.
		db().getWritableDatabase().execSQL("INSERT INTO ad (type, name, picUrl, url) VALUES (0, ?, 'ad.jpg', 'http://example.org/a')",
				new Object[] { name });
	}

	@Test
	public void adOpensItsPageAndCancelsTheJump() {
		storeAd("育儿讲座");
		GuideActivity guide = start(GuideActivity.class, null);
		ImageView ad = guide.findViewById(R.id.ad);
		assertEquals(R.drawable.default0, shadowOf(ad.getDrawable()).getCreatedFromResId());
		assertTrue(ad.performClick());
		Intent page = next(guide);
		assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://example.org/a", page.getStringExtra("pageUrl"));
		assertEquals("1", page.getStringExtra("isPush"));
		assertEquals("育儿讲座", page.getStringExtra("titleRe"));
		assertEquals("99", page.getStringExtra("type"));
		Robolectric.buildActivity(GuideActivity.class).setup().destroy();
		// After the three seconds pass, the tapped screen has started nothing after the page, so
		// the jump was canceled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(next(guide));
	}

	@Test
	public void adWithoutNameOpensItsPage() {
		storeAd(null);
		GuideActivity guide = start(GuideActivity.class, null);
		guide.findViewById(R.id.ad).performClick();
		Intent page = next(guide);
		assertNull(page.getStringExtra("type"));
		// Feeds the same extras to the page screen, which still loads the URL.
		WebPageActivity web = start(WebPageActivity.class, page.getExtras());
		assertEquals("http://example.org/a", shadowOf(web.<android.webkit.WebView>findViewById(R.id.myWebView1)).getLastLoadedUrl());
	}
}
