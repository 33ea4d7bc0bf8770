/*
 * Drives the city picker: with no extras it lists the 31 top-level entries, and a province opens a
 * sub-screen and closes. A city is sent to the server for the stored user before the screen
 * closes, with result code 17 when reTo is set. A failed request shows the network text and keeps
 * the screen open.
 */
package com.lanrarel.qbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrarel.qbaby.activity.CityActivity;

import org.junit.Test;

public class CityActivityTest extends AppTest {

	/**
	 * Builds the row view through the adapter and clicks it, as a tap would.
	 */
	private static void tap(CityActivity screen, int position) {
		ListView list = screen.findViewById(R.city.list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static CityActivity province(String reTo) {
		Bundle extras = new Bundle();
		extras.putString("fName", "河北省");
		extras.putString("reTo", reTo);
		return start(CityActivity.class, extras);
	}

	@Test
	public void provinceOpensItsCitiesAndACityIsStored() throws Exception {
		storeUser();
		CityActivity top = start(CityActivity.class, null);
		assertEquals(31, ((ListView) top.findViewById(R.city.list)).getCount());
		tap(top, 2);
		Intent sub = next(top);
		assertEquals("河北省", sub.getStringExtra("fName"));
		assertTrue(top.isFinishing());

		CityActivity cities = province(null);
		assertEquals("河北省", ((TextView) cities.findViewById(R.id.titlebar_tv_title)).getText().toString());
		tap(cities, 0);
		// The expected id is the first entry under 河北省 in the local database, in id order.
		String shijiazhuang = db().getCities("河北省").getCities().get(0).getId() + "";
		await(() -> shijiazhuang.equals(server.cityOf("7")));
		await(cities::isFinishing);
	}

	@Test
	public void municipalityIsChosenAtTheTopAndReToSetsResult17() throws Exception {
		storeUser();
		CityActivity top = start(CityActivity.class, null);
		tap(top, 0);
		// The top row is a municipality, chosen directly, with city id 1.
		await(() -> "1".equals(server.cityOf("7")));
		CityActivity withReTo = province("main");
		tap(withReTo, 1);
		await(withReTo::isFinishing);
		assertEquals(17, shadowOf(withReTo).getResultCode());
	}

	@Test
	public void serverFailureShowsItsText() throws Exception {
		storeUser();
		server.stop();
		CityActivity cities = province(null);
		tap(cities, 0);
		await(() -> "网络可能出问题，请重试.".equals(toast()));
		assertTrue(!cities.isFinishing());
	}
}
