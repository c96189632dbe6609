package com.weltetia.share.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Carries a caller's share listeners to the share screen inside its intent. Listeners cannot be written to a
 * parcel, so they wait in this process under a number, and the parcel carries the number.
 */
public class ShareCallbackListenerParcel implements Parcelable {
    private static final SparseArray<Object[]> WAITING = new SparseArray<>();
    private static int nextKey;

    private final int key;

    public ShareCallbackListenerParcel(ShareUtil.CallbackListener callbackListener, ShareUtil.ClickCallbackListener clickCallbackListener) {
        synchronized (WAITING) {
            key = ++nextKey;
            WAITING.put(key, new Object[]{callbackListener, clickCallbackListener});
        }
    }

    protected ShareCallbackListenerParcel(Parcel in) {
        key = in.readInt();
    }

    private Object listener(int index) {
        synchronized (WAITING) {
            Object[] listeners = WAITING.get(key);
            return listeners == null ? null : listeners[index];
        }
    }

    public ShareUtil.CallbackListener getCallbackListener() {
        return (ShareUtil.CallbackListener) listener(0);
    }

    public ShareUtil.ClickCallbackListener getClickCallbackListener() {
        return (ShareUtil.ClickCallbackListener) listener(1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareCallbackListenerParcel> CREATOR = new Creator<ShareCallbackListenerParcel>() {
        @Override
        public ShareCallbackListenerParcel createFromParcel(Parcel in) {
            return new ShareCallbackListenerParcel(in);
        }

        @Override
        public ShareCallbackListenerParcel[] newArray(int size) {
            return new ShareCallbackListenerParcel[size];
        }
    };
}
