/*
 * Checks the server-status API by polling it twice, before and after a change to one service's
 * status on the stub. poll turns the Rx subscriber callbacks into a blocking call. It records
 * either the model or the error in one AtomicReference, waits until that reference is set, and
 * then rethrows an error as an AssertionError.
 */
package com.galmetia.elife.api;

import static org.junit.Assert.assertEquals;

import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.model.ServerStatusModel;
import com.galmetia.elife.stub.CommonEndpoints;
import com.galmetia.elife.util.RequestBinder;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

public class ServerStatusApiTest extends StubServerTest {

    @Test
    public void statusPollReportsEachServiceOnOrOff() {
        ServerStatusModel before = poll();
        assertEquals("on", before.getAll().getStatus());
        assertEquals("on", before.getHaitao().getStatus());

        // Only haitao is switched off. The other services must still report "on", and the
        // switched-off service must carry the given URL.
        CommonEndpoints.setStatus("haitao", "off", "http://pages.example/haitao-down.html");
        ServerStatusModel after = poll();
        assertEquals("on", after.getAll().getStatus());
        assertEquals("on", after.getHaiwan().getStatus());
        assertEquals("off", after.getHaitao().getStatus());
        assertEquals("http://pages.example/haitao-down.html", after.getHaitao().getUrl());
    }

    private static ServerStatusModel poll() {
        // Holds either a ServerStatusModel or a Throwable. A holder object is needed because the
        // anonymous subscriber can capture only effectively final locals.
        final AtomicReference<Object> result = new AtomicReference<>();
        ServerStatusApi.getServerStatus2(new RequestBinder(), new Subscriber<ServerStatusModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                result.set(e);
            }

            @Override
            public void onNext(ServerStatusModel model) {
                result.set(model);
            }
        });
        // onCompleted stores nothing, so the wait ends only after onNext or onError has run.
        idleUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        return (ServerStatusModel) result.get();
    }
}
