/*
 * Pops up a comment box with a text field and a send button at the bottom of the host Activity.
 * Each non-empty, filtered comment goes to the caller's Handler as message 1001 carrying a
 * SpannableString. show builds a new popup every time and restores any saved draft, while dismiss
 * saves the draft, closes the popup and hides the keyboard. The context must be an Activity, and
 * hideKeyboard relies on show having created the text field.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jd.lib.arvrlib.simplevideoplayer.LoggerHolder;
import com.jd.lib.arvrlib.simplevideoplayer.R;
import com.jd.lib.arvrlib.simplevideoplayer.unification.utils.StringUtils;

public class SendCommentsView extends LinearLayout
{
	private final Context context;
	private PopupWindow popupWindow;
	private RelativeLayout contentView;
	private final LayoutInflater inflater;
	private final String tag = SendCommentsView.class.getSimpleName();
	private EditText inputEdit;
	private Button postButton;
	private final Handler handler;

	private int pendingCount = 0;

	private String hint = "";
	private String draft = "";
	private String buttonText = "";


	/**
	 * hint and buttonText replace the layout's texts only when StringUtils.isNotEmpty accepts
	 * them.
	 */
	public SendCommentsView(Context context, Handler handler, String hint, String buttonText)
	{
		super(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.handler = handler;
		this.hint = hint;
		this.buttonText = buttonText;
	}

	@SuppressLint("WrongConstant")
	public void show()
	{
		// Inflates fresh views on every call, so earlier typed text comes back only through draft.
		contentView = (RelativeLayout) inflater.inflate(R.layout.ar_set_player_comments_view, null);
		inputEdit = (EditText) contentView.findViewById(R.id.chat_content);
		postButton = (Button) contentView.findViewById(R.id.post_button);
		postButton.setOnClickListener(sendClickListener);//设置发送按钮click事件监听
		if(StringUtils.isNotEmpty(hint)){
			inputEdit.setHint(hint);
		}
		// Restores the text that saveInput kept from the last dismiss.
		inputEdit.append(draft);
		if(StringUtils.isNotEmpty(buttonText)){
			postButton.setText(buttonText);
		}
		//创建一个popupwindow，参数int width,int height
		this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the field inside the popup can take keyboard input, and requestFocus then
		// places the cursor in it.
		popupWindow.setFocusable(true);
		inputEdit.requestFocus();
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//设置PopuWindow在整个屏幕的最底部
		final View root = ((Activity) this.context).getWindow().findViewById(android.R.id.content);
		this.popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		inputEdit.setOnFocusChangeListener(new OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// The keyboard is hidden whenever the field loses focus.
				if (!v.hasFocus())
				{
					hideKeyboard();
				}
			}
		});
	}

	/**
	 * Called by dismiss so that text typed but not sent appears again on the next show.
	 */
	public void saveInput()
	{
		if(inputEdit != null){
			draft = inputEdit.getText().toString();
		}
	}

	public void dismiss()
	{
		saveInput();
		if (null != this.popupWindow && this.popupWindow.isShowing())
		{
			try
			{
				// If dismiss throws IllegalArgumentException, the error is logged and hideKeyboard
				// is skipped.
				popupWindow.dismiss();
				hideKeyboard();
			}
			catch (IllegalArgumentException exception)
			{
				if (LoggerHolder.getLogger() != null)
				{
					LoggerHolder.getLogger().loggerE(tag, "popupwindow.dismiss() exception.");
				}
			}
		}
	}

	/**
	 * Needs inputEdit from show for its window token. It also sets the Activity window's soft
	 * input state to always hidden.
	 */
	public void hideKeyboard()
	{
		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEdit
				.getWindowToken(), 0); //强制隐藏键盘
		((Activity) getContext()).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	View.OnClickListener sendClickListener = new Button.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Only the post button with non-empty raw text acts. Whitespace-only input passes here
			// and is stopped after trimming below.
			if (v.getId() == R.id.post_button && inputEdit.getText().toString().length() > 0)
			{
				Editable text = inputEdit.getText();
				// Cleared before dismiss, so the draft that dismiss saves is empty after a send.
				inputEdit.setText("");

				// Example: "  nice  " is trimmed to "nice" and then passed through
				// StringUtils.filterText; only a non-null, non-empty result is sent.
				String str = StringUtils.filterText(text.toString().trim());
				if (str != null && !str.equals(""))
				{
					Message msg = handler.obtainMessage();
					msg.what = 1001;
					msg.obj = new SpannableString(str);
					handler.sendMessage(msg);
				}
				// Dismisses even when filtering left nothing to send.
				dismiss();
			}
		}
	};
}
