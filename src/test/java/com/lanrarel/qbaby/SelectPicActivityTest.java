package com.lanrarel.qbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrarel.qbaby.activity.ImagesViewPagerActivity;
import com.lanrarel.qbaby.activity.JourAddActivity;
import com.lanrarel.qbaby.activity.cache.ListDataCache;
import com.lanrarel.qbaby.activity.model.Baby;
import com.lanrarel.qbaby.activity.model.Relation;
import com.lanrarel.qbaby.activity.utils.ImageBean;
import com.lanrarel.qbaby.activity.utils.ParameterConfig;
import com.lanrarel.qbaby.stickyheadergridview.SelectPicActivity;
import com.lanrarel.qbaby.stickyheadergridview.StickyGridAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class SelectPicActivityTest extends AppTest {

	/** The device's gallery: three pictures, two taken on 2025-12-01 and one on 2025-12-10. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String name : new String[] { "a1", "b1", "a2" }) {
				cursor.addRow(new Object[] { new File(getContext().getCacheDir(), name + ".png").getPath() });
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void userWithBabyAndPictures() throws Exception {
		storeUser();
		for (String name : new String[] { "a1", "b1", "a2" }) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
			file.setLastModified(name.startsWith("a") ? 1764590400000L : 1765368000000L);
		}
		Baby baby = new Baby();
		baby.setId(3);
		ParameterConfig.relation = new Relation();
		ParameterConfig.relation.setBaby(baby);
		ParameterConfig.relation.setIsCreater(1);
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	private SelectPicActivity screen;
	private StickyGridAdapter adapter;
	private GridView grid;

	private void open(int dao) throws Exception {
		Bundle extras = new Bundle();
		extras.putInt("TotalNum", 2);
		extras.putInt("dao", dao);
		screen = start(SelectPicActivity.class, extras);
		await(() -> ReflectionHelpers.getField(screen, "adpter") != null);
		adapter = ReflectionHelpers.getField(screen, "adpter");
		grid = screen.findViewById(R.id.asset_grid);
	}

	private void tap(int position) {
		adapter.getView(position, null, grid).performClick();
	}

	private String count() {
		return ((TextView) screen.findViewById(R.id.id_sel_count)).getText().toString();
	}

	@Test
	public void picturesAreGroupedByDayAndPicked() throws Exception {
		open(2);
		assertEquals("2025-12-10", SelectPicActivity.mGirdList.get(0).getTime());
		assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
		assertTrue(adapter.getHeaderId(0) != adapter.getHeaderId(1));
		View header = adapter.getHeaderView(1, null, grid);
		assertEquals("2025-12-01", ((TextView) header.findViewById(R.id.grid_header_time)).getText().toString());

		screen.findViewById(R.id.id_look).performClick();
		assertEquals("请先选择图片", toast());
		tap(0);
		assertEquals("完成(1/2)", count());
		assertEquals(View.VISIBLE, adapter.getView(0, null, grid).findViewById(R.id.grid_item_check).getVisibility());
		tap(0);
		assertEquals("完成(0/2)", count());
		header.findViewById(R.id.grid_header_all).performClick();
		assertEquals("完成(2/2)", count());
		tap(0);
		assertEquals("图片已经超过2张", toast());

		screen.findViewById(R.id.id_look).performClick();
		Intent look = next(screen);
		assertEquals(ImagesViewPagerActivity.class.getName(), look.getComponent().getClassName());
		assertEquals(2, look.getIntExtra("dao", 0));
		Intent data = new Intent();
		shadowOf(screen).receiveResult(look, Activity.RESULT_OK, data);
		assertEquals(SelectPicActivity.SELECT_PIC_BY_PICK, shadowOf(screen).getResultCode());
		assertEquals(data, shadowOf(screen).getResultIntent());
	}

	@Test
	public void doneHandsOnTheFilesAndEarliestDay() throws Exception {
		open(2);
		tap(0);
		tap(1);
		screen.findViewById(R.id.id_sel_count).performClick();
		Intent add = next(screen);
		assertEquals(JourAddActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("2025-12-01", add.getStringExtra("time"));
		assertEquals(2, ((List<ImageBean>) add.getSerializableExtra("files")).size());

		open(3);
		tap(2);
		screen.findViewById(R.id.id_sel_count).performClick();
		assertEquals(SelectPicActivity.SELECT_PIC_BY_PICK, shadowOf(screen).getResultCode());
		List<ImageBean> files = (List<ImageBean>) shadowOf(screen).getResultIntent().getSerializableExtra("files");
		assertEquals(SelectPicActivity.mGirdList.get(2).getPath(), files.get(0).getPath());

		open(3);
		screen.findViewById(R.id.id_cancel).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void rangeShowsOnlyForACreatorAndSetsTheVisibility() throws Exception {
		open(2);
		assertEquals(View.GONE, screen.findViewById(R.id.id_range).getVisibility());
		ParameterConfig.relation.setIsCreater(0);
		open(1);
		assertEquals(View.GONE, screen.findViewById(R.id.id_range).getVisibility());
		ParameterConfig.relation.setIsCreater(1);
		open(1);
		TextView range = screen.findViewById(R.id.id_range);
		assertEquals(View.VISIBLE, range.getVisibility());
		int[] choices = { R.id.chose1, R.id.chose2, R.id.chose3 };
		String[] texts = { "所有人可见", "仅自己可见", "宝爸宝妈可见" };
		for (int i = 0; i < 3; i++) {
			range.performClick();
			ShadowDialog.getLatestDialog().getWindow().findViewById(choices[i]).performClick();
			assertEquals(texts[i], range.getText().toString());
		}
	}

	@Test
	public void uploadSendsEachPictureInTurn() throws Exception {
		open(1);
		screen.findViewById(R.id.id_range).performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.chose3).performClick();
		tap(0);
		tap(1);
		screen.findViewById(R.id.id_sel_count).performClick();
		await(() -> "发布成功".equals(toast()));
		List<Map<String, String>> uploads = server.uploads();
		assertEquals(2, uploads.size());
		Map<String, String> first = uploads.get(0);
		assertEquals("3", first.get("BId"));
		assertEquals("7", first.get("UserId"));
		assertEquals("pw", first.get("UserPsd"));
		assertEquals("5", first.get("usefor"));
		assertEquals("-2", first.get("visibleRange"));
		assertEquals("2025-12-10", first.get("when"));
		assertEquals("2025-12-01", uploads.get(1).get("when"));
		assertTrue(first.get("pic").endsWith("b1.JPEG"));
		assertEquals(2, ((List<?>) ListDataCache.getInstance().getData("isupdata", null)).size());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		String[] steps = { "1/0", "1/1", "2/null" };
		for (int i = 0; i < 3; i++) {
			assertEquals(steps[i], sent.get(i + 1).getStringExtra("isup") + "/" + sent.get(i + 1).getStringExtra("index"));
		}

		server.stop();
		open(1);
		tap(0);
		screen.findViewById(R.id.id_sel_count).performClick();
		await(() -> "网络可能出问题，请重试.".equals(toast()));
	}
}
