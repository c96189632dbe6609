package com.nordarex.qipei.diqin.base;

import com.nordarex.qipei.base.BaseFragment;

/**
 * Base of the field-visit fragments.
 */
public abstract class DQBaseFragment extends BaseFragment {
}
