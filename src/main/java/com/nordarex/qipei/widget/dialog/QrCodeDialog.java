/*
 * Non-cancelable dialog that shows a title and a QR bitmap and can be closed only through its
 * close image. The layout is set in the constructor so that showQrCode can find its views. Each
 * call rebinds the title, the bitmap and the close handler, then shows the dialog.
 */
package com.nordarex.qipei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;

public class QrCodeDialog extends Dialog {
    public QrCodeDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public QrCodeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_qrcode_layout);
        // The back key and outside taps do not close it; only imv_close does.
        setCancelable(false);
    }

    public void showQrCode(String title, Bitmap bitmap) {
        ImageView close = findViewById(R.id.imv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView titleTv = findViewById(R.id.title);
        titleTv.setText(title);
        ImageView qrCode = findViewById(R.id.imv_qrcode);
        qrCode.setImageBitmap(bitmap);
        show();
    }
}
