/*
 * Shows a cascading picker: a horizontally scrolling row of tags, one per level, above a list of
 * options for the current level. Picking an option records it at the current level and drops all
 * deeper levels. It then asks the provider for the next level. A non-empty result adds a tag and
 * advances the level, an empty result ends the selection and reports the chosen path, and a null
 * result saves retry state and reports failure. Two lists indexed by level hold each level's
 * chosen item and option list, with mLevel as the index, and touches are intercepted while a load
 * is pending.
 */
package com.jd.lib.un.basewidget.widget.multi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jd.lib.un.basewidget.R;
import com.jd.lib.un.basewidget.widget.multi.cache.MultiDataCache;
import com.jd.lib.un.basewidget.widget.multi.cache.MultiDataList;
import com.jd.lib.un.basewidget.widget.multi.data.IMultiDataProvider;
import com.jd.lib.un.basewidget.widget.multi.data.MultiDataProviderWrapper;
import com.jd.lib.un.basewidget.widget.multi.ui.MultiContentAdapter;
import com.jd.lib.un.basewidget.widget.multi.ui.MultiIndicator;
import com.jd.lib.un.basewidget.widget.multi.ui.MultiTagLayout;
import com.jd.lib.un.basewidget.widget.multi.utils.MultiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi select view
 *
 */
public class MultiSelectView extends FrameLayout {
    /**
     *  Tag布局
     */
    private MultiTagLayout multiTagLayout;

    /**
     *  单元格布局
     */
    private RecyclerView multiContentLayout;

    /**
     * 横向滑动布局
     */
    private HorizontalScrollView multiScrollView;

    /**
     * 单元格内容适配器
     */
    private MultiContentAdapter multiContentAdapter;

    /**
     * 指示器
     */
    private MultiIndicator multiIndicator;

    /**
     * 数据提供类
     */
    private MultiDataProviderWrapper mProvideWrapper;

    /**
     * 是否使用本地缓存,默认是
     */
    private boolean mIsUseCache = true;

    /**
     * 标题文字大小
     */
    private int mTagTextSize;

    /**
     * 选项文字大小
     */
    private int mItemTextSize;

    /**
     * 选中后文字颜色
     */
    private int mSelectedColor;

    /**
     * 文字颜色
     */

    private int mNormalColor;

    /**
     * 横线颜色
     */
    private int mLineColor;

    /**
     * 是否需要显示分割线
     */
    private boolean mIsNeedShowDivideLine = true;

    /**
     * 分割线高度
     */
    private int mDivideLineHeight;

    /**
     * 指示器高度
     */
    private int mIndicatorHeight;

    /**
     * 未选中时文字
     */
    private String mUnSelectedText;

    /**
     * 分割线
     */
    private View lineView;

    /**
     * 记录最后一个View
     */
    private View mLastView;

    /**
     * 记录层次和数据总对应集合
     */
    private MultiDataList<String> mLevelToItemMap = new MultiDataList<>();

    /**
     * 记录层次和数据列表总对应集合
     */
    private MultiDataList<List<String>> mLevelToDatasMap = new MultiDataList<>();

    /**
     * Ui队列
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Multi状态监听器
     */
    private IMultiStateListener stateListener;

    /**
     * 当前层次
     */
    private int mLevel = 0;

    /**
     * 锁定Ui
     */
    private boolean mLockUi = false;

    /**
     * 加载数据错误保存层级
     */
    private int mErrLevel = -1;
    /**
     * 加载数据错误时保存选中项
     */
    private String mErrData = null;
    /**
     * 是否是尝试加载自己
     */

    private boolean mErrIsSelf = false;

