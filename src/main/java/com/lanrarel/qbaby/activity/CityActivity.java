/*
 * Shows a list of places read from the local database and sends the user's choice to the server
 * through MemberService. A non-empty fName extra limits the list to the entries under that name;
 * without it the top-level list is shown. In the top list, tapping an entry that is neither a city
 * nor a muni opens another CityActivity one level down and closes this one. Tapping a muni entry,
 * or any entry in a sub-level, sends a city change. When that request succeeds, onAPIDataSuccess
 * closes the screen, and ismain, set at tap time, decides whether result code 17 is returned.
 */
package com.lanrarel.qbaby.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.listener.QActivityListener;
import com.lanrarel.qbaby.activity.model.Cities;
import com.lanrarel.qbaby.activity.model.City;
import com.lanrarel.qbaby.activity.service.MemberService;
import com.lanrarel.qbaby.activity.utils.GlobalUtils;
import com.lanrarel.qbaby.base.BaseActivity;
import com.lanrarel.qbaby.db.DatabaseHelper;

import java.util.List;

/**
 * This is APP activity Class for City.
 * 
 */
public class CityActivity extends BaseActivity implements QActivityListener {
	private PageAdapter adapter;
	private ListView listView;
	private Cities cities;
	private String fName;
	private DatabaseHelper db;
	private MemberService memberService;
	/**
	 * Set on each tap that sends a city change and read by onAPIDataSuccess to decide whether
	 * result 17 is returned.
	 */
	private Boolean ismain = false;
	/**
	 * Taken from the extras and passed down to each deeper level; a non-empty value makes a
	 * successful change return result 17.
	 */
	private String reTo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		memberService = new MemberService(this, this);
		QBabyApplication.getInstance().addActivity(this);
		if (bundle != null) {
			fName = bundle.getString("fName");
			reTo = bundle.getString("reTo");
		}
		db = new DatabaseHelper(this);
		// A non-empty fName loads the entries listed under that name; otherwise the top-level list
		// is loaded.
		if (fName != null && !fName.equals(""))
			cities = db.getCities(fName);
		else
			cities = db.getCities();
		if (fName != null && !fName.equals("")) {
			this.setTitle(fName);
		} else {
			this.setTitle(R.string.flist);
		}
		this.setLeftMenuBack();
		listView = (ListView) findViewById(R.city.list);
		// With no entries, no adapter or click listener is attached, so the list stays empty.
		if (cities.getTotalCount() > 0) {
			adapter = new PageAdapter(this, R.layout.city_item,
					R.city.name, cities.getCities());
			// Inside a sub-level every tap sends the change for the tapped entry; the two branches
			// differ only in the flag value they set.
			if (fName != null && !fName.equals("")) {
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(android.widget.AdapterView<?> arg0,
							android.view.View arg1, int arg2, long arg3) {
						City city = (City) listView.getItemAtPosition(arg2);
						if (reTo != null && !reTo.equals("")) {
							memberService.sendModifyUCity(city.getId());
							ismain =true;
						}else {
							ismain =false;
							memberService.sendModifyUCity(city.getId());
						}
					}
				});
			} else {
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(android.widget.AdapterView<?> arg0,
							android.view.View arg1, int arg2, long arg3) {
						City city = (City) listView.getItemAtPosition(arg2);
						// Entries that are neither city nor muni open this activity again one
						// level down, and this instance finishes so Back skips it. Example:
						// tapping such an entry named X starts a CityActivity with fName X, which
						// then loads db.getCities(X).
						if (city.getIsCity() == 0 && city.getIsMuni() == 0) {
							Intent intent = new Intent(CityActivity.this,
									CityActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("fName", city.getName());
							// reTo is handed on so the deeper level ends with the same result.
							bundle.putSerializable("reTo",reTo);
							intent.putExtras(bundle);

							startActivity(intent);
							finish();
						}
						// Muni entries are chosen straight from the top list, the same way as
						// entries in a sub-level.
						if (city.getIsMuni()==1) {
							
							if (reTo != null && !reTo.equals("")) {
								memberService.sendModifyUCity(city.getId());
								ismain =true;
							}else {
								ismain =false;
								memberService.sendModifyUCity(city.getId());
							}
							
						}
					}
				});
			}
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Adapter for City.
	 * 
	 */
	class PageAdapter extends ArrayAdapter<City> {

		public PageAdapter(Context context, int resource,
				int textViewResourceId, List<City> objects) {
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			City entry = getItem(position);
			View row = null;
			LayoutInflater inflater = getLayoutInflater();
			// City and muni rows use city_item, and all other rows use city_item_n; in the top
			// list those other rows are the ones that open a deeper level. A new row is inflated
			// on every call.
			if (entry.getIsCity() == 1) {
				row = inflater.inflate(R.layout.city_item, null);
			} else if (entry.getIsMuni() == 1) {
				row = inflater.inflate(R.layout.city_item, null);
			} else {
				row = inflater.inflate(R.layout.city_item_n, null);
			}
			TextView name = (TextView) row.findViewById(R.city.name);
			name.setText(entry.getName());
			return row;
		}
	}

	/**
	 * Closes the screen once the change is accepted; when the tap set ismain, result code 17 is
	 * set first with an intent naming MainFramentActvity.
	 */
	public void onAPIDataSuccess(String requestTag) {
		if (ismain) {
			Intent intent = new Intent(this, MainFramentActvity.class);	
			setResult(17, intent);
			finish();
		}else {
			 finish();
		}
	}

	/**
	 * On failure the screen stays open, so another entry can be tapped.
	 */
	public void onAPIDataFailure(String reason, String requestTag) {
		  DisplayToast(GlobalUtils.getString(reason));
	}
}
