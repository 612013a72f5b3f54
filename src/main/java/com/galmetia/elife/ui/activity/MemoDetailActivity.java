/*
 * Shows a single memo's title and content, which start passes as intent extras and initView copies
 * into two text views.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;

public class MemoDetailActivity extends BaseActivity {

    private TextView titleView;
    private TextView contentView;

    private String title;
    private String content;

    /**
     * initView reads back the "title" and "content" keys set here.
     */
    public static void start(Activity activity, String title, String content) {
        Intent intent = new Intent(activity, MemoDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_memo_detail);
        setTitle(R.string.title_memo_detail);

        titleView = (TextView) findViewById(R.id.tvMemoTitle);
        contentView = (TextView) findViewById(R.id.tvMemoContent);

        // Both extras must be present. If either is missing, both fields stay null and the views
        // show empty text.
        if (getIntent().hasExtra("title") && getIntent().hasExtra("content")) {
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
        }

        titleView.setText(title);
        contentView.setText(content);

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
