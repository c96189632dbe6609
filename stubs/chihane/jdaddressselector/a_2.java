/*
 * Stand-in for chihane's address selector (served on JitPack only), whose callers
 * here use the names of a ProGuard-shrunk build: a_2 is its BottomDialog, a(listener) =
 * setOnAddressSelectedListener.
 * The dialog walks the levels through its provider: it shows the provinces, and each place tapped asks the
 * provider for the next level (city, district, town); when a level has no places, or a town is tapped, it tells
 * the listener the address picked and closes. A tab per level picked goes back to that level.
 */
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import chihane.jdaddressselector.model.AddressDetailModel;
import chihane.jdaddressselector.model.AddressItem;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends Dialog {

    private static final int LEVELS = 4;

    private final b provider;
    private final AddressItem[] picked = new AddressItem[LEVELS];
    private final List<List<AddressItem>> shown = new ArrayList<>();
    private final LinearLayout tabs;
    private final ProgressBar progress;
    private final ListView list;
    private f listener;
    private int level;
    private int request;

    public a_2(Context context, b addressProvider) {
        super(context);
        provider = addressProvider;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        tabs = new LinearLayout(context);
        root.addView(tabs);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        root.addView(progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        list = new ListView(context);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (300 * context.getResources().getDisplayMetrics().density)));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        list.setOnItemClickListener((parent, view, position, id) -> pick(shown.get(level).get(position)));
        load(0, 0);
    }

    public void a(f addressSelectedListener) {
        listener = addressSelectedListener;
    }

    private void load(final int toLevel, int parentId) {
        final int ticket = ++request;
        progress.setVisibility(View.VISIBLE);
        b.a_2<AddressItem> callback = data -> {
            if (ticket != request) {
                return;
            }
            progress.setVisibility(View.GONE);
            if (data == null || data.isEmpty()) {
                if (toLevel > 0) {
                    finish();
                }
                return;
            }
            while (shown.size() > toLevel) {
                shown.remove(shown.size() - 1);
            }
            shown.add(new ArrayList<>(data));
            showLevel(toLevel);
        };
        switch (toLevel) {
            case 0:
                provider.a(callback);
                break;
            case 1:
                provider.a(parentId, callback);
                break;
            case 2:
                provider.b(parentId, callback);
                break;
            default:
                provider.c(parentId, callback);
                break;
        }
    }

    private void pick(AddressItem item) {
        picked[level] = item;
        for (int n = level + 1; n < LEVELS; n++) {
            picked[n] = null;
        }
        if (level == LEVELS - 1) {
            finish();
        } else {
            load(level + 1, item.getId());
        }
    }

    private void showLevel(int newLevel) {
        level = newLevel;
        List<String> names = new ArrayList<>();
        for (AddressItem item : shown.get(level)) {
            names.add(item.getName());
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        tabs.removeAllViews();
        for (int n = 0; n <= level; n++) {
            final int tabLevel = n;
            TextView tab = new TextView(getContext());
            int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(n < level && picked[n] != null ? picked[n].getName() : "请选择");
            tab.setOnClickListener(v -> {
                request++;
                progress.setVisibility(View.GONE);
                showLevel(tabLevel);
            });
            tabs.addView(tab);
        }
    }

    private void finish() {
        if (listener != null) {
            listener.a(new AddressDetailModel(picked[0], picked[1], picked[2], picked[3]));
        }
        dismiss();
    }
}
