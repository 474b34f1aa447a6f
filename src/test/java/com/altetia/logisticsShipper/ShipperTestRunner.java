package com.altetia.logisticsShipper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Robolectric with the backend stand-in: one server for the JVM, outside the sandboxes (so every
 * test and the start see the same state; fastjson too, so that tests can read the stand-in's JSON
 * objects), and the app pointed at it before any URL is built.
 */
public class ShipperTestRunner extends RobolectricTestRunner {

    public ShipperTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            System.setProperty("shipper.server", StubServer.shared().baseUrl());
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .doNotAcquirePackage("com.alibaba.fastjson")
                .build();
    }
}
