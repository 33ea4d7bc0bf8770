/*
 * Loads foods by sort id or by keyword in pages of 20, appending a page when the list is scrolled
 * to its end; a row opens WebPageActivity with its page, title, id, type, image and subtitle. An
 * empty later page adds nothing and shows no toast, an empty first page shows the end-of-list
 * text, and an unreachable server shows the network text.
 */
package com.lanrarel.qbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanrarel.qbaby.activity.FoodListActivity;
import com.lanrarel.qbaby.activity.WebPageActivity;

import org.junit.Test;

public class FoodListActivityTest extends AppTest {

	private static FoodListActivity open(String key, String value) {
		Bundle extras = new Bundle();
		// sortId is passed as an int extra, any other key as a string.
		if (key.equals("sortId")) {
			extras.putInt(key, Integer.parseInt(value));
		} else {
			extras.putString(key, value);
		}
		return start(FoodListActivity.class, extras);
	}

	/**
	 * Reports the last ten rows as visible and then the idle state, which prompts the next page.
	 */
	private static void scrollToEnd(FoodListActivity screen, ListView list) {
		screen.onScroll(list, list.getCount() - 10, 10, list.getCount());
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void sortPagesAreAppendedAndARowOpensItsPage() throws Exception {
		for (int i = 1; i <= 25; i++) {
			server.addFood(i, 3, "苹果" + i, i == 1 ? "平安果" : "", "p" + i + ".jpg", "food/" + i + ".html");
		}
		// This food is in sort 4, so it must not appear in the sort 3 list.
		server.addFood(99, 4, "猪肉", "", "", "food/99.html");
		FoodListActivity screen = open("sortId", "3");
		ListView list = screen.findViewById(R.food.list);
		await(() -> list.getCount() == 20);
		scrollToEnd(screen, list);
		await(() -> list.getCount() == 25);
		scrollToEnd(screen, list);
		settle();
		assertEquals(25, list.getCount());
		assertNull(toast());

		list.performItemClick(null, 0, 0);
		Intent page = next(screen);
		assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("food/1.html", page.getStringExtra("pageUrl"));
		assertEquals("食物禁忌-苹果1", page.getStringExtra("titleRe"));
		assertEquals("1", page.getStringExtra("id"));
		assertEquals("2", page.getStringExtra("type"));
		assertEquals("p1.jpg", page.getStringExtra("image"));
		assertEquals("苹果1，别名：平安果，在怀孕，月子，或者哺乳期间是否可以食用呢？婴幼儿是否能吃呢？", page.getStringExtra("subtitle"));
	}

	@Test
	public void wordFindsTitleOrAliasAndEmptyPageOrNoServerAreTold() throws Exception {
		server.addFood(1, 3, "苹果", "", "", "a");
		// This food matches 苹果 only through its alias, so the keyword search finds two of the
		// three foods.
		server.addFood(2, 4, "蛇果", "红苹果", "", "b");
		server.addFood(3, 4, "梨", "", "", "c");
		ListView list = open("keyword", "苹果").findViewById(R.food.list);
		await(() -> list.getCount() == 2);
		open("sortId", "5");
		await(() -> "已经是最后一篇".equals(toast()));
		server.stop();
		open("sortId", "5");
		await(() -> "网络可能出问题，请重试.".equals(toast()));
	}
}
