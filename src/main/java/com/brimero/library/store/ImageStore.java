/*
 * Process-wide singleton holding two lists: every image found, and the picked subset in pick
 * order. Callers change the lists directly and then call notifyChanged. Observable delivers to
 * observers only after setChanged, and the store never notifies on its own.
 */
package com.brimero.library.store;

import com.brimero.library.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

/**
 * The images found on the device and the ones picked, shared by the pick and preview screens;
 * observers are told when notifyChanged is called.
 */
public class ImageStore extends Observable {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ImageStore INSTANCE = new ImageStore();

    private final List<ImageFolderBean> allImages = new ArrayList<>();
    private final ArrayList<ImageFolderBean> selectedImages = new ArrayList<>();

    public static ImageStore getInstance() {
        return INSTANCE;
    }

    public List<ImageFolderBean> getAllImages() {
        return allImages;
    }

    /**
     * The live selection list, in the order the images were picked.
     */
    public List<ImageFolderBean> getSelectedImages() {
        return selectedImages;
    }

    /**
     * Replaces the found images; a picked image that is no longer among them leaves the selection.
     */
    public void setImages(Collection<ImageFolderBean> images) {
        allImages.clear();
        if (images != null) {
            allImages.addAll(images);
        }
        // retainAll matches with equals, which ImageFolderBean does not override, so only picks
        // that are the same bean objects as in the new list survive.
        selectedImages.retainAll(allImages);
        // Renumbers the survivors so that selectPosition stays 1..n in pick order. For example,
        // picks A, B, C with B gone become A=1 and C=2.
        for (int i = 0; i < selectedImages.size(); i++) {
            selectedImages.get(i).selectPosition = i + 1;
        }
    }

    /**
     * Unpicks every image.
     */
    public void clearSelection() {
        for (ImageFolderBean bean : selectedImages) {
            bean.selectPosition = 0;
        }
        selectedImages.clear();
    }

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
