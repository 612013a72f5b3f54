/*
 * Part of the backend stand-in (see StubServer): the endpoints of one area of the app.
 */
package com.galmetia.elife.stub;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(StubServer server) {
    }
}
