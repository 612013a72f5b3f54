/*
 * Lets the user pick how many times to join, from 0 up to maxTimes, and hands a positive count to
 * TimesListener. The count lives only in the EditText. Presets, the plus and minus buttons and
 * typing all write it, a TextWatcher pulls typed values above maxTimes down to maxTimes, and the
 * join button reads it back. Preset buttons beyond maxTimes are hidden. The explain text shows the
 * count written at setup or by setTimes.
 */
package com.galmetia.elife.widget.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galmetia.elife.R;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.image.ImageOptionsBuilder;
import com.squareup.picasso.Transformation;

/**
 * 参与次数对话框 (底部)
 */
public class GameJoinDialog extends BaseDialog {
    public interface TimesListener {
        void onJoin(int times);
    }

    private TimesListener callback;
    private Context context;
    private int maxTimes;

    private ImageView goodsImage;
    private EditText timesEdit;
    private AppCompatTextView explainText;
    private AppCompatImageView closeButton;
    private Button deleteButton;
    private Button addButton;
    private RadioButton time5Button;
    private RadioButton time10Button;
    private RadioButton time20Button;
    private RadioButton buyAllButton;
    private Button joinNowButton;
    private RadioGroup timesGroup;


    public GameJoinDialog(Context context, String imageUrl, int maxTimes, TimesListener callback) {
        super(context);
        setContentView(R.layout.dialog_haiwan_bottom);

        this.context = context;
        this.maxTimes = maxTimes;
        this.callback = callback;

        goodsImage = (ImageView) this.findViewById(R.id.goodsIv);
        timesEdit = (EditText) findViewById(R.id.joinTimesEt);
        explainText = (AppCompatTextView) findViewById(R.id.gameExplainTv);
        closeButton = (AppCompatImageView) findViewById(R.id.cancelIv);
        deleteButton = (Button) findViewById(R.id.deleteBt);
        addButton = (Button) findViewById(R.id.addBt);
        time5Button = (RadioButton) findViewById(R.id.time5Rb);
        time10Button = (RadioButton) findViewById(R.id.time10Rb);
        time20Button = (RadioButton) findViewById(R.id.time20Rb);
        buyAllButton = (RadioButton) findViewById(R.id.buyAllRb);
        joinNowButton = (Button) findViewById(R.id.joinNowBt);
        timesGroup = (RadioGroup) findViewById(R.id.timesRg);

        // The initial count is 10 with that preset checked. When fewer than 10 are allowed, the
        // count is maxTimes with the buy-all preset checked, so maxTimes 7 starts at 7.
        if (maxTimes >= 10) {
            timesEdit.setText(String.valueOf(10));
            time10Button.setChecked(true);
            explainText.setText(String.format(context.getString(R.string.game_explain), 10));
        } else {
            timesEdit.setText(String.valueOf(maxTimes));
            buyAllButton.setChecked(true);
            explainText.setText(String.format(context.getString(R.string.game_explain), maxTimes));
        }
        // Puts the cursor after the prefilled digits so typing appends to them.
        timesEdit.setSelection(timesEdit.getText().toString().trim().length());

        // 载入图片
        Transformation options = new ImageOptionsBuilder()
                .allCornersRadius(4.0F)
                .build();
        ImageRequests.loadUrl(this.context, imageUrl).fit().transform(options).into(goodsImage);

        // 控制RadioButton的显示
        if (maxTimes < 20) {
            time20Button.setVisibility(View.GONE);
        }

        if (maxTimes < 10) {
            time10Button.setVisibility(View.GONE);
        }

        if (maxTimes < 5) {
            time5Button.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        time5Button.setOnClickListener(clickListener);
        time10Button.setOnClickListener(clickListener);
        time20Button.setOnClickListener(clickListener);
        buyAllButton.setOnClickListener(clickListener);
        joinNowButton.setOnClickListener(clickListener);

        timesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A typed value above maxTimes becomes maxTimes. The setText re-enters this
                // watcher, which then reads maxTimes and stops. A digit string beyond int range
                // also counts as above maxTimes.
                boolean overMax = false;
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        overMax = Integer.parseInt(s.toString()) > maxTimes;
                    } catch (NumberFormatException e) {
                        // Non-numeric text such as a lone minus sign fails both parsing and
                        // isDigitsOnly, so it is left as typed.
                        overMax = TextUtils.isDigitsOnly(s);
                    }
                }
                if (overMax) {
                    timesEdit.setText(String.valueOf(maxTimes));
                    timesEdit.setSelection(timesEdit.getText().toString().length());
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == closeButton.getId()) {
                GameJoinDialog.this.dismiss();
            }

            // Plus and minus clear the checked preset first, because a stepped count is no longer
            // a preset choice.
            if (id == deleteButton.getId()) {
                clearSelection();
                // At 0, minus stays at 0, and at maxTimes, plus stays at maxTimes, because
                // setTimes clamps the result.
                setTimes(-1, false);
            }

            if (id == addButton.getId()) {
                clearSelection();
                setTimes(1, false);
            }

            // Presets overwrite rather than add, so tapping 5 twice still gives 5.
            if (id == time5Button.getId()) {
                setTimes(5, true);
            }

            if (id == time10Button.getId()) {
                setTimes(10, true);
            }

            if (id == time20Button.getId()) {
                setTimes(20, true);
            }

            if (id == buyAllButton.getId()) {
                setTimes(maxTimes, true);
            }

            if (id == joinNowButton.getId()) {
                String timesText = timesEdit.getText().toString().trim();
                // A count of 0 or an empty field does nothing. The dialog closes only when a
                // listener is set.
                if (!TextUtils.isEmpty(timesText) && Integer.parseInt(timesText) > 0) {
                    if (callback != null) {
                        callback.onJoin(Integer.parseInt(timesEdit.getText().toString().trim()));
                        GameJoinDialog.this.dismiss();
                    }
                }
            }
        }
    };

    /**
     * 设置购买次数
     *
     * @param times
     * @param overwrite 如果设置为true则覆盖原次数，是false则增加或者减少该次数
     */
    private void setTimes(int times, boolean overwrite) {
        String timesText = timesEdit.getText().toString().trim();
        // 输入框为空时按0次处理
        int oldTime = TextUtils.isEmpty(timesText) ? 0 : Integer.parseInt(timesText);
        int newTime;

        if (overwrite)
            newTime = times;
        else
            newTime = oldTime + times;

        // Clamps to 0..maxTimes, checking 0 first, so with maxTimes 0 the result is always 0. Text
        // 4 with minus gives 3. Text 8 with maxTimes 8 and plus gives 8.
        if (newTime <= 0)
            newTime = 0;
        else if (newTime >= maxTimes)
            newTime = maxTimes;

        // This setText also runs the TextWatcher, which finds the value already in range and
        // leaves it.
        timesEdit.setText(String.valueOf(newTime));
        timesEdit.setSelection(timesEdit.getText().toString().trim().length());
        // The explain text follows counts written here and at setup. The TextWatcher does not
        // update it.
        explainText.setText(String.format(context.getString(R.string.game_explain), newTime));
    }

    /**
     * 清除选择
     */
    private void clearSelection() {
        timesGroup.clearCheck();
    }
}
