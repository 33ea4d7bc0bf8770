/*
 * Base fragment giving subclasses helpers for a shared title bar, and reporting page resume and
 * pause to Umeng analytics. Each title-bar helper looks up the title, left or right TextView by id
 * inside the root view it is given, and does nothing when that layout lacks the view. Subclasses
 * therefore call these helpers after inflating their own layout. DisplayToast shows a short
 * message near the top of the screen.
 */
package com.lanrarel.qbaby.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrarel.qbaby.R;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

	/**
	 * A shared dialog slot for subclasses to assign; nothing here creates or dismisses it.
	 */
	public Dialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 设置标题
	 * 
	 * @param rootView
	 * @param title
	 */
	public void setTitle(View rootView, String title) {
		TextView titleTextView = (TextView) rootView.findViewById(R.id.titlebar_tv_title);
		if (titleTextView != null) {
			titleTextView.setText(title);
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param rootView
	 * @param title
	 */
	public void setTitle(View rootView, int title) {
		TextView titleTextView = (TextView) rootView.findViewById(R.id.titlebar_tv_title);
		if (titleTextView != null) {
			// title is a string resource id, resolved through the fragment's resources, which
			// needs the fragment to be attached.
			titleTextView.setText(getResources().getString(title));
		}
	}


	public void setLeftMenuBack(View rootView) {
		TextView leftMenu = (TextView) rootView.findViewById(R.id.titlebar_tv_left);
		if (leftMenu != null) {
			leftMenu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Finishes the whole hosting activity rather than popping a fragment.
					getActivity().finish();
				}
			});
		}
	}

	public void setLeftMenu(View rootView, String content,
			int resouceId, View.OnClickListener listener) {
		TextView leftTextView = (TextView) rootView.findViewById(R.id.titlebar_tv_left);
		if (leftTextView != null) {
			leftTextView.setText(content);
			// The drawable goes to the left of the text; passing 0 as resouceId shows no drawable.
			leftTextView.setCompoundDrawablesWithIntrinsicBounds(resouceId, 0, 0, 0);
			leftTextView.setOnClickListener(listener);
		}
	}

	public void setRightMenu(View rootView, String content,
			int resouceId, View.OnClickListener listener) {
		TextView rightTextView = (TextView) rootView.findViewById(R.id.titlebar_tv_right);
		if (rightTextView != null) {
			rightTextView.setText(content);
			rightTextView.setOnClickListener(listener);
			// As in setLeftMenu, but the drawable sits to the right of the text.
			rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resouceId, 0);
		}
	}

	public void setRightMenu(View rootView, int resouceId,
			View.OnClickListener listener) {
		TextView rightTextView = (TextView) rootView.findViewById(R.id.titlebar_tv_right);
		if (rightTextView != null) {
			// Here resouceId is a string resource used as the label, not a drawable.
			rightTextView.setText(resouceId);
			rightTextView.setOnClickListener(listener);
		}
	}

	public void removeLeftMenu(View rootView) {
		TextView leftTextView = (TextView) rootView.findViewById(R.id.titlebar_tv_left);
		if (leftTextView != null) {
			// INVISIBLE keeps the view's space, so the title stays where it was; removeBothMenu
			// uses GONE, which lets the layout reclaim that space.
			leftTextView.setVisibility(View.INVISIBLE);
		}
	}

	public void removeRightMenu(View rootView) {
		TextView rightTextView = (TextView) rootView.findViewById(R.id.titlebar_tv_right);
		if (rightTextView != null) {
			rightTextView.setVisibility(View.INVISIBLE);
		}
	}

	public void removeBothMenu(View rootView) {
		TextView leftTextView = (TextView) rootView.findViewById(R.id.titlebar_tv_left);
		if (leftTextView != null) {
			leftTextView.setVisibility(View.GONE);
		}

		TextView rightTextView = (TextView) rootView.findViewById(R.id.titlebar_tv_right);
		if (rightTextView != null) {
			rightTextView.setVisibility(View.GONE);
		}

	}
	
	/**
	 * 在屏幕上方显示短提示
	 * 
	 * @param msg
	 */
	public void  DisplayToast(String msg){
		Toast  toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		// Shown at the top with a 400-pixel downward offset instead of the default bottom
		// position.
		toast.setGravity(Gravity.TOP, 0, 400);
		toast.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so Umeng can measure how long the hosting activity
		// stays in view.
		MobclickAgent.onResume(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

}
