/*
 * Opens the journal editor with photos and deletes them from the grid through the server. It
 * checks that a failed delete keeps the photo, that back broadcasts and closes, and that a missing
 * journal is reported and the screen closes.
 */
package com.lanrarel.qbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.lanrarel.qbaby.activity.EditJourActivity;
import com.lanrarel.qbaby.activity.model.Jour;
import com.lanrarel.qbaby.activity.model.Photo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class EditJourActivityTest extends AppTest {

	/**
	 * Photo URLs are relative; the grid prefixes the configured image base, as the tag check below
	 * shows.
	 */
	private static EditJourActivity open(int... photoIds) {
		List<Photo> photos = new ArrayList<Photo>();
		for (int id : photoIds) {
			Photo photo = new Photo();
			photo.setId(id);
			photo.setmUrl("photo/" + id + ".jpg");
			photos.add(photo);
		}
		Jour jour = new Jour();
		jour.setPhoto(photos);
		Bundle extras = new Bundle();
		extras.putSerializable("jour", jour);
		return start(EditJourActivity.class, extras);
	}

	private static void delete(GridView grid, int position) {
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.jour_grid_delect).performClick();
	}

	@Test
	public void deletedPhotosLeaveServerAndGridAndAFailureLeavesThem() throws Exception {
		storeUser();
		server.addPhoto(1, "photo/1.jpg");
		server.addPhoto(2, "photo/2.jpg");
		GridView grid = open(1, 2, 5).findViewById(R.id.jour_grid);
		// The server does not know photo 5, so its delete fails and the grid keeps all three;
		// settle is used because a failure changes nothing to wait for.
		delete(grid, 2);
		settle();
		assertEquals(3, grid.getAdapter().getCount());
		// Both taps come before either reply, so positions 0 and 1 still mean photos 1 and 2.
		delete(grid, 0);
		delete(grid, 1);
		await(() -> grid.getAdapter().getCount() == 1);
		assertFalse(server.hasPhoto(2));
		assertEquals("http://www.upload-server.example/mumu3/photo/5.jpg",
				grid.getAdapter().getView(0, null, grid).findViewById(R.id.jour_grid_image).getTag());
	}

	@Test
	public void backBroadcastsAndCloses() {
		EditJourActivity screen = open();
		screen.findViewById(R.id.titlebar_tv_left).performClick();
		assertTrue(screen.isFinishing());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("uploadaction", sent.get(0).getAction());
		assertEquals("0", sent.get(0).getStringExtra("isup"));
	}

	@Test
	public void missingJourIsToldAndCloses() {
		EditJourActivity screen = start(EditJourActivity.class, null);
		assertEquals("记录获取出错，请重试！", toast());
		assertTrue(screen.isFinishing());
	}
}
