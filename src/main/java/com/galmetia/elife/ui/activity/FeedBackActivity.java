package com.galmetia.elife.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.presenter.FeedBackPresenter;

/**
 * The user's feedback, typed and sent through FeedBackPresenter; the screen closes once the server
 * took it. Opened from the settings screen when logged in.
 */
public class FeedBackActivity extends BaseActivity {
    private EditText feedBackEditText;
    private Button submitButton;
    private FeedBackPresenter presenter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feed_back);
        feedBackEditText = (EditText) findViewById(R.id.feedBackEditText);
        submitButton = (Button) findViewById(R.id.feedBackSubmitButton);
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitFeedback(feedBackEditText.getText().toString());
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new FeedBackPresenter();
        presenter.setView(this);
    }
}
