package com.lanrarel.qbaby.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base for activities with the shared title bar. Each helper does nothing when the layout lacks
 * the title bar id.
 */
public class BaseActivity extends Activity {

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		TextView titleTextView = (TextView) findViewById(R.id.titlebar_tv_title);
		if (titleTextView != null) {
			titleTextView.setText(title);
		}
	}

	@Override
	public void setTitle(int title) {
		setTitle(getResources().getString(title));
	}

	/**
	 * The left menu closes the screen.
	 */
	public void setLeftMenuBack() {
		TextView leftMenu = (TextView) findViewById(R.id.titlebar_tv_left);
		if (leftMenu != null) {
			leftMenu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * 在屏幕上方显示短提示
	 * 
	 * @param msg
	 */
	public void DisplayToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 400);
		toast.show();
	}

	/**
	 * Loads the picture at url into the view; defaultRes shows until it loads, and on failure.
	 */
	public void setImage(String url, ImageView view, int defaultRes) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cloneFrom(GlobalUtils.getDisplayImageOptions()).showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).build();
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
