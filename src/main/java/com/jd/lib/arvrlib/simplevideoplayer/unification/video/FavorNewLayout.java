/*
 * Shows a small animated icon on each call to showFavor, reusing a fixed pool of 100 ImageViews
 * instead of creating views per tap. Icons come from an array resource named in the layout
 * attributes, from eight bundled drawables when there are no attributes, or later from
 * setAnimDrawable, and each pooled view gets one at random. showFavor attaches the first free view
 * and starts an animation from AnimationHelper. When the animation ends, AnimEndListener posts
 * message 2001 to FavorHandler, which marks the view free and removes it from the layout; the
 * shown flags in the pool tie these steps together.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.lib.arvrlib.simplevideoplayer.R;
import com.jd.lib.arvrlib.simplevideoplayer.unification.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

public class FavorNewLayout extends RelativeLayout
{
	private FavorHandler handler;//handler
	private Context context;
	private RelativeLayout container;//win layout
	private RelativeLayout.LayoutParams itemParams;
	private ArrayList<FavorItem> items;//items
	private Random random = new Random();
	private int itemWidth;
	private int itemHeight;
	private TypedArray drawableArray;

	private Drawable[] drawables;
	private int drawableCount; //动画图片数量

	public FavorNewLayout(Context context)
	{
		super(context);
		init(context, null);
	}

	public FavorNewLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public FavorNewLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * The context must be an Activity, since the handler is built from a cast. The Handler is
	 * created on the constructing thread and delivers end-of-animation messages back to it.
	 */
	private void init(Context context, AttributeSet attrs)
	{
		this.context = context;
		container = this;
		handler = new FavorHandler((Activity) this.context);

		if (attrs != null)
		{
			// If the attribute or the array it names cannot be read, the exception is printed and
			// drawableCount stays 0. In that case no pool is built, and showFavor does nothing
			// until setAnimDrawable is called.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ar_favor_drawables);
			try
			{
				drawableArray = getResources().obtainTypedArray(typedArray.getResourceId(R.styleable.ar_favor_drawables_drawables, 0));
				drawableCount = drawableArray.length();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			typedArray.recycle();
			drawables = new Drawable[drawableCount];
			for (int i = 0; i < drawableCount; i++)
			{
				drawables[i] = drawableArray.getDrawable(i);
			}
		}
		else
		{
			drawables = new Drawable[]{getResources().getDrawable(R.drawable.ar_jdvideo_icon_periscope_19),
					getResources().getDrawable(R.drawable.ar_jdvideo_icon_periscope_20),
					getResources().getDrawable(R.drawable.ar_jdvideo_icon_periscope_21),
					getResources().getDrawable(R.drawable.ar_jdvideo_icon_periscope_22),
					getResources().getDrawable(R.drawable.ar_jdvideo_icon_periscope_23),
					getResources().getDrawable(R.drawable.ar_jdvideo_icon_periscope_24),
					getResources().getDrawable(R.drawable.ar_jdvideo_icon_periscope_25),
					getResources().getDrawable(R.drawable.ar_jdvideo_icon_periscope_26)};
			drawableCount = drawables.length;
		}

		// All items share one LayoutParams: 2 dp square, centered at the bottom, 10 dp above the
		// bottom edge.
		itemWidth = ScreenUtils.dpToPx(this.context, 2);
		itemHeight = ScreenUtils.dpToPx(this.context, 2);
		itemParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);

		itemParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		itemParams.addRule(CENTER_HORIZONTAL, TRUE);
		itemParams.bottomMargin = ScreenUtils.dpToPx(this.context, 10);

		if (drawableCount > 0)//without drawables the items are made by setAnimDrawable
		{
			createItems();
		}
	}

	private void createItems()
	{
		// Builds a new list on each call, so a later setAnimDrawable discards the old pool. Both
		// the capacity and the loop fix the pool at 100 items.
		items = new ArrayList<FavorItem>(100);
		if (items != null)
		{
			for (int i = 0; i < 100; i++)
			{
				FavorItem favorItem = new FavorItem();
				favorItem.view = new ImageView(context);
				favorItem.view.setLayoutParams(itemParams);
				// nextInt yields 0 to drawableCount - 1, for example 0 to 7 for the eight
				// defaults.
				int drawableIndex = random.nextInt(drawableCount);
				if (drawableIndex >= drawableCount)
				{
					drawableIndex = 0;
				}
				favorItem.view.setImageDrawable(drawables[drawableIndex]);
				favorItem.shown = false;
				items.add(favorItem);
			}
		}
	}

	/**
	 * show animation favor
	 */
	public void showFavor()
	{
		// Returns early with no drawables or no pool, and also when all 100 items are on screen,
		// so calls beyond that show nothing.
		if (drawableCount == 0)
		{
			return;
		}

		if (!hasItems())
		{
			return;
		}

		int hiddenItem = findHiddenItem();

		if (hiddenItem < 0 || hiddenItem >= items.size())//-1 when every item is already shown
		{
			return;
		}

		// Marked shown before the view is added, so a second call before this animation ends picks
		// the next free item.
		items.get(hiddenItem).shown = true;
		if (items.get(hiddenItem).view != null)
		{
			addView(items.get(hiddenItem).view);
			Animation animation = AnimationHelper.createAnimation(context);
			// The listener carries the pool index so that the handler can free exactly this item.
			animation.setAnimationListener(new AnimEndListener(hiddenItem));
			items.get(hiddenItem).view.startAnimation(animation);
		}
	}

	private boolean hasItems()
	{
		if (items != null && items.size() > 0)
		{
			return true;
		}
		return false;
	}

	private int findHiddenItem()
	{
		//找到那些用户不可见的item的index
		if (hasItems())
		{
			// Returns the lowest free index: with items 0 and 1 shown and item 2 free, it returns
			// 2. It returns -1 when all items are shown or there is no pool.
			for (int i = 0; i < 100; i++)
			{
				if (i < items.size() && items.get(i).shown == false)
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * set animation drawalbe by phase
	 */
	public void setAnimDrawable(ArrayList<Integer> idArrayList)
	{
		// A null or empty list changes nothing. Otherwise the drawables are replaced and a fresh
		// 100-item pool is built from them.
		if (idArrayList != null && idArrayList.size() > 0)
		{
			drawables = null;
			drawables = new Drawable[idArrayList.size()];
			for (int i = 0; i < idArrayList.size(); i++)
			{
				drawables[i] = getResources().getDrawable(idArrayList.get(i));
			}

			drawableCount = drawables.length;
			createItems();
		}
	}

	private class FavorItem
	{
		public ImageView view;
		public boolean shown;//view 处于显示状态时为true
	}

	private class AnimEndListener implements Animation.AnimationListener
	{
		private int position;

		public AnimEndListener(int position)
		{
			this.position = position;
		}

		@Override
		public void onAnimationStart(Animation animation)
		{

		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			// Removal is posted to the handler instead of done in this callback, with the boxed
			// index in obj.
			Message message = new Message();
			message.what = 2001;
			message.obj = position;
			handler.sendMessage(message);
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{

		}
	}

	public class FavorHandler extends Handler
	{
		/**
		 * The weak reference does not keep the Activity reachable. Once the Activity is gone, end
		 * messages are ignored and those items stay marked shown.
		 */
		private WeakReference<Activity> activityRef;

		public FavorHandler(Activity activity)
		{
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 2001:
					if (activityRef.get() != null)
					{
						int index = (Integer) msg.obj;
						if (index >= 0 && index < items.size())
						{
							// Clearing the flag and detaching the view make the item available to
							// the next showFavor.
							items.get(index).shown = false;
							container.removeView(items.get(index).view);
						}
					}
					break;
			}
		}
	}
}
