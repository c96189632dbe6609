package com.weltetia.share;

/**
 * Told where a downloaded image was saved; an empty path means the download failed.
 */
public interface IImageDownload {
    void onDownload(String path);
}
