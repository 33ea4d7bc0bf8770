package com.lanrarel.qbaby.activity;

import com.lanrarel.qbaby.base.BaseActivity;

/**
 * A screen that the code opens; its own work is not part of this project.
 */
public class IndexActivity extends BaseActivity {
}
