/*
 * Creates and reads the app's SQLite database "qbaby.db". On first open, onCreate builds five
 * tables, fills config from CONFIGS, and fills city and foodsort from tab-separated raw resources
 * parsed by readData; the user and ad rows are written elsewhere. Each getter runs one raw query
 * on the readable database, maps the rows in id order to model objects and closes its cursor
 * before returning.
 */
package com.lanrarel.qbaby.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.model.Ad;
import com.lanrarel.qbaby.activity.model.ArticleSongsSort;
import com.lanrarel.qbaby.activity.model.Cities;
import com.lanrarel.qbaby.activity.model.City;
import com.lanrarel.qbaby.activity.model.Config;
import com.lanrarel.qbaby.activity.model.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: config, city list and food sorts shipped with the app, and the user
 * and ads that the other screens store.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Shared by every config row; its trailing slash lets the upload row append "Upload" directly.
	 */
	private static final String BASE = "http://www.upload-server.example/mumu3/";
	/**
	 * Config rows by id: 0 image base, 1 API base, 2 upload URL, 3 page base, 4 share base, 5
	 * album base.
	 */
	private static final String[] CONFIGS = { BASE, BASE, BASE + "Upload", BASE, BASE, BASE };
	private Context context;

	public DatabaseHelper(Context context) {
		super(context, "qbaby.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Config ids are set to the CONFIGS index by the loop below, so getConfigs, which orders
		// by id, returns entry i at list index i.
		db.execSQL("CREATE TABLE config (id INTEGER PRIMARY KEY, keyValue TEXT)");
		// City ids come from AUTOINCREMENT in file order, so the first line of the cities file
		// gets id 1; top-level rows carry an empty fName.
		db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, fName TEXT, isCity INTEGER, isMuni INTEGER)");
		db.execSQL("CREATE TABLE foodsort (id INTEGER PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, psd TEXT, thirdOrigin TEXT, thirdId TEXT)");
		db.execSQL("CREATE TABLE ad (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, name TEXT, picUrl TEXT, url TEXT)");
		for (int i = 0; i < CONFIGS.length; i++) {
			db.execSQL("INSERT INTO config (id, keyValue) VALUES (?, ?)", new Object[] { i, CONFIGS[i] });
		}
		// A read failure throws IllegalStateException out of onCreate; SQLiteOpenHelper runs
		// onCreate inside a transaction, so nothing is kept and the next open tries again.
		for (String[] f : readData(R.raw.cities)) {
			// The fields bind as strings in file order; the INTEGER affinity of isCity and isMuni
			// stores "1" as the integer 1.
			db.execSQL("INSERT INTO city (name, fName, isCity, isMuni) VALUES (?, ?, ?, ?)", f);
		}
		for (String[] f : readData(R.raw.food_sorts)) {
			db.execSQL("INSERT INTO foodsort (id, name) VALUES (?, ?)", f);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The tab-separated lines of a raw data file.
	 */
	private List<String[]> readData(int res) {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(res), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Limit -1 keeps trailing empty fields, so "a\tb\t" gives three fields rather than
				// two and each row keeps its column count.
				rows.add(line.split("\t", -1));
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	private Cursor query(String sql, String... args) {
		return getReadableDatabase().rawQuery(sql, args);
	}

	public boolean isLogin() {
		return getUser() != null;
	}

	public User getUser() {
		// Reads only the first row the query yields; an empty user table gives null, which isLogin
		// treats as logged out.
		Cursor c = query("SELECT id, psd, thirdOrigin, thirdId FROM user LIMIT 1");
		User user = null;
		if (c.moveToFirst()) {
			user = new User();
			user.setId(c.getInt(0));
			user.setPsd(c.getString(1));
			user.setThirdOrigin(c.getString(2));
			user.setThirdId(c.getString(3));
		}
		c.close();
		return user;
	}

	public List<Ad> getAds(int type) {
		// The type is bound as text, so 0 becomes "0"; comparing it with the INTEGER column
		// converts it back and the rows match. No matching rows give an empty list.
		Cursor c = query("SELECT name, picUrl, url FROM ad WHERE type = ? ORDER BY id", type + "");
		List<Ad> ads = new ArrayList<Ad>();
		while (c.moveToNext()) {
			Ad ad = new Ad();
			ad.setName(c.getString(0));
			ad.setPicUrl(c.getString(1));
			ad.setUrl(c.getString(2));
			ads.add(ad);
		}
		c.close();
		return ads;
	}

	public List<ArticleSongsSort> getFoodSorts() {
		Cursor c = query("SELECT id, name FROM foodsort ORDER BY id");
		List<ArticleSongsSort> sorts = new ArrayList<ArticleSongsSort>();
		while (c.moveToNext()) {
			ArticleSongsSort sort = new ArticleSongsSort();
			sort.setId(c.getInt(0));
			sort.setName(c.getString(1));
			sorts.add(sort);
		}
		c.close();
		return sorts;
	}

	/**
	 * The top of the city list: provinces, autonomous regions and municipalities.
	 */
	public Cities getCities() {
		return getCities("");
	}

	/**
	 * The entries under fName.
	 */
	public Cities getCities(String fName) {
		// Exact match on fName: "" gives the top level, a province name gives its entries, and an
		// unknown name gives an empty Cities with totalCount 0.
		Cursor c = query("SELECT id, name, isCity, isMuni FROM city WHERE fName = ? ORDER BY id", fName);
		List<City> list = new ArrayList<City>();
		while (c.moveToNext()) {
			City city = new City();
			city.setId(c.getInt(0));
			city.setName(c.getString(1));
			city.setIsCity(c.getInt(2));
			city.setIsMuni(c.getInt(3));
			list.add(city);
		}
		c.close();
		Cities cities = new Cities();
		cities.setCities(list);
		cities.setTotalCount(list.size());
		return cities;
	}

	public List<Config> getConfigs() {
		// Only keyValue is read; because onCreate seeds ids 0 to 5 without gaps,
		// getConfigs().get(2) is the upload URL.
		Cursor c = query("SELECT keyValue FROM config ORDER BY id");
		List<Config> configs = new ArrayList<Config>();
		while (c.moveToNext()) {
			Config config = new Config();
			config.setKeyValue(c.getString(0));
			configs.add(config);
		}
		c.close();
		return configs;
	}
}
