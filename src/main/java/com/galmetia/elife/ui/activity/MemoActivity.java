/*
 * Shows the memo list by placing a MemoView in R.id.container, and the create menu action swaps in
 * a MemoEditFragment with an animation. The two FragmentNavigator calls pass false and true
 * respectively for its boolean argument.
 */
package com.galmetia.elife.ui.activity;

import android.view.MenuItem;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.MemoEditFragment;
import com.galmetia.elife.ui.fragment.MemoView;
import com.galmetia.elife.util.FragmentNavigator;

public class MemoActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_memo);
        FragmentNavigator.replaceFragment(getSupportFragmentManager(), R.id.container, new MemoView(), false, "MemoFragment");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Each item still reaches super, whose result is returned, so BaseActivity handles items this
     * switch ignores.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_memo_create:
                FragmentNavigator.replaceFragmentWithAnimation(getSupportFragmentManager(), R.id.container, new MemoEditFragment(), true, "MemoCreateFragment");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
