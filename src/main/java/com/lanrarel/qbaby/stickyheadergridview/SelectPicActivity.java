/*
 * Lets the user pick photos from the device gallery in a grid grouped by day, then either hands
 * the chosen paths back to a journal screen or uploads them one by one. onCreate reads the mode
 * ("dao"), origin ("fromAct"), selection cap and date from the Intent, then scans MediaStore
 * through ImageScanner. The scan callback builds GridItems, sorts them, gives each date a section
 * number and binds a StickyGridAdapter. The current selection lives in the static
 * StickyGridAdapter.mSelectedImage, which the item callbacks, the preview button and the finish
 * button all read. In upload mode, uploadFile sends the first image, and each later image is sent
 * from onAPIDataFailure when the previous upload reports "成功".
 */
package com.lanrarel.qbaby.stickyheadergridview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrarel.qbaby.R;
import com.lanrarel.qbaby.activity.ImagesViewPagerActivity;
import com.lanrarel.qbaby.activity.JourActivity;
import com.lanrarel.qbaby.activity.JourAddActivity;
import com.lanrarel.qbaby.activity.JourUpdateActivity;
import com.lanrarel.qbaby.activity.QBabyApplication;
import com.lanrarel.qbaby.activity.cache.ListDataCache;
import com.lanrarel.qbaby.activity.listener.QActivityListener;
import com.lanrarel.qbaby.activity.listener.QOnMyItemClickListener;
import com.lanrarel.qbaby.activity.model.Baby;
import com.lanrarel.qbaby.activity.model.ImageFloder;
import com.lanrarel.qbaby.activity.model.Jour;
import com.lanrarel.qbaby.activity.model.UpImage;
import com.lanrarel.qbaby.activity.model.User;
import com.lanrarel.qbaby.activity.service.MemberService;
import com.lanrarel.qbaby.activity.utils.DateUtil;
import com.lanrarel.qbaby.activity.utils.FileUtil;
import com.lanrarel.qbaby.activity.utils.GlobalUtils;
import com.lanrarel.qbaby.activity.utils.ImageBean;
import com.lanrarel.qbaby.activity.utils.JsonUtil;
import com.lanrarel.qbaby.activity.utils.ParameterConfig;
import com.lanrarel.qbaby.activity.utils.ScreenUtils;
import com.lanrarel.qbaby.db.DatabaseHelper;
import com.mark.imageloader.ListImageDirPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/*
 * @describe 选择相册页面
 */
public class SelectPicActivity extends Activity implements QActivityListener {

	private ProgressDialog mProgressDialog;

	private View ly_top;

	//完成按钮
	private TextView succTv;

	/**
	 * Mode passed in as "dao" (default 1). Value 1 uploads the selection from here; any other
	 * value returns file paths to a journal screen.
	 */
	private int dao;

	private User user;
	private Jour jour;

	private DatabaseHelper db;

	private MemberService memberService;
	private List<UpImage> upimage;
	int totalCount = 0;

	/**
	 * Static, so it outlives this instance; the scan callback fills it and onDestroy sets it back
	 * to null.
	 */
	public static List<GridItem> mGirdList;
	private int mPicsSize;
	private File mImgDir;
	private GridView mGridView;
	private List<GridItem> list;
	private StickyGridAdapter adpter;
	/**
	 * Points at the same list as mGirdList; the finish button searches it to find the date of each
	 * selected path.
	 */
	private List<GridItem> upGirdList;
	private int mScreenHeight;
	private HashSet<String> mDirPaths = new HashSet<String>();
	private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();

	private ListImageDirPopupWindow mListImageDirPopupWindow;

	private ImageScanner mScanner;
	
	/**
	 * Number of images in the current upload batch, broadcast as "max" so listeners can show
	 * progress.
	 */
	private int size;
	private String fileKey;
	private Bitmap bit;
	private String RequestURL;
	private Map<String, String> param;
	private String time;

	//从多图中选择,最多可以选择的数目
	public static int MAX_SEL_ENABLE = 9;

	public static final int SELECT_PIC_BY_PICK = 2;

	private int fromAct;/*从哪个页面进入的该活动**/
	/*****可见范围******/
	private TextView rangeBtn;

