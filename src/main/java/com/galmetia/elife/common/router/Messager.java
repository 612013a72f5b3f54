/*
 * Enum singleton holding one shared login listener; each setter call replaces the previous one.
 */
package com.galmetia.elife.common.router;

/**
 * 消息通知
 */
public enum Messager {

    INSTANCE;

    private LoginListener loginListener;

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

}
