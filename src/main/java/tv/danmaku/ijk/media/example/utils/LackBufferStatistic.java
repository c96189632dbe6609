/*
 * Measures rebuffering time from two index-paired lists of millisecond timestamps stored as
 * strings: one entry is added when the buffer runs dry and one when playback resumes. Callers fill
 * the live lists returned by the getters. getBufferDuringTime sums resume minus stall for each
 * pair and counts a still-open stall up to now, and resetBufferInfo clears both lists.
 */
package tv.danmaku.ijk.media.example.utils;

import java.util.ArrayList;
import java.util.List;

public class LackBufferStatistic {
    private String TAG = getClass().getName();
    private List<String> lackBufferTimes = new ArrayList<>();//缺包所在的时间点集合
    private List<String> reStartBufferTimes = new ArrayList<>();//重新播放的时间点集合

    public int getBufferDuringTime() {
        long result = 0;
        // Matched pairs, e.g. stalls [1000, 5000] and resumes [1500, 5200], give 500 + 200 = 700.
        if (lackBufferTimes.size() == reStartBufferTimes.size()) {
            for (int index = 0; index < lackBufferTimes.size(); index++) {
                long long1 = Long.parseLong(reStartBufferTimes.get(index));
                long long2 = Long.parseLong(lackBufferTimes.get(index));
                long temp = long1 - long2;
                result = result + temp;
            }
        } else if (lackBufferTimes.size() - reStartBufferTimes.size() == 1) {
            for (int index = 0; index < reStartBufferTimes.size(); index++) {
                long long1 = Long.parseLong(reStartBufferTimes.get(index));
                long long2 = Long.parseLong(lackBufferTimes.get(index));
                long temp = long1 - long2;
                result = result + temp;
            }
            result = result + (System.currentTimeMillis() - Long.parseLong(lackBufferTimes.get(lackBufferTimes.size() - 1)));
        } else {
            int minSize = Math.min(lackBufferTimes.size(), reStartBufferTimes.size());
            for (int index = 0; index < minSize; index++) {
                long long1 = Long.parseLong(reStartBufferTimes.get(index));
                long long2 = Long.parseLong(lackBufferTimes.get(index));
                long temp = long1 - long2;
                result = result + temp;
            }
        }
        // The sum is truncated to int. A non-numeric entry throws NumberFormatException.
        return (int) result;
    }

    /**
     * This counts every stall, including one that is still open.
     */
    public int getBufferTimes() {
        return lackBufferTimes.size();
    }

    public List<String> getLackBufferTimes() {
        return lackBufferTimes;
    }

    public List<String> getReStartBufferTimes() {
        return reStartBufferTimes;
    }

    public void resetBufferInfo() {
        lackBufferTimes.clear();
        reStartBufferTimes.clear();
    }

}