    /**
     * The call order matters: initConfig inflates the layout at its end, so initView can find the
     * child views; bindListener needs the adapter that initView creates; and takeConfig pushes the
     * read values into those views.
     */
    public MultiSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(attrs);
        initView();
        bindListener();
        takeConfig();
    }

    public MultiSelectView(@NonNull Context context) {
        this(context, null);
    }

    public MultiSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化默认值和读取XML属性
     *
     * @param attrs
     */
    private void initConfig(AttributeSet attrs) {
        // These defaults stay in effect when no attributes are given or an attribute is absent;
        // the divider and indicator heights are raw pixel counts, 1 and 3.
        mUnSelectedText = "请选择";
        mTagTextSize = MultiUtils.sp2px(13);
        mItemTextSize = MultiUtils.sp2px(13);
        mSelectedColor = Color.RED;
        mNormalColor = Color.BLACK;
        mLineColor = Color.GRAY;
        mIsNeedShowDivideLine = true;
        mDivideLineHeight = 1;
        mIndicatorHeight = 3;

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MultiSelectView);
            mTagTextSize = array.getDimensionPixelSize(R.styleable.MultiSelectView_select_tag_text_size, mTagTextSize);
            mItemTextSize = array.getDimensionPixelSize(R.styleable.MultiSelectView_select_item_text_size, mItemTextSize);
            mSelectedColor = array.getColor(R.styleable.MultiSelectView_select_selected_color, mSelectedColor);
            mNormalColor = array.getColor(R.styleable.MultiSelectView_select_normal_color, mNormalColor);
            mLineColor = array.getColor(R.styleable.MultiSelectView_select_divide_line_color, mLineColor);
            mDivideLineHeight = array.getDimensionPixelSize(R.styleable.MultiSelectView_select_divide_line_height, mDivideLineHeight);
            mIndicatorHeight = array.getDimensionPixelSize(R.styleable.MultiSelectView_select_indicator_height, mIndicatorHeight);
            String selectText = array.getString(R.styleable.MultiSelectView_select_un_selected_text);
            // A missing attribute yields null here, so the default text is kept.
            mUnSelectedText = selectText == null ? "请选择" : selectText;
            array.recycle();
        }
        // Inflation is done here so the children exist before initView runs.
        attachView();
    }

    /**
     * 配置设置内容
     */
    private void takeConfig() {
        multiTagLayout.setTextSize(mTagTextSize);
        multiContentAdapter.setTextSize(mItemTextSize);
        multiTagLayout.setSelectedTextColor(mSelectedColor);
        multiTagLayout.setNormalTextColor(mNormalColor);
        multiIndicator.setColor(mSelectedColor);
        multiContentAdapter.setNormalColor(mNormalColor);
        multiContentAdapter.setSelectColor(mSelectedColor);

        // The divider spans the full width at mDivideLineHeight pixels, replacing any height set
        // in the inflated layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mDivideLineHeight);
        lineView.setLayoutParams(params);

        lineView.setBackgroundColor(mLineColor);
        multiIndicator.setHeight(mIndicatorHeight);
    }

    /**
     * 加载布局
     */
    private void attachView() {
        // With attachToRoot true the inflated views are added directly as children of this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.multi_select_layout, this, true);
    }

    /**
     * 初始化
     */
    private void initView() {
        multiTagLayout = findViewById(R.id.multi_tag_layout);
        multiIndicator = findViewById(R.id.multi_indicator_layout);
        multiIndicator.setNeedChangeWidth(true);
        multiContentLayout = findViewById(R.id.multi_recycle_view);
        multiContentLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        multiContentLayout.setHasFixedSize(true);
        multiContentAdapter = new MultiContentAdapter();
        multiContentLayout.setAdapter(multiContentAdapter);
        lineView = findViewById(R.id.multi_divide_line_view);
        multiScrollView = findViewById(R.id.multi_hor_scroll_view);
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        //点击选项回调
        multiContentAdapter.setOnItemClickListener(new MultiContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String data) {
                //如果已经选中过，则不再继续操作
                if (data != null && !mLevelToItemMap.contains(data)) {
                    dispatchItemSelected(data);
                    updateTagState(data);
                    updateCacheData();
                    loadData(data, false);
                }
            }
        });


        //tag回调
        multiTagLayout.setTagClickListener(new MultiTagLayout.OnTagClickListener() {
            @Override
            public void onTagClick(int index, View view) {
                // The tapped tag's index becomes the new level.
                dispatchLevelChange(index);
            }
        });
    }

    /**
     * 移除当前层次之后的缓存数据
     */
    private void updateCacheData() {
        // Removes indices mLevel+1 through the last index; when nothing lies beyond mLevel, end is
        // less than start and removeData does nothing.
        removeData(mLevelToItemMap, mLevel + 1, mLevelToItemMap.size() - 1);
        removeData(mLevelToDatasMap, mLevel + 1, mLevelToDatasMap.size() - 1);
    }

    private <T> void removeData(MultiDataList<T> multiMap, int start, int end) {
        // Empty lists and out-of-range or inverted ranges are ignored silently rather than passed
        // to removeRanges.
        if (multiMap == null || multiMap.isEmpty() || end < start || start < 0 || end > multiMap.size() - 1) {
            return;
        }
        multiMap.removeRanges(start, end);
    }

    /**
     * 更新TagLayout状态
     */
    private void updateTagState(String data) {
        // Tags after the current level are removed, the current tag's text becomes the chosen
        // item, and the indicator then moves onto it from no previous tag (-1).
        int pos = mLevel;
        int tagCount = multiTagLayout.getTagSize();
        if (tagCount - 1 > pos) {
            multiTagLayout.removeTag(pos + 1, tagCount - 1);
        }
        multiTagLayout.updateTag(mLevel, data);
        updateIndicatorState(-1, pos);
    }

    /**
     * 更新指示器状态
     *
     * @param oldPos
     * @param pos
     */
    private void updateIndicatorState(final int oldPos, final int pos) {
        // The work waits for the next layout pass so the tag views already reflect their new text
        // and width; the listener removes itself so it runs once, then the tag row is scrolled to
        // its end.
        multiTagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                multiTagLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                multiIndicator.onTabSelected(multiTagLayout.getTagView(oldPos), multiTagLayout.getTagView(pos));
                moveToLeft();
            }
        });
    }

    /**
     * 调度层次发生变化
     *
     * @param newLevel
     */
    private void dispatchLevelChange(int newLevel) {
        // If the level has a chosen item but no cached option list, as after show(list, position),
        // the level is reloaded in place. Otherwise the cached list is shown with its selection,
        // and both may be null for a level that was never loaded.
        if (newLevel != mLevel) {
            int oldLevel = mLevel;
            mLevel = newLevel;
            List<String> listData = safeGetData(mLevelToDatasMap, newLevel);
            String selectedData = safeGetData(mLevelToItemMap, newLevel);
            if (listData == null && selectedData != null) {
                loadData(selectedData, true);
            } else {
                refreshUi(listData, selectedData);
                moveToUp(listData, selectedData);
            }
            updateIndicator(oldLevel, newLevel);
        }
    }

    /**
     * 安全的获取数据,防止数据脏乱而导致的崩溃
     *
     * @param dataMap
     * @param pos
     * @param <T>
     * @return
     */
    private <T> T safeGetData(MultiDataList<T> dataMap, int pos) {
        T data = null;
        if (dataMap != null && !dataMap.isEmpty()) {
            int size = dataMap.size();
            // The pre-decrement changes only the local copy, so the check is pos <= size - 1.
            if (pos >= 0 && pos <= --size) {
                data = dataMap.get(pos);
            }
        }
        return data;
    }

    /**
     * Null values are skipped, so a set with null leaves the list unchanged. An index past the end
     * appends at the end rather than at pos; for example, size 2 with pos 5 stores the value at
     * index 2.
     */
    private <T> void safeSetData(MultiDataList<T> dataMap, int pos, T value) {
        if (dataMap == null || value == null) {
            return;
        }
        if (pos >= 0 && pos <= dataMap.size() - 1) {
            dataMap.set(pos, value);
        } else {
            dataMap.add(value);
        }
    }

    /**
     * 更新指示器
     *
     * @param from
     * @param to
     */
    private void updateIndicator(int from, int to) {
        // Nothing moves when the levels are equal or when either index lies outside the current
        // tags.
        if (from == to) {
            return;
        }
        int size = multiTagLayout.getTagSize();
        if (size - 1 < from || --size < to) {
            return;
        }
        if (from < 0 || to < 0) {
            return;
        }

        View fromView = multiTagLayout.getTagView(from);
        View toView = multiTagLayout.getTagView(to);
        multiIndicator.onTabSelected(fromView, toView);
    }

    /**
     * 重新加载数据
     */
    public void show() {
        // With no preset path this starts at level 0 with a single placeholder tag and loads the
        // root list.
        show(null, -1);
    }

    /**
     * 重新加载数据,并且选中相关选项
     *
     * @param listData
     * @param position
     */
    public void show(List<String> listData, int position) {
        // The preset path fills the tags and the chosen items but no option lists. A position out
        // of range is clamped to the last entry; for example, 3 items with position 7 gives
        // position 2, and the list at that level is then loaded in place for the item at index 2.
        clearCache();
        String selfData = null;
        if (listData != null && !listData.isEmpty()) {
            int size = listData.size();
            if (position < 0 || position > size - 1) {
                position = size - 1;
            }
            selfData = listData.get(position);
            addTags(listData);
            mLevelToItemMap.addAll(listData);
            updateIndicatorState(-1, position);
        } else {
            position = 0;
            addTag();
        }
        mLevel = position;
        changeTagState(mLevel);
        loadData(selfData, true);
    }

    /**
     * 清除所有Tag
     */
    private void clearTag() {
        multiTagLayout.removeAllViews();
    }

    /**
     * 改变Tag状态
     *
     * @param position
     */
    private void changeTagState(int position) {
        multiTagLayout.changeTagState(position);
    }

    /**
     * 重新加载数据
     *
     * @param data           选中数据
     * @param refreshUiItself 是否刷新的是自己
     */
    private void loadData(final String data, final boolean refreshUiItself) {
        lockUi();


        notifySelectedLoadingStart();
        String selfData = data;
        // A self refresh at level 0 queries with null, which requests the root list rather than a
        // list keyed by the selected item.
        if (mLevel == 0 && refreshUiItself) {
            selfData = null;
        }
        // The provider may answer on another thread, so the result is handled on the main thread;
        // mLevel is read there at callback time, not at query time.
        queryDataAndUpdateUi(selfData, new IMultiDataProvider.MultiDataReceiver() {

            @Override
            public void onFinish(final List<String> dataList) {
                //返回时可能处于子线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list means no further level exists, so the selection is
                        // complete. A null list is a failure: the level, item and mode are saved
                        // for tryLoadAgain. Every branch unlocks the UI.
                        if (dataList != null && dataList.isEmpty()) {
                            dispatchSelectedFinish();
                            unlockUi();
                            return;
                        }
                        if (dataList == null) {
                            mErrLevel = mLevel;
                            mErrData = data;
                            mErrIsSelf = refreshUiItself;
                            dispatchSelectedFail();
                            unlockUi();
                            return;
                        }
                        if (refreshUiItself) {
                            dispatchSelectedSelf(dataList, data);
                        } else {
                            dispatchSelectedNext(dataList);
                        }
                        unlockUi();
                    }
                });
            }
        });
    }

    /**
     * 调度刷新自己
     *
     * @param listData
     * @param data
     */
    private void dispatchSelectedSelf(List<String> listData, String data) {
        // The fetched list and its item are shown, scrolled to, and cached at the current level.
        refreshUi(listData, data);
        moveToUp(listData, data);
        safeSetData(mLevelToDatasMap, mLevel, listData);
        safeSetData(mLevelToItemMap, mLevel, data);
    }

    /**
     * 调度下一层次
     *
     * @param listData
     */
    private void dispatchSelectedNext(List<String> listData) {
        // The tag is added before mLevel is incremented, so the new tag's index equals the new
        // level. The chosen item for that level stays unset because null values are skipped.
        addTag();
        mLevel++;
        safeSetData(mLevelToDatasMap, mLevel, listData);
        safeSetData(mLevelToItemMap, mLevel, null);
        changeTagState(mLevel);
        refreshUi(listData, null);
    }

    /**
     * 添加一个Tag选项
     */
    private void addTag() {
        // The indicator moves from the previously tracked last tag to the new one once layout
        // completes; mLastView then tracks the new tag for the next call.
        multiTagLayout.addTag("请选择");
        int lastPosition = multiTagLayout.findTagViewIndex(mLastView);
        int newPosition = multiTagLayout.getTagSize() - 1;
        updateIndicatorState(lastPosition, newPosition);
        mLastView = multiTagLayout.getTagView(newPosition);

    }

    /**
     * 添加多个Tag选项
     *
     * @param listData
     */
    private void addTags(List<String> listData) {
        if (listData == null || listData.isEmpty()) {
            return;
        }
        for (int i = 0; i < listData.size(); i++) {
            multiTagLayout.addTag(listData.get(i));
        }
    }

    /**
     * 调度选中项
     *
     * @param data
     */
    private void dispatchItemSelected(String data) {
        // Highlights the choice at once and records it at the current level before the next level
        // is queried.
        multiContentAdapter.setSelectedMultiData(data);
        multiContentAdapter.notifyDataSetChanged();
        safeSetData(mLevelToItemMap, mLevel, data);
    }

    /**
     * 查询数据并更新UI
     *
     * @param data     要查询的数据
     * @param receiver 数据查询结果返回的接收器
     */
    private void queryDataAndUpdateUi(final String data, final IMultiDataProvider.MultiDataReceiver receiver) {
        // Without a provider the failure is reported synchronously and no retry state is saved, so
        // tryLoadAgain does nothing afterward.
        if (mProvideWrapper == null) {
            dispatchSelectedFail();
            unlockUi();
            return;
        }
        mProvideWrapper.queryData(mLevel, data, receiver);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a load is pending, returning true makes every touch go to this view instead of the
        // tags and list, so no second selection can start.
        return mLockUi;
    }

    /**
     * 刷新UI
     *
     * @param listData
     */
    private void refreshUi(List<String> listData, String selectData) {
        // The selection is set before the list so the redraw triggered by notifyDataSetChanged
        // shows both.
        multiContentAdapter.setSelectedMultiData(selectData);
        multiContentAdapter.setMultiDataList(listData);
        multiContentAdapter.notifyDataSetChanged();
    }

    /**
     * 调度选择失败
     */
    private void dispatchSelectedFail() {
        notifySelectedFail();
    }

    /**
     * 调度选择结束
     */
    private void dispatchSelectedFinish() {
        notifySelectedFinish();
    }

    /**
     * 通知选择结束
     */
    private void notifySelectedFinish() {
        if (stateListener != null) {
            // The listener receives a copy of the chosen items, one per level, so later changes to
            // the view do not alter it.
            List<String> data = new ArrayList<>();
            data.addAll(mLevelToItemMap);
            stateListener.onMultiFinish(data);
        }
    }

    /**
     * 通知选择失败
     */
    private void notifySelectedFail() {
        if (stateListener != null) {
            stateListener.onMultiFail();
        }
    }

    /**
     * 通知选择加载开始
     */
    private void notifySelectedLoadingStart() {
        if (stateListener != null) {
            stateListener.onMultiLoadingStart();
        }
    }

    /**
     * 锁定ui
     */
    private void lockUi() {
        mLockUi = true;
    }

    /**
     * 解锁ui
     */
    private void unlockUi() {
        mLockUi = false;
    }

    /**
     * 发布到主线程Ui执行
     *
     * @param runnable
     */
    private void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs inline; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    /**
     * 是否使用本地缓存数据
     *
     * @param isUseCache
     */
    public void setUseCache(boolean isUseCache) {
        mIsUseCache = isUseCache;
        // The flag is also stored so a provider set later picks it up.
        if (mProvideWrapper != null) {
            mProvideWrapper.setUseCache(isUseCache);
        }
    }

    /**
     * 设置选项数据提供器
     *
     * @param multiDataProvider
     */
    public void setProvider(IMultiDataProvider multiDataProvider) {
        // A null provider is ignored and any previous wrapper is kept; each call otherwise builds
        // a new wrapper that takes the current cache flag.
        if (multiDataProvider != null) {
            mProvideWrapper = new MultiDataProviderWrapper(multiDataProvider);
            mProvideWrapper.setUseCache(mIsUseCache);
        }
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        // Resets the level, both per-level lists, all tags and the error state, and releases the
        // shared MultiDataCache instance, which affects every user of that singleton.
        mLevel = 0;
        mLevelToItemMap.clear();
        mLevelToDatasMap.clear();
        multiTagLayout.release();
        multiTagLayout.removeAllViews();
        MultiDataCache.getInstance().release();

        mErrLevel = -1;
        mErrData = null;
        mErrIsSelf = false;
    }

    /**
     * 尝试重新加载
     */
    public void tryLoadAgain() {
        // Only acts when a failed level has been saved; the level and self flag are reset before the
        // reload, so a retry that fails again saves them anew.
        if (mErrLevel >= 0) {
            boolean errIsSelf = mErrIsSelf;
            mLevel = mErrLevel;
            mErrLevel = -1;
            mErrIsSelf = false;
            loadData(mErrData, errIsSelf);
        }
    }

    /**
     * 加载的数据靠上显示
     *
     * @param listData
     * @param selectData
     */
    public void moveToUp(final List<String> listData, final String selectData) {
        if (selectData == null || listData == null || listData.isEmpty()) {
            return;
        }

        // The goal is to bring the selected row to the top of the list; rows not found in the list
        // cause no scroll.
        int index = listData.indexOf(selectData);
        if (index == -1) {
            return;
        }

        // The cast relies on the LinearLayoutManager installed in initView.
        LinearLayoutManager layoutManager = (LinearLayoutManager) multiContentLayout.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPositioin = layoutManager.findLastVisibleItemPosition();

        // Rows at or above the first visible row, or below the last visible one, are reached with
        // scrollToPosition. A visible row is scrolled by its top offset: with first visible 4 and
        // index 6, child 2 is measured.
        if (index <= firstPosition) {
            multiContentLayout.scrollToPosition(index);
        } else if (index <= lastPositioin) {
            int top = multiContentLayout.getChildAt(index - firstPosition).getTop();
            multiContentLayout.scrollBy(0, top);
        } else {
            multiContentLayout.scrollToPosition(index);
        }
    }

    /**
     * 左移动到最右处显示
     */
    public void moveToLeft() {
        // Posting defers the scroll until after the current layout work. Passing the view's width
        // as the target x is clamped by smoothScrollTo to the maximum, so the row ends at its
        // right edge, where the newest tag is.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                multiScrollView.smoothScrollTo(multiScrollView.getWidth(), 0);
            }
        });
    }

    /**
     * 设置Multi监听器
     *
     * @param stateListener
     */
    public void setStateListener(IMultiStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * onMultiFinish and onMultiFail run on the main thread after a provider answers, but the
     * no-provider failure and onMultiLoadingStart run on the thread that started the load.
     */
    public interface IMultiStateListener {
        //Multi开始刷新
        void onMultiLoadingStart();

        //Multi选择完成
        void onMultiFinish(List<String> selectedDatas);

        //Multi选择失败
        void onMultiFail();
    }
}
