/*
 * Callback pair that reports each image added to or removed from the selection.
 */
package com.brimero.library.listener;

import com.brimero.library.bean.ImageFolderBean;

/**
 * Told when an image is picked or unpicked.
 */
public interface ImageFolderCallback {

    void onSelected(ImageFolderBean photo);

    void onDeselected(ImageFolderBean photo);
}
