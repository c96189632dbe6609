/*
 * Feeds a ListView of chat lines. Each line is stored as a Spanned whose text is a numeric type
 * code, the separator \r\r\n, then the message. getView splits every entry into type and text and
 * styles one TextView per row: type 0 as a bold line with a tips background, types 1 and 2 with
 * HTML styling from applyStyle and their own caller-supplied or default background. addMessage
 * appends lines, keeps at most 200 and scrolls the list to the end.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.arvrlib.simplevideoplayer.R;
import com.jd.lib.arvrlib.simplevideoplayer.unification.utils.ScreenUtils;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<Spanned> messages;
	private ListView listView;
	private Typeface typeface;
	private int textSize;
	private int anchorBackground;
	private int audienceBackground;

	/**
	 * The list is stored as given rather than copied, so addMessage changes the caller's list. The
	 * ListView is kept only for scrolling in addMessage.
	 */
	public CommentAdapter(Context context, ArrayList<Spanned> mComments, ListView listView, Typeface typeface, int textSize, int anchorBackground, int audienceBackground)
	{
		this.context = context;
		messages = mComments;
		this.listView = listView;
		this.typeface = typeface;
		this.textSize = textSize;
		this.anchorBackground = anchorBackground;
		this.audienceBackground = audienceBackground;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getItemViewType(int position)
	{
		return super.getItemViewType(position);
	}

	@Override
	public int getCount()
	{
		// A null list shows as empty, though getItem, getView and addMessage still expect a
		// non-null list.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position)
	{
		return messages.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// Row views are recycled, and the holder in the tag avoids findViewById on reused rows.
		// Each type branch below resets typeface, size, background and padding because a reused
		// row keeps the previous row's settings.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ar_new_layout_chatlist_item, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.new_live_chat_list_item);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String message = messages.get(position).toString();

		// Each entry must start with an integer before the separator, or parseType throws
		// NumberFormatException.
		int type = parseType(message);
		String str = parseText(message);

		if (type == 0)
		{
			//系统消息部分
			viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			// A textSize of 0 means the built-in default. Otherwise these lines are 2 larger, so
			// 16 gives 18.
			viewHolder.textView.setTextSize(textSize == 0 ? 14f : textSize + 2);
			viewHolder.textView.setText(str);
			viewHolder.textView.setBackgroundResource(R.drawable.ar_new_video_player_live_chat_tips_bg);
			viewHolder.textView.setPadding(0, ScreenUtils.dpToPx(context, 8), ScreenUtils.dpToPx(context, 14), ScreenUtils.dpToPx(context, 8));
		}
		else if (type == 1)
		{
			//主播消息部分
			viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			viewHolder.textView.setTextSize(textSize == 0 ? 12f : textSize);

			// Must run after the typeface is set above, since applyStyle replaces it with the
			// custom typeface when one was given.
			applyStyle(position, viewHolder.textView, str);
			// 0 means no custom background was passed, so the bundled drawable is used.
			if (anchorBackground == 0)
			{
				viewHolder.textView.setBackgroundResource(R.drawable.ar_new_video_player_live_chat_anchor_bg);
			}
			else
			{
				viewHolder.textView.setBackgroundResource(anchorBackground);
			}
			viewHolder.textView.setPadding(ScreenUtils.dpToPx(context, 8), ScreenUtils.dpToPx(context, 8), ScreenUtils.dpToPx(context, 14), ScreenUtils.dpToPx(context, 8));
		}
		else if (type == 2)
		{
			//观众消息部分
			viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			viewHolder.textView.setTextSize(textSize == 0 ? 12f : textSize);

			applyStyle(position, viewHolder.textView, str);
			if (audienceBackground == 0)
			{
				viewHolder.textView.setBackgroundResource(R.drawable.ar_new_video_player_live_chat_audience_bg);
			}
			else
			{
				viewHolder.textView.setBackgroundResource(audienceBackground);
			}
			viewHolder.textView.setPadding(ScreenUtils.dpToPx(context, 8), ScreenUtils.dpToPx(context, 8), ScreenUtils.dpToPx(context, 14), ScreenUtils.dpToPx(context, 8));
		}
		return convertView;
	}

	private class ViewHolder
	{
		TextView textView;
	}

	private int parseType(String text)
	{
		// Example: "1\r\r\nuser hello" splits into "1" and "user hello", giving type 1.
		String[] splitString1 = text.split("\r\r\n");
		int type = Integer.valueOf(splitString1[0]);
		return type;
	}

	private String parseText(String text)
	{
		String[] splitString1 = text.split("\r\r\n");
		// An entry with no separator gives empty text.
		if (splitString1.length > 1)
		{
			text = splitString1[1];
		}
		else
		{
			text = "";
		}
		return text;
	}

	private void applyStyle(int position, TextView textView, String text)
	{
		String newText = "";
		String THE_FIRST_SPACE = " ";

		// The text must contain a space. The part before the first space and the rest are
		// HTML-escaped separately and joined into markup that sets the rest in a white font,
		// rendered by Html.fromHtml; for "user hello" the parts are "user" and "hello".
		int index = text.indexOf(THE_FIRST_SPACE);

		if (position % 3 == 0)
		{
			newText = newText + "";
			newText += TextUtils.htmlEncode(text.substring(0, index)) + "</font></b> <font color='#ffffff'>" + TextUtils.htmlEncode(text.substring(index + 1)) + "</font>";
		}
		else if (position % 3 == 1)
		{
			newText = newText + "";
			newText += TextUtils.htmlEncode(text.substring(0, index)) + "</font></b> <font color='#ffffff'>" + TextUtils.htmlEncode(text.substring(index + 1)) + "</font>";
		}
		else if (position % 3 == 2)
		{
			newText = newText + "";
			newText += TextUtils.htmlEncode(text.substring(0, index)) + "</font></b> <font color='#ffffff'>" + TextUtils.htmlEncode(text.substring(index + 1)) + "</font>";
		}
		if (typeface != null)
		{
			textView.setTypeface(typeface);
		}
		textView.setText(Html.fromHtml(newText));
	}

	public void addMessage(String mess)
	{
		// Keeps at most 200 lines by dropping the oldest first: at 200 entries one is removed and
		// one added, so the count stays 200.
		if (messages.size() >= 200)
		{
			messages.remove(0);
		}
		SpannedString str = new SpannedString(mess);
		messages.add(str);
		notifyDataSetChanged();
		// Selecting by the new count after the refresh scrolls the list to its end.
		listView.setSelection(getCount());
	}
}
