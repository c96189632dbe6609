/*
 * Base for the video page's fragments; the abstract methods are package-private, so subclasses
 * must live in this package.
 */
package com.weltetia.common.video;

import android.support.v4.app.Fragment;

/**
 * The video page's fragments (short video, live): the page asks them to check the network and to restart playback.
 */
public abstract class BaseVideoFragment extends Fragment {

    abstract void checkNet();

    abstract void restart();
}
