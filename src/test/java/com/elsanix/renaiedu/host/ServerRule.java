package com.elsanix.renaiedu.host;

import com.elsanix.stubserver.StubServer;

import org.junit.rules.ExternalResource;

/** A fresh stub server, with its seeded state, for each test. */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer().start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
