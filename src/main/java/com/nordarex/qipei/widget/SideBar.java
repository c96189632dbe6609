/*
 * A vertical index strip that draws 27 labels in equal slots and maps touch height to one of them.
 * dispatchTouchEvent stores the touched slot in currentIndex, which onDraw uses to color that
 * label, and shows the label in an optional hint TextView. Lifting the finger resets currentIndex
 * to -1 and hides the hint.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;

public class SideBar extends View {

    /**
     * The order of this array sets both the drawing slots and the touch mapping.
     */
    public static String[] LETTERS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnLetterChangedListener listener;

    /**
     * Index of the touched label, or -1 when nothing is touched.
     */
    private int currentIndex = -1;

    private Paint paint = new Paint();

    private TextView hintTextView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView mTextDialog) {
        this.hintTextView = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Integer division leaves any remainder empty at the bottom. A height of 540 gives 20
        // pixels per slot.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#888888"));
            paint.setAntiAlias(true);
            paint.setTextSize(25);
            if (i == currentIndex) {// 选中的状态
                paint.setColor(Color.parseColor("#FF0000"));
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The text baseline sits at the bottom of slot i, so slot 0 draws at y 20 when slots
            // are 20 pixels tall.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            paint.reset();// 重置画笔
        }
        setBackgroundResource(R.drawable.round_frame_bg_gray_8);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = currentIndex;
        final OnLetterChangedListener listener = this.listener;
        // The index uses the exact fraction of the height: y 100 on a height of 540 gives
        // 100/540*27 = 5, which is "F". Out-of-range results are dropped by the check below.
        final int index = (int) (y / getHeight() * LETTERS.length);// 点击y坐标所占总高度的比例*LETTERS数组的长度就等于点击LETTERS中的个数
        switch (action) {
            case MotionEvent.ACTION_UP:
                currentIndex = -1;// 手松开后选中字母置为-1
                invalidate();
                if (null != hintTextView) {
                    hintTextView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The listener and the hint update only when the slot changes, so a drag within
                // one letter reports it once.
                if (oldChoose != index) {
                    if (index >= 0 && index < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[index]);
                        }
                        if (null != hintTextView) {
                            hintTextView.setText(LETTERS[index]);
                            hintTextView.setVisibility(View.VISIBLE);
                        }
                        currentIndex = index;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String s);
    }

}
