/*
 * Shows twelve food categories as image buttons plus a keyword search, and both lead to
 * FoodListActivity. The first twelve categories from the local database are bound in order to the
 * twelve image views, and a tap passes that category's name and id. The search button passes the
 * typed keyword instead, and an empty keyword only shows a toast.
 */
package com.lanrarel.qbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.model.ArticleSongsSort;
import com.lanrarel.qbaby.base.BaseActivity;
import com.lanrarel.qbaby.db.DatabaseHelper;

import java.util.List;

/**
 * This is APP activity Class for Food.
 * 
 */
public class FoodActivity extends BaseActivity {

	/**
	 * Filled by findView in order from food1 to food12, so index i pairs with category i from the
	 * database.
	 */
	private ImageView[] ivList = new ImageView[12];
	/**
	 * Built during field initialisation, when the activity object is created and before onCreate
	 * runs.
	 */
	private DatabaseHelper db = new DatabaseHelper(this);
	private List<ArticleSongsSort> sortList;
	private EditText keyword;
	private Button searchBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_food);
		QBabyApplication.getInstance().addActivity(this);
		this.setTitle(R.string.caneat);
		this.setLeftMenuBack();
		findView();
	}

	/**
	 * Find the View by their id.
	 */
	private void findView() {
		this.ivList[0] = (ImageView) this.findViewById(R.food.food1);
		this.ivList[1] = (ImageView) this.findViewById(R.food.food2);
		this.ivList[2] = (ImageView) this.findViewById(R.food.food3);
		this.ivList[3] = (ImageView) this.findViewById(R.food.food4);

		this.ivList[4] = (ImageView) this.findViewById(R.food.food5);
		this.ivList[5] = (ImageView) this.findViewById(R.food.food6);
		this.ivList[6] = (ImageView) this.findViewById(R.food.food7);
		this.ivList[7] = (ImageView) this.findViewById(R.food.food8);

		this.ivList[8] = (ImageView) this.findViewById(R.food.food9);
		this.ivList[9] = (ImageView) this.findViewById(R.food.food10);
		this.ivList[10] = (ImageView) this.findViewById(R.food.food11);
		this.ivList[11] = (ImageView) this.findViewById(R.food.food12);

		this.sortList = this.db.getFoodSorts();
		// Listeners are attached only when at least twelve categories exist; with eleven or fewer,
		// none of the images responds. Categories after the twelfth are not shown.
		if (this.sortList != null && this.sortList.size() > 11) {
			for (int i = 0; i < 12; i++) {
				int id = this.sortList.get(i).getId();
				String name = this.sortList.get(i).getName();
				ItemOnClickListener iocl = new ItemOnClickListener(name, id);
				this.ivList[i].setOnClickListener(iocl);
			}
		}
		keyword = (EditText) this.findViewById(R.search.key_word);
		searchBtn = (Button) this.findViewById(R.search.btn);
		searchBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				String word = keyword.getText().toString();
				if (word == null || word.equals("")) {
					DisplayToast("请输入搜索关键字！");
				} else {
					Intent intent = new Intent(FoodActivity.this,
							FoodListActivity.class);
					Bundle bundle = new Bundle();
					// FoodListActivity reads keyword first, so this request searches by word; its
					// missing sortId reads as 0 there.
					bundle.putString("keyword", word);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * click listener for the image view
	 * 
	 */
	private class ItemOnClickListener implements View.OnClickListener {
		String itemName = "";
		int sortId = 0;

		public ItemOnClickListener(String itemName, int sortId) {
			this.itemName = itemName;
			this.sortId = sortId;
		}

		public void onClick(View v) {
			Intent intent = new Intent(FoodActivity.this,
					FoodListActivity.class);
			Bundle bundle = new Bundle();
			// sortName is sent along with the id, but the list screen reads only sortId.
			bundle.putString("sortName", itemName);
			bundle.putInt("sortId", sortId);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
