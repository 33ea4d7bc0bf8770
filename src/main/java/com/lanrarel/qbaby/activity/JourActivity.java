package com.lanrarel.qbaby.activity;

import com.lanrarel.qbaby.activity.utils.ImageBean;
import com.lanrarel.qbaby.base.BaseActivity;

import java.util.List;

/**
 * The journal screen; its own work is not part of this project.
 */
public class JourActivity extends BaseActivity {
	public static List<ImageBean> images;
}
