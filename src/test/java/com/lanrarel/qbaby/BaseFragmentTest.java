/*
 * Exercises BaseFragment's title-bar helpers on a titlebar layout inflated apart from the
 * fragment. It covers titles from text and from resources, left and right menus with their click
 * listeners, the two kinds of removal, the toast, and the back menu that finishes the host.
 */
package com.lanrarel.qbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrarel.qbaby.base.BaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaseFragmentTest extends AppTest {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void titleBarHelpersAndToast() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		BaseFragment fragment = new BaseFragment();
		// Added without a container and executed at once, so the fragment is attached to its host
		// before the toast and back helpers need it.
		host.getSupportFragmentManager().beginTransaction().add(fragment, "page").commit();
		host.getSupportFragmentManager().executePendingTransactions();
		View root = LayoutInflater.from(host).inflate(R.layout.titlebar, null);
		final int[] clicks = new int[1];
		// A one-element array, since the lambda may only capture effectively final locals.
		View.OnClickListener count = v -> clicks[0]++;

		fragment.setTitle(root, "宝宝");
		assertEquals("宝宝", text(root, R.id.titlebar_tv_title));
		fragment.setTitle(root, R.string.caneat);
		assertEquals("能不能吃", text(root, R.id.titlebar_tv_title));
		fragment.setLeftMenu(root, "菜单", 0, count);
		fragment.setRightMenu(root, "分享", 0, count);
		root.findViewById(R.id.titlebar_tv_left).performClick();
		root.findViewById(R.id.titlebar_tv_right).performClick();
		assertEquals(2, clicks[0]);
		assertEquals("菜单", text(root, R.id.titlebar_tv_left));
		fragment.setRightMenu(root, R.string.flist, count);
		assertEquals("选择城市", text(root, R.id.titlebar_tv_right));

		// Removing one side hides it as INVISIBLE, which keeps its space; removeBothMenu uses
		// GONE.
		fragment.removeLeftMenu(root);
		fragment.removeRightMenu(root);
		assertEquals(View.INVISIBLE, root.findViewById(R.id.titlebar_tv_left).getVisibility());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.titlebar_tv_right).getVisibility());
		fragment.removeBothMenu(root);
		assertEquals(View.GONE, root.findViewById(R.id.titlebar_tv_left).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.titlebar_tv_right).getVisibility());

		fragment.DisplayToast("已保存");
		assertEquals("已保存", toast());
		// The back menu's listener finishes the host activity.
		fragment.setLeftMenuBack(root);
		root.findViewById(R.id.titlebar_tv_left).performClick();
		assertTrue(host.isFinishing());
	}
}