	//初始为第一组按时间排序
	private int section = 1;
	/**
	 * Maps a "yyyy-MM-dd" date string to its section number, so all photos from one day share a
	 * sticky header.
	 */
	private Map<String, Integer> sectionMap = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_selectpic);
		QBabyApplication.getInstance().addActivity(this);

		// Stays up until scanComplete has bound the adapter.
		mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

		//初始化屏幕工具类
		ScreenUtils.initScreen(this);

		//删除所有存在的压缩文件夹
		FileUtil.deleteDir();
		// Asks the media scanner to rescan FileUtil.SDPATH after the folder is deleted, so
		// MediaStore can pick up the change.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(new File(FileUtil.SDPATH));
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent); 

		// Overwrites the static cap on every launch; it defaults to 1 when the caller passes no
		// "TotalNum".
		MAX_SEL_ENABLE = getIntent().getIntExtra("TotalNum", 1);
		dao = getIntent().getIntExtra("dao", 1);
		time = getIntent().getStringExtra("time");

		fromAct = getIntent().getIntExtra("fromAct", 1);

		mGridView = (GridView) findViewById(R.id.asset_grid);

		mScanner = new ImageScanner(SelectPicActivity.this);
		
		memberService = new MemberService(this, this);
		// Earlier upload results cached under "isupdata" are reused, so new successes are added to
		// the same list.
		upimage = (List<UpImage>) ListDataCache.getInstance().getData("isupdata", UpImage.class);
		if (upimage == null) {
			upimage = new ArrayList<UpImage>();
		}
		db = new DatabaseHelper(this);
		user = db.getUser();

		// The journal only carries the baby and user ids; its visible range is later sent as
		// "visibleRange" in toUploadFile.
		jour = new Jour();
		Baby b = new Baby();
		b.setId(ParameterConfig.relation.getBaby().getId());
		jour.setBaby(b);
		User u = new User();
		u.setId(user.getId());
		jour.setUser(u);

		// The selection set is static and would otherwise keep picks from an earlier instance.
		if (StickyGridAdapter.mSelectedImage != null) {

			StickyGridAdapter.mSelectedImage.clear();
		}

		if (StickyGridAdapter.headhs != null) {
			StickyGridAdapter.headhs.clear();
		}

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		mScreenHeight = outMetrics.heightPixels;

		initEvent();

		rangeBtn = (TextView) findViewById(R.id.id_range);
		rangeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showRangeDialog();
			}
		});

		// The range button is shown only in upload mode and only when
		// ParameterConfig.relation.getIsCreater() is greater than 0.
		if (dao == 1) {
			if (ParameterConfig.relation.getIsCreater() > 0) {
				rangeBtn.setVisibility(View.VISIBLE);
			} else {
				rangeBtn.setVisibility(View.GONE);
			}
		} else {
			rangeBtn.setVisibility(View.GONE);
		}

		// Sets the starting range from the button's initial label: -1 for "仅自己", -2 for "宝爸宝妈", 0
		// for any other text.
		if (rangeBtn.getText().toString().equals("仅自己")) {
			jour.setVisibleRange(-1);
		} else if (rangeBtn.getText().toString().equals("宝爸宝妈")) {
			jour.setVisibleRange(-2);
		} else {
			jour.setVisibleRange(0);
		}

		succTv = (TextView) findViewById(R.id.id_sel_count);
		succTv.setText("完成(0/" + MAX_SEL_ENABLE+")");
		succTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Non-upload modes build an ImageBean list from the selected paths and return it
				// together with a date.
				if (dao != 1) {
					ArrayList<ImageBean> filelist = new ArrayList<ImageBean>();
					List<GridItem> listPic = new ArrayList<GridItem>();
					if (StickyGridAdapter.mSelectedImage != null) {
						listPic.addAll(StickyGridAdapter.mSelectedImage);
					}
					for (GridItem str : listPic) {
						filelist.add(new ImageBean(str.getPath()));
					}
					if (filelist != null) {
						if (fromAct == 1) {
							if (dao == 2) {
								//获取文件拍摄时间
								for (GridItem img : listPic) {
									for (GridItem item : upGirdList) {
										//相同
										if (img.getPath().equals(item.getPath())) {

											if (time == null) {
												time = item.getTime();
											} else {
												if (DateUtil.compare_date(item.getTime(), time) == -1) {
													time = item.getTime();
												}
											}

											break;
										}
									}
								}

								// With fromAct 1 and dao 2 the list starts JourAddActivity
								// directly instead of returning a result.
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("files", filelist);
								bundle.putString("time", time);
								intent.putExtras(bundle);
								intent.setClass(SelectPicActivity.this, JourAddActivity.class);
								startActivity(intent);
								finish();
								return;
							} else {
								//获取文件拍摄时间
								for (GridItem img : listPic) {
									for (GridItem item : upGirdList) {
										//相同
										if (img.getPath().equals(item.getPath())) {

											if (time == null) {
												time = item.getTime();
											} else {
												if (DateUtil.compare_date(item.getTime(), time) == -1) {
													time = item.getTime();
												}
											}

											break;
										}
									}
								}

								// With fromAct 1 and any other non-upload dao, the files and date
								// go back to the caller as the SELECT_PIC_BY_PICK result.
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("files", filelist);
								bundle.putString("time", time);
								intent.putExtras(bundle);
								setResult(SELECT_PIC_BY_PICK, intent);
								finish();
								return;
							}
						} else {
							// When fromAct is not 1, the date is passed through unchanged, with no
							// lookup over the selection.
							Intent intent = new Intent(SelectPicActivity.this, JourUpdateActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("time", time);
							bundle.putSerializable("files", filelist);
							intent.putExtras(bundle);
							setResult(SELECT_PIC_BY_PICK, intent);
							finish();
						}
					}
				} else {
					toUploadFile();
				}
			}
		});

		findViewById(R.id.id_look).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Preview opens only when something is selected; its result comes back through
				// onActivityResult.
				if (StickyGridAdapter.mSelectedImage.size() > 0) {
					//查看选中的图片
					Intent intent = new Intent();
					Bundle b = new Bundle();

					b.putInt("PAGENUM", 0);
					//查看所选图片
					b.putInt("ispic", 0);
					b.putInt("dao", dao);
					b.putInt("fromAct", fromAct);
					b.putString("time", time);
					intent.putExtras(b);
					intent.setClass(SelectPicActivity.this, ImagesViewPagerActivity.class);
					startActivityForResult(intent, SELECT_PIC_BY_PICK);
				} else {
					Toast.makeText(SelectPicActivity.this, "请先选择图片", Toast.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		//调用扫描手机图片工具类扫描图片
		mScanner.scanImages(new ImageScanner.ScanCompleteCallBack() {

			/**
			 * 扫描图片完成的回调
			 */
			@Override
			public void scanComplete(Cursor cursor) {
				// Each cursor row becomes a GridItem whose date is the file's last-modified day.
				mGirdList = new ArrayList<GridItem>();
				while (cursor.moveToNext()) {
					// 获取图片的路径
					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					//获取文件的修改时间
					mGirdList.add(new GridItem(path, getFileLastModifiedTime(new File(path))));
				}
				cursor.close();

				// Sorting must happen before numbering, because sections are handed out in the
				// order each date first appears.
				Collections.sort(mGirdList, new YMComparator());

				//初始的group排序
				for (ListIterator<GridItem> iter = mGirdList.listIterator(); iter.hasNext();) {
					GridItem gridItem = iter.next();

					String ym = gridItem.getTime();
					if (!sectionMap.containsKey(ym)) {
						gridItem.setSection(section);
						sectionMap.put(ym, section++);
					} else {
						gridItem.setSection(sectionMap.get(ym));
					}

				}

				upGirdList = mGirdList;
				//                                初始化视图
				adpter = new StickyGridAdapter(SelectPicActivity.this, mGirdList,
						mGridView, new qOnMyItemClickListener(),
						new AllOnMyItemClickListener(), dao);
				mGridView.setAdapter(adpter);
				mProgressDialog.dismiss();
			}
		});
	}

	/**
	 * Formats the file's last-modified time as "yyyy-MM-dd" in the default time zone.
	 * File.lastModified returns 0 for a missing file, so such a file gets the epoch day.
	 */
	private static String getFileLastModifiedTime(File f){

		if(f.exists()){
			// Only logs; a missing file is still formatted.
			System.out.println("File Exist.");  
		}

		long time = f.lastModified();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String result = formatter.format(time);
		return result;

	}


	//初始化声明控件
	private void initEvent() {

		// The sel_pic view is always hidden on this screen.
		ly_top = findViewById(R.id.ly_top);
		findViewById(R.id.sel_pic).setVisibility(View.GONE);
	}

	/**
	 * 多图上传
	 */
	private void toUploadFile() {

		// Builds the multipart form fields for an upload; the credentials sent depend on how the
		// user signed in.
		String fileKey = "pic";
		Map<String, String> param = new HashMap<String, String>();
		/*****宝宝ID*****/
		param.put("BId", jour.getBaby().getId() + "");
		/*****用户ID******/
		param.put("UserId", JsonUtil.getUserId() + "");

		param.put("usefor", "5");

		param.put("visibleRange", jour.getVisibleRange() + "");
		/*****密码*****/
		if (JsonUtil.getUserPsd() != null && !JsonUtil.getUserPsd().equals("")) {
			param.put("UserPsd", JsonUtil.getUserPsd() + "");
		} else {
			param.put("ThirdOrigin", JsonUtil.getThirdOrigin());
			param.put("ThirdId", JsonUtil.getThirdId());
		}

		// Snapshot of the selection, so later changes to the static set do not change the batch;
		// upload order follows the set's iteration order.
		List<GridItem> list = new ArrayList<GridItem>(StickyGridAdapter.mSelectedImage);

		String RequestURL = "http://www.upload-server.example/mumu3/Upload";
		uploadFile(list, fileKey, RequestURL, param);
	}

	/**
	 * Sends only the first image; the rest are chained from onAPIDataFailure using the list, key,
	 * URL and params saved in fields here.
	 */
	public void uploadFile(List<GridItem> list, String fileKey, String RequestURL, Map<String, String> param) {
		// An empty or null list returns without finishing the activity.
		if (list == null || list.size() == 0) {
			return;
		}
		this.list = list;
		this.fileKey = fileKey;
		this.RequestURL = RequestURL;
		this.param = param;
		size = list.size();
		//		上传多张
		try {
			String img = list.get(0).getPath();
			try {
				bit = GlobalUtils.revitionImageSize(img);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// If resizing fails or returns null, the original path is sent and "when" is not set
			// for the first image.
			if (bit != null) {
				param.put("when", list.get(0).getTime());
				// The saved file keeps the base name, so "dir/photo.jpg" is saved as "photo". A
				// path with no "." after its last "/" throws here, and the outer catch stops the
				// upload.
				String newStr = img.substring(img.lastIndexOf("/") + 1,
						img.lastIndexOf("."));
				img = FileUtil.saveBitmap(bit, newStr);
				bit.recycle();
			}
			// The "isup" 1 broadcast with index 0 of max announces that the batch has started.
			Intent intent = new Intent();
			intent.setAction("uploadaction");
			intent.putExtra("isup", "1");
			intent.putExtra("max", size + "");
			intent.putExtra("index", "0");
			sendBroadcast(intent);
			memberService.sendImagesUpload(img, fileKey, RequestURL, param, SelectPicActivity.this);
			// The screen closes right after the first send; the next images are still sent from
			// the callbacks on this instance.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the counter and grid after returning from preview, where the selection may
		// have changed.
		if (adpter != null) {
			succTv.setText("完成(" + StickyGridAdapter.mSelectedImage.size() + "/" + MAX_SEL_ENABLE+")");
			upGirdList = mGirdList;
			adpter.refreshAdapter(mGirdList);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result from preview is forwarded unchanged to this activity's caller.
		if (requestCode == SELECT_PIC_BY_PICK) {
			if (data != null) {
				setResult(SELECT_PIC_BY_PICK, data);
				finish();
				return;
			}
		}
	}

	/**
	 * @describe 选择宫格 ，选择 多图 的回调 处理
	 */
	class qOnMyItemClickListener implements QOnMyItemClickListener {

		@Override
		public void onItemClick(int position) {
			// Tapping toggles the item. Adding is refused once the set holds MAX_SEL_ENABLE items:
			// with a cap of 9 and 9 selected, tapping an unselected cell only shows a toast, while
			// tapping a selected one still removes it.
			if (mGirdList != null) {
				if (StickyGridAdapter.mSelectedImage.contains(mGirdList.get(position))) {
					StickyGridAdapter.mSelectedImage.remove(mGirdList
							.get(position));
				} else {
					if (StickyGridAdapter.mSelectedImage.size() >= MAX_SEL_ENABLE) {
						Toast.makeText(SelectPicActivity.this,
								"图片已经超过" + MAX_SEL_ENABLE + "张", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					StickyGridAdapter.mSelectedImage.add(mGirdList.get(position));
				}

				succTv.setText("完成(" + StickyGridAdapter.mSelectedImage.size() + "/" + MAX_SEL_ENABLE+")");
				upGirdList = mGirdList;
				adpter.refreshAdapter(mGirdList);
			}
		}
	}

	/**
	 * @describe 全选按钮 的 回调处理
	 */
	class AllOnMyItemClickListener implements QOnMyItemClickListener {
		/**
		 * The adapter changes the selection itself for select-all; this only updates the counter
		 * and redraws.
		 */
		@Override
		public void onItemClick(int index) {
			succTv.setText("完成(" + StickyGridAdapter.mSelectedImage.size() + "/" + MAX_SEL_ENABLE+")");
			upGirdList = mGirdList;
			adpter.refreshAdapter(mGirdList);
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {

	}

	/**
	 * Every upload reply arrives here, success included; the exact string "成功" means success, and
	 * any other string ends the batch.
	 */
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		String desc = "";
		if (error.equals("成功")) {
			UpImage upim = new UpImage();
			// Records the uploaded local path so later screens can tell which images were already
			// uploaded.
			if (list.size() > uploadcount) {
				upim.setUrl(list.get(uploadcount).getPath());
				upimage.add(upim);
			}
			// Example with 3 images: progress broadcasts carry index 0, 1 and 2, and the third
			// success sends "isup" 2 plus a toast instead.
			if (uploadcount == list.size() - 1) {
				ListDataCache.getInstance().saveData(upimage, "isupdata");
				Intent intent = new Intent();
				intent.setAction("uploadaction");
				intent.putExtra("isup", "2");
				sendBroadcast(intent);
				Toast.makeText(SelectPicActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setAction("uploadaction");
				intent.putExtra("isup", "1");
				intent.putExtra("max", size + "");
				intent.putExtra("index", uploadcount + 1 + "");
				sendBroadcast(intent);
			}
			uploadcount++;
			if (uploadcount < list.size()) {
				String img = list.get(uploadcount).getPath();
				try {
					// "when" is updated before resizing, so each image carries its own date even
					// when resizing fails.
					param.put("when", list.get(uploadcount).getTime());
					bit = GlobalUtils.revitionImageSize(img);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					if (bit != null) {
						String newStr = img.substring(img.lastIndexOf("/") + 1,
								img.lastIndexOf("."));
						img = FileUtil.saveBitmap(bit, newStr);

						bit.recycle();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				memberService.sendImagesUpload(img, fileKey, RequestURL, param, SelectPicActivity.this);
			}
		} else {
			// On failure the partial list is cached, listeners get "isup" 2, and no further images
			// are sent.
			ListDataCache.getInstance().saveData(upimage, "isupdata");
			desc = "网络可能出问题，请重试.";
			Intent intent = new Intent();
			intent.setAction("uploadaction");
			intent.putExtra("isup", "2");
			sendBroadcast(intent);
			Toast.makeText(SelectPicActivity.this, desc, Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Index of the image whose upload reply is awaited; it only grows, once per success.
	 */
	private int uploadcount = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also clears the image loader's disk cache and the shared static image lists, so the next
		// launch starts empty.
		mProgressDialog.dismiss();
		JourActivity.images = null;
		mGirdList = null;
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		System.gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Frees memory when the screen is hidden, but keeps mGirdList, which onResume needs to
		// redraw.
		JourActivity.images = null;
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	/**
	 * The options set the range to 0 (chose1), -1 (chose2) or -2 (chose3) and relabel the button
	 * to match.
	 */
	private void showRangeDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(SelectPicActivity.this).create();
		dialog.show();
		final Window window = dialog.getWindow();
		window.setContentView(R.layout.chose_range_dialog);
		LinearLayout c1LL = (LinearLayout) window.findViewById(R.id.chose1);
		c1LL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				jour.setVisibleRange(0);
				rangeBtn.setText("所有人可见");
			}
		});
		LinearLayout c2LL = (LinearLayout) window.findViewById(R.id.chose2);
		c2LL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				jour.setVisibleRange(-1);
				rangeBtn.setText("仅自己可见");
			}
		});
		LinearLayout c3LL = (LinearLayout) window.findViewById(R.id.chose3);
		c3LL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				jour.setVisibleRange(-2);
				rangeBtn.setText("宝爸宝妈可见");
			}
		});
	}
}
