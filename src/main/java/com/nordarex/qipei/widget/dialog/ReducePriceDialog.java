/*
 * Builds a price-entry dialog, configured through ReducePriceDialogBuilder, that shows the current
 * price and an EditText for the new one. create() inflates dialog_reduce_price, binds the texts,
 * and wires the optional positive and negative buttons. When currencyPrefix is on, it keeps a
 * leading ¥ and filters the input to at most seven integer digits and two decimals. The positive
 * button hands the trimmed text, without its ¥, to InputConfirmListener together with the dialog,
 * and leaves closing the dialog to the listener.
 */
package com.nordarex.qipei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nordarex.qipei.R;

public class ReducePriceDialog extends Dialog {
    public ReducePriceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ReducePriceDialogBuilder {
        private Context context;
        private String hint;
        /**
         * -1 means the EditText keeps the input type its layout declares.
         */
        private int inputType = -1;
        private String currentPrice;
        private String positiveText;
        private String negativeText;
        private boolean cancelable = true;
        private int themeRes = R.style.custom_dialog;
        private InputConfirmListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * When true, the field starts with ¥, the TextWatcher in create() filters every edit, and
         * the ¥ is stripped before the confirm callback runs.
         */
        private boolean currencyPrefix = false;
        /**
         * Initial field text. When empty, the field starts blank, or as just ¥ when currencyPrefix
         * is set.
         */
        private String inputText = "";

        public ReducePriceDialogBuilder(Context context) {
            this.context = context;
        }

        public ReducePriceDialogBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public ReducePriceDialogBuilder setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
            return this;
        }

        public ReducePriceDialogBuilder setCurrencyPrefix(boolean currencyPrefix) {
            this.currencyPrefix = currencyPrefix;
            return this;
        }

        public ReducePriceDialogBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }


        public ReducePriceDialogBuilder setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }

        public ReducePriceDialogBuilder setPositiveButton(String positiveText, InputConfirmListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public ReducePriceDialogBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Builder settings are read only here, so setters called later do not affect a dialog
         * already created. Each call inflates a new layout and a new dialog, and the dialog is
         * returned without being shown.
         */
        public ReducePriceDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ReducePriceDialog dialog = new ReducePriceDialog(context, themeRes);

            // 主界面
            View layout = inflater.inflate(R.layout.dialog_reduce_price, null);
            final EditText editText = layout.findViewById(R.id.edt_content);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView current = layout.findViewById(R.id.current_price_value);
            current.setText(currentPrice);
            // A null positiveText hides both the positive button and the divider line_v. With text
            // but no listener, the button is shown but does nothing.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positive_btn)).setText(positiveText);
                if (positiveListener != null) {
                    layout.findViewById(R.id.positive_btn).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Example with the prefix on: "¥12.50 " is trimmed to "¥12.50", then
                            // its ¥ is dropped, so the listener gets "12.50". The dialog stays
                            // open.
                            String edtString = editText.getText().toString().trim();
                            if (currencyPrefix && edtString.startsWith("¥")) {
                                edtString = edtString.substring(1, edtString.length());
                            }
                            positiveListener.onConfirmInput(dialog, edtString);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.positive_btn).setVisibility(View.GONE);
                layout.findViewById(R.id.line_v).setVisibility(View.GONE);
            }

            // With a listener, the negative button reports BUTTON_NEGATIVE and leaves dismissing
            // to that listener; without one, it just dismisses. A null negativeText hides the
            // button and line_v.
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negative_btn)).setText(negativeText);
                if (negativeListener != null) {
                    layout.findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                } else {
                    layout.findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.negative_btn).setVisibility(View.GONE);
                layout.findViewById(R.id.line_v).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }
            // Only an explicitly set type overrides the layout's, for example a numeric type for
            // prices.
            if (inputType != -1) {
                editText.setInputType(inputType);
            }
            if (!TextUtils.isEmpty(inputText)) {
                editText.setText(inputText);
                // Moves the cursor to the end, so typing appends to the preset text.
                editText.setSelection(editText.getText().length());
            }
            if (currencyPrefix) {
                // This overwrites the text set just above with the ¥ form, for example inputText
                // "25" becomes "¥25". The watcher is attached only afterwards, so this initial
                // text is not filtered.
                editText.setText(TextUtils.isEmpty(inputText) ? "¥" : "¥" + inputText);
                editText.setSelection(editText.getText().length());
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each setText in this method fires this watcher again with the new text,
                        // so every rule is also checked against its own result. A field emptied by
                        // deleting everything is reset to ¥.
                        if (TextUtils.isEmpty(s.toString().trim())) {
                            s = "¥";
                            editText.setText("¥");
                            editText.setSelection(editText.getText().length());
                        }
                        if (s.toString().contains(".")) {
                            // Keeps at most two decimals. For "¥12.345", the length is 7 and the
                            // dot is at index 3, so 7-1-3=3 > 2, and the text is cut at 3+2+1=6,
                            // giving "¥12.34".
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 2 + 1);
                                editText.setText(s);
                                editText.setSelection(s.length());
                            }
                        }
                        // A bare dot after ¥ becomes "¥0.", with the cursor placed after the dot
                        // at index 3.
                        if (".".equals(s.toString().trim().substring(1))) {
                            s = "¥0.";
                            editText.setText("¥0.");
                            editText.setSelection(3);
                        }
                        // Blocks a leading zero followed by another digit: "¥05" is reset to "¥0",
                        // while "¥0.5" passes because index 2 holds the dot.
                        if (s.toString().startsWith("¥0")
                                && s.toString().trim().length() > 2) {
                            if (!".".equals(s.toString().substring(2, 3))) {
                                editText.setText(s.subSequence(0, 2));
                                editText.setSelection(2);
                            }
                        }
                        // Without a dot, the whole text, ¥ included, is capped at 8 characters,
                        // which allows 7 integer digits: "¥12345678" becomes "¥1234567".
                        if (s.toString().trim().length() > 8 && !s.toString().trim()
                                .contains(".")) {
                            s = s.toString().subSequence(0, 8);
                            editText.setText(s);
                            editText.setSelection(s.length());
                        }

                        if (s.toString().trim().contains(".")) {
                            // Caps the integer part when a dot is present. Typing 8 just before
                            // the dot of "¥1234567.5" gives "¥12345678.5", with the dot at 9 and
                            // the cursor at 9. The character at index 8 is removed, restoring
                            // "¥1234567.5", and the cursor moves to 8.
                            if (s.toString().indexOf(".") > 8) {
                                int selectionEnd = editText.getSelectionEnd();
                                String _s = s.toString().subSequence(0, selectionEnd - 1) + s
                                        .toString().subSequence(selectionEnd, s.length())
                                        .toString();
                                editText.setText(_s);
                                editText.setSelection(selectionEnd - 1);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

            // The clear button resets the field to ¥ when the prefix is on, otherwise to empty,
            // and puts the cursor at the end.
            layout.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText(currencyPrefix ? "¥" : "");
                    editText.setSelection(editText.getText().length());
                }
            });

            // cancelable has no setter in this builder and stays true, so the back key closes the
            // dialog.
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            return dialog;
        }
    }
    /**
     * Receives the dialog so the caller can dismiss it after checking content. The content is
     * trimmed, has its leading ¥ removed when currencyPrefix is on, and may be empty.
     */
    public interface InputConfirmListener {
        void onConfirmInput(Dialog dialog, String content);
    }
}
