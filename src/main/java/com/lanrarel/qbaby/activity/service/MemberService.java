/*
 * Sends the app's API calls and returns their results. Each send method builds an ordered map of
 * form fields. post() turns the call name into a URL and runs the request on a new thread, send()
 * does the HTTP POST, and deliver() moves the reply to the main thread. There, deliver stores the
 * parsed food page or album and then calls the listener with the request tag. pagedFood and
 * photoalbum are replaced on every successful reply, so they should be read after onAPIDataSuccess
 * reports the matching tag.
 */
package com.lanrarel.qbaby.activity.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanrarel.qbaby.activity.listener.QActivityListener;
import com.lanrarel.qbaby.activity.model.AddCollect;
import com.lanrarel.qbaby.activity.model.Food;
import com.lanrarel.qbaby.activity.model.Page;
import com.lanrarel.qbaby.activity.model.PagedFood;
import com.lanrarel.qbaby.activity.model.Photoalbum;
import com.lanrarel.qbaby.activity.model.SearchFoodFactor;
import com.lanrarel.qbaby.activity.utils.JsonUtil;
import com.lanrarel.qbaby.db.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the app's calls to the server (form POST to the API base + call name) off the main
 * thread, and reports each reply to the listener on the main thread.
 */
public class MemberService {
	/**
	 * Reported when no reply text arrives or when the reply is not valid JSON.
	 */
	private static final String NET_ERROR = "网络可能出问题，请重试.";
	private static final String BOUNDARY = "----QBabyFormBoundary";
	private Context context;
	private QActivityListener listener;
	/**
	 * Bound to the main looper, so the listener calls and field writes in deliver run on the UI
	 * thread, whatever thread built this service.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private PagedFood pagedFood;
	private Photoalbum photoalbum;

	public MemberService(Context context, QActivityListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public PagedFood getPagedFood() {
		return pagedFood;
	}

	public Photoalbum getPhotoalbum() {
		return photoalbum;
	}

	public void sendModifyUCity(int cityId) {
		// userParams puts UserId and UserPsd first, so they go out ahead of the call's own fields.
		Map<String, String> params = userParams();
		params.put("CityId", cityId + "");
		post("ModifyUCity", "ModifyUCity", params);
	}

	public void sendGetFoodsList(SearchFoodFactor factor) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// A sort id wins over a word: when both are set only SortId is sent, and when neither is
		// set only the page fields go out.
		if (factor.getSortId() != null) {
			params.put("SortId", factor.getSortId());
		} else if (factor.getWord() != null) {
			params.put("Word", factor.getWord());
		}
		params.put("PageNum", factor.getPage().getPageNum() + "");
		params.put("PageSize", factor.getPage().getPageSize() + "");
		// The tag differs from the call name; deliver matches QGetFoodsTag to parse the food page.
		post("GetFoodsList", "QGetFoodsTag", params);
	}

	public void sendPhotoalbum(String id) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("Id", id);
		post("GetPhotoalbum", "GetPhotoalbum", params);
	}

	public void sendAddCollect(AddCollect addCollect) {
		Map<String, String> params = userParams();
		params.put("ContentId", addCollect.getContentId());
		params.put("SortId", addCollect.getSortId());
		post("AddCollect", "AddCollect", params);
	}

	public void sendDelePicRequest(int photoId) {
		Map<String, String> params = userParams();
		params.put("PicId", photoId + "");
		post("DelePic", "DelePic", params);
	}

	/**
	 * Uploads one file as multipart/form-data. The reply's msg always goes to onAPIDataFailure;
	 * "成功" there means the upload went through.
	 */
	public void sendImagesUpload(final String path, final String fileKey, final String url,
			Map<String, String> params, Context context) {
		// A copy: the caller changes its map for the next upload while this one runs.
		final Map<String, String> fields = new LinkedHashMap<String, String>(params);
		// Each upload gets its own thread, and the whole multipart body is built in memory before
		// sending, so the file's size bounds memory use.
		new Thread() {
			@Override
			public void run() {
				String reply = null;
				try {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					StringBuilder sb = new StringBuilder();
					for (Map.Entry<String, String> e : fields.entrySet()) {
						if (e.getValue() == null) continue;
						sb.append("--").append(BOUNDARY).append("\r\n");
						sb.append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"\r\n\r\n");
						sb.append(e.getValue()).append("\r\n");
					}
					File file = new File(path);
					sb.append("--").append(BOUNDARY).append("\r\n");
					sb.append("Content-Disposition: form-data; name=\"").append(fileKey)
							.append("\"; filename=\"").append(file.getName()).append("\"\r\n");
					sb.append("Content-Type: application/octet-stream\r\n\r\n");
					body.write(sb.toString().getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					copy(in, body);
					body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
					// url is used as given here; it is not joined to the API base as it is in
					// post.
					reply = send(url, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// This still runs after an IOException, with reply null, so a failed upload is
				// reported as a network failure.
				deliver(reply, "ImagesUpload", true);
			}
		}.start();
	}

	/**
	 * Each field is read through a separate JsonUtil call, and each call queries the database
	 * again.
	 */
	private Map<String, String> userParams() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("UserId", JsonUtil.getUserId() + "");
		params.put("UserPsd", JsonUtil.getUserPsd());
		return params;
	}

	/**
	 * Form POST of a call to the API base, then the reply to the listener.
	 */
	private void post(String name, final String tag, final Map<String, String> params) {
		// The second config row's value is the API base, and the call name is appended as is. This
		// database read runs on the caller's thread, before the worker thread starts.
		final String url = new DatabaseHelper(context).getConfigs().get(1).getKeyValue() + name;
		new Thread() {
			@Override
			public void run() {
				String reply = null;
				try {
					StringBuilder sb = new StringBuilder();
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (e.getValue() == null) continue;
						// Pairs are joined with & in map order, and keys and values are
						// URL-encoded as UTF-8; for example page 1 of 20 gives
						// PageNum=1&PageSize=20.
						if (sb.length() > 0) sb.append('&');
						sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					reply = send(url, "application/x-www-form-urlencoded; charset=UTF-8",
							sb.toString().getBytes("UTF-8"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				deliver(reply, tag, false);
			}
		}.start();
	}

	/**
	 * POSTs the body; the reply text, or null when the status is not 200.
	 */
	private static String send(String url, String type, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// Connecting waits up to 15 seconds and reading up to 30. A timeout throws an IOException,
		// which both callers turn into a null reply.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestProperty("Content-Type", type);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		if (conn.getResponseCode() != 200) {
			return null;
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		copy(conn.getInputStream(), reply);
		return reply.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 4096-byte blocks until the end of the stream, then closes only the input; the
		// output stays open for the caller.
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
	}

	/**
	 * On the main thread: reads {"code","msg","data"}, keeps the data of the call and tells the
	 * listener.
	 */
	private void deliver(final String reply, final String tag, final boolean upload) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (reply == null) {
						listener.onAPIDataFailure(NET_ERROR, tag);
						return;
					}
					JSONObject json = new JSONObject(reply);
					String msg = json.optString("msg");
					// Uploads stop here whatever the code, so their msg always reaches
					// onAPIDataFailure. Other calls fail unless code is 0, and a missing code
					// counts as -1.
					if (upload || json.optInt("code", -1) != 0) {
						listener.onAPIDataFailure(msg, tag);
						return;
					}
					// Only these two tags store data; any other call with code 0 just reports
					// success.
					if (tag.equals("QGetFoodsTag")) {
						// A missing data, list or page object throws JSONException, which is
						// reported as a network failure and leaves the previous pagedFood in
						// place.
						pagedFood = parseFoods(json.getJSONObject("data"));
					} else if (tag.equals("GetPhotoalbum")) {
						JSONObject data = json.getJSONObject("data");
						photoalbum = new Photoalbum();
						photoalbum.setTitle(data.optString("title"));
						photoalbum.setUrl(data.optString("url"));
					}
				} catch (JSONException e) {
					listener.onAPIDataFailure(NET_ERROR, tag);
					return;
				}
				listener.onAPIDataSuccess(tag);
			}
		});
	}

	private static PagedFood parseFoods(JSONObject data) throws JSONException {
		List<Food> list = new ArrayList<Food>();
		JSONArray array = data.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			Food food = new Food();
			food.setId(o.optInt("id"));
			food.setTitle(o.optString("title"));
			food.setAlias(o.optString("alias"));
			food.setPicUrl(o.optString("picUrl"));
			food.setDetailUrl(o.optString("detailUrl"));
			list.add(food);
		}
		JSONObject p = data.getJSONObject("page");
		Page page = new Page();
		page.setPageNum(p.optInt("pageNum"));
		page.setPageSize(p.optInt("pageSize"));
		page.setTotalCount(p.optInt("totalCount"));
		page.setTotalPageCount(p.optInt("totalPageCount"));
		PagedFood pagedFood = new PagedFood();
		pagedFood.setList(list);
		pagedFood.setPage(page);
		return pagedFood;
	}
}
