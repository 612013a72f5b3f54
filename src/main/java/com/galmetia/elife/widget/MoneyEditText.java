/*
 * Edit text for money amounts that filters typed input so a decimal point cannot start the text or
 * be typed twice, and only two digits fit after it. It also blocks the selection menu used for
 * copy, cut and paste. Every constructor runs init, which installs the filter and applies that
 * configuration.
 */
package com.galmetia.elife.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class MoneyEditText extends AppCompatEditText {

    public MoneyEditText(Context context) {
        super(context);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // setFilters replaces the whole filter array, so filters set earlier, such as one from a
        // maxLength attribute, are dropped.
        setFilters(new InputFilter[] { amountFilter });
        configureEditText(this);
    }

    private InputFilter amountFilter = new InputFilter() {
        // This method is called every time user enters a character
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String input = source.toString();
            String existingText = dest.toString();
            // Rejects a decimal point when the text is empty or already has one,
            // and more than two digits after the decimal point.
            if(existingText.contains(".") || TextUtils.isEmpty(existingText)){
                // Example: in "12.3" the point is at index 2. Typing at dstart 4 gives 4 - 2 = 2,
                // which is accepted, making "12.34". Typing at dstart 5 gives 3, which is
                // rejected. On empty text indexOf is -1, so dstart 0 gives 1 and digits pass.
                // Returning "" for an empty source still lets deletions through.
                if (input.equals(".") || dstart - existingText.indexOf(".") > 2 || source.length() < 1) {
                    return ""; // Return empty
                }
            }
            return input; // Return whatever the user input
        }
    };

    @SuppressLint("NewApi")
    @TargetApi(11)
    public void configureEditText(EditText editText) {
        // Disable copy, paste and cut.
        editText.setLongClickable(false);
        // Keeps the keyboard from opening its full-screen extract editor in landscape.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // onCreateActionMode returns false, so the selection action mode never starts and no copy,
        // cut or paste menu appears.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });
    }
}
