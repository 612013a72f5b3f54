/*
 * Registers an empty anonymous login listener on the shared singleton while building the view,
 * replacing any earlier one; the other hooks do nothing.
 */
package com.galmetia.elife.common.router;

import com.galmetia.elife.base.BaseActivity;

public class MessagerActivity extends BaseActivity {
    @Override
    protected void initView() {
        /*
         * 消息回调监听
         */
        Messager.INSTANCE.setLoginListener(new LoginListener() {
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
