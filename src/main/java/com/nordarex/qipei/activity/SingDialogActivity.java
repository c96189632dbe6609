/*
 * Shows a full-screen dialog with two tabs: the first holds a vertical list of sign-in coupons
 * filled by SignCouponsAdapter, the second a fixed block of rule text. onCreate binds the views,
 * installs the list adapter and sets the rule text once. After that, onClick only swaps visibility
 * between the two panes and their underline views, so switching tabs never reloads anything. A tap
 * on the outer base view closes the screen.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.SignCouponsAdapter;

import java.util.ArrayList;
import java.util.List;

public class SingDialogActivity extends Activity implements View.OnClickListener{
    private RelativeLayout tabOne;
    private RelativeLayout tabTwo;
    private TextView textContent;
    private View viewOne;
    private View viewTwo;
    private String[] tabTitles = { "获取补签卡", "补签卡规则"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set into textContent once in onCreate, so switching tabs changes only whether it is visible,
     * never its content. The cycle length, card limit and validity period it mentions are display
     * text only within this class.
     */
    private String ruleText = "1.获取方式：首次开启签到提醒，可获得补签卡一张；每完成一项指定任务可获得补签卡一张。\n" +
            "2.使用方式：断签后可使用补签卡完成补签；若补签卡不足，可通过完成指定任务获取补签卡，每完成一个任务获得一张补签卡。\n" +
            "3.使用限制：一个签到周期（30天）内仅限使用5张。\n" +
            "4.有效期：补签卡自获取日起90天内有效。\n";
    private RecyclerView recyclerView;
    private SignCouponsAdapter adapter;

    /**
     * Starts the screen with a plain intent that carries no extras; every view state comes from
     * onCreate.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SingDialogActivity.class);
        context.startActivity(intent);
    }

    /**
     * The coupon list pane: tab one shows it, and tab two removes it with GONE.
     */
    LinearLayout oneLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_dialog);
        // Makes the window match the screen in both directions, overriding the size the layout
        // alone would give it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        oneLayout = findViewById(R.id.one_layout);
        recyclerView = findViewById(R.id.view);
        LinearLayout baseView = findViewById(R.id.base_view);
        baseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabOne = findViewById(R.id.tab_one);
        textContent= findViewById(R.id.text_content);
        viewOne= findViewById(R.id.view_one);
        tabTwo = findViewById(R.id.tab_two);
        viewTwo=findViewById(R.id.view_two);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SignCouponsAdapter(this);
        recyclerView.setAdapter(adapter);

        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        textContent.setText(ruleText);
    }

    @Override
    public void onClick(View view) {
        // Underline views switch with INVISIBLE, so each keeps its space and the tab row does not
        // shift. The content panes switch with GONE, so the visible pane takes the whole area.
        // Clicks on any other id fall through and change nothing.
        switch (view.getId()) {
            case R.id.tab_one:
                viewOne.setVisibility(View.VISIBLE);
                oneLayout.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.INVISIBLE);
                textContent.setVisibility(View.GONE);
                break;
            case R.id.tab_two:
                viewOne.setVisibility(View.INVISIBLE);
                viewTwo.setVisibility(View.VISIBLE);
                oneLayout.setVisibility(View.GONE);
                textContent.setVisibility(View.VISIBLE);
                break;
        }
    }
}
