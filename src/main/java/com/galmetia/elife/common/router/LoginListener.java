package com.galmetia.elife.common.router;

/**
 * Listener that MessagerActivity registers with Messager for login notices.
 */
public interface LoginListener {
}
