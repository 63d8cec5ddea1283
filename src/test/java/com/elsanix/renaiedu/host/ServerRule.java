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
        Screens.closeAll();
        server.stop();
    }
}
