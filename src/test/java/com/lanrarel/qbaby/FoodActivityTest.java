/*
 * Checks the food home screen: each of the twelve slots opens FoodListActivity for sort id i+1
 * with that sort's stored name. The search button opens the list with the keyword, or only shows a
 * toast when the keyword is empty.
 */
package com.lanrarel.qbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.lanrarel.qbaby.activity.FoodActivity;
import com.lanrarel.qbaby.activity.FoodListActivity;

import org.junit.Test;

public class FoodActivityTest extends AppTest {

	/**
	 * Slot order matters: the slot at index i must map to the foodsort row at list index i.
	 */
	private static final int[] SLOTS = { R.food.food1, R.food.food2, R.food.food3, R.food.food4, R.food.food5, R.food.food6,
			R.food.food7, R.food.food8, R.food.food9, R.food.food10, R.food.food11, R.food.food12 };

	@Test
	public void eachSlotOpensItsSort() {
		FoodActivity food = start(FoodActivity.class, null);
		for (int i = 0; i < 12; i++) {
			food.findViewById(SLOTS[i]).performClick();
			Intent list = next(food);
			assertEquals(FoodListActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(i + 1, list.getIntExtra("sortId", 0));
			assertEquals(db().getFoodSorts().get(i).getName(), list.getStringExtra("sortName"));
		}
	}

	@Test
	public void keywordOpensTheListAndEmptyKeywordAsks() {
		FoodActivity food = start(FoodActivity.class, null);
		food.findViewById(R.search.btn).performClick();
		assertEquals("请输入搜索关键字！", toast());
		// An empty keyword starts no activity.
		assertNull(next(food));
		((EditText) food.findViewById(R.search.key_word)).setText("苹果");
		food.findViewById(R.search.btn).performClick();
		assertEquals("苹果", next(food).getStringExtra("keyword"));
	}
}
