package com.lanrarel.qbaby.activity;

import com.lanrarel.qbaby.base.BaseActivity;
import com.tencent.tauth.Tencent;

/**
 * The login screen; its own work is not part of this project.
 */
public class LoginActivity extends BaseActivity {
	public static Tencent mTencent;
}
