package com.obsarix.bdcodehelper.fragment;

import android.support.v4.app.Fragment;

/**
 * The kit's base fragment, which the app's fragments extend.
 */
public class BoreBaseFragment extends Fragment {
}
