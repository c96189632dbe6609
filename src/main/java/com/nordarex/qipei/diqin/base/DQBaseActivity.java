package com.nordarex.qipei.diqin.base;

import com.nordarex.qipei.base.BaseActivity;

/**
 * Base of the field-visit screens.
 */
public abstract class DQBaseActivity extends BaseActivity {
}
