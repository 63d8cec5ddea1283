package com.elsanix.renaiedu.host;

import com.elsanix.stubserver.StubServer;

import org.junit.rules.ExternalResource;

/** A fresh stub server, with its seeded state, for each test; afterwards the screens the test opened are closed. */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer().start();
    }

    @Override
    protected void after() {
        // answers still on their way are delivered to the screens that asked, before they close
        try {
            Screens.idleUntil(() -> false, 300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Screens.closeAll();
        server.stop();
    }
}
