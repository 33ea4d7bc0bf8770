/*
 * Renders three vaccines through VaccinAdapter in a sticky-header list. It checks each row's name,
 * fee label, date, colors and necessity icon, then the highlighted and plain looks that
 * updateHeader gives a header. Rows and headers are read from the WrapperView children the list
 * builds.
 */
package com.lanrarel.qbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrarel.qbaby.activity.model.Vaccine;
import com.lanrarel.qbaby.activity.model.VaccineRecord;
import com.lanrarel.qbaby.adapter.VaccinAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

public class AdaptersTest extends AppTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * A null time leaves the vaccine without a record, which the row shows as the prompt to add a
	 * date.
	 */
	private static Vaccine vaccine(String name, int month, String age, int isFree, int isNecessary, String when) {
		Vaccine v = new Vaccine();
		v.setName(name);
		v.setSuitableMonth(month);
		v.setSuitableAge(age);
		v.setIsFree(isFree);
		v.setIsNecessary(isNecessary);
		if (when != null) {
			v.setRecord(new VaccineRecord());
			v.getRecord().setVaccineWhen(when);
		}
		return v;
	}

	private int color(int res) {
		return app.getResources().getColor(res);
	}

	/**
	 * Colors are compared after resolving the resource, because views report plain ints; the icon
	 * is checked by the resource id its drawable was created from.
	 */
	private void assertRow(View row, String type, int typeColor, String date, int dateColor, int icon) {
		TextView typeView = row.findViewById(R.id.vaccin_type);
		TextView dateView = row.findViewById(R.id.vaccin_date);
		assertEquals(type, typeView.getText().toString());
		assertEquals(color(typeColor), typeView.getCurrentTextColor());
		assertEquals(date, dateView.getText().toString());
		assertEquals(color(dateColor), dateView.getCurrentTextColor());
		assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.vaccin_necessity)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void vaccineRowsAndHeaders() {
		List<Vaccine> list = new ArrayList<Vaccine>();
		list.add(vaccine("乙肝疫苗", 0, "出生", 1, 0, null));
		list.add(vaccine("卡介苗", 0, "出生", 0, 1, "2026-01-05 10:00:00"));
		list.add(vaccine("脊灰疫苗", 2, "2月龄", 0, 2, null));
		VaccinAdapter adapter = new VaccinAdapter(app, list);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StickyListHeadersListView parent = new StickyListHeadersListView(activity);
		activity.setContentView(parent);
		parent.setAdapter(adapter);
		// Runs the pending layout so the list has created its three children.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, parent.getListChildCount());
		WrapperView[] rows = new WrapperView[3];
		for (int i = 0; i < 3; i++) {
			rows[i] = (WrapperView) parent.getListChildAt(i);
		}
		View row = rows[0].getItem();
		assertEquals("乙肝疫苗", ((TextView) row.findViewById(R.id.vaccin_name)).getText().toString());
		assertRow(row, "免费", R.color.xdcol, "添加接种日期", R.color.black_bg1, R.drawable.xdicon);
		// Feeds row 0's view back as the recycled view for position 1, so every field must be
		// rebound; only the day part of the record time is shown.
		assertRow(adapter.getView(1, row, parent), "收费", R.color.pink, "2026-01-05", R.color.black_bg, R.drawable.tjicon);
		assertRow(rows[2].getItem(), "收费", R.color.bdcol, "添加接种日期", R.color.black_bg1, R.drawable.bidaicon);

		// The first two vaccines share month 0, so only the first gets a header; the third starts
		// month 2.
		assertTrue(rows[0].hasHeader() && !rows[1].hasHeader() && rows[2].hasHeader());
		View header = rows[2].getHeader();
		TextView month = header.findViewById(R.id.vaccin_month);
		assertEquals("2月龄", month.getText().toString());
		// Highlighted means white text on a pink2 background with the vaccin_shu marker shown;
		// plain means pink2 text, a transparent background (color 0) and the marker gone.
		adapter.updateHeader(header, true);
		assertEquals(color(R.color.white_bg), month.getCurrentTextColor());
		assertEquals(color(R.color.pink2), ((ColorDrawable) header.findViewById(R.id.vaccin_head_layout).getBackground()).getColor());
		assertEquals(View.VISIBLE, header.findViewById(R.id.vaccin_shu).getVisibility());
		adapter.updateHeader(header, false);
		assertEquals(color(R.color.pink2), month.getCurrentTextColor());
		assertEquals(0, ((ColorDrawable) header.findViewById(R.id.vaccin_head_layout).getBackground()).getColor());
		assertEquals(View.GONE, header.findViewById(R.id.vaccin_shu).getVisibility());
	}
}
