package com.altetia.logisticsShipper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.SandboxTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.lang.reflect.Method;

import stubserver.StubServer;

/**
 * Robolectric with the backend stand-in: one server for the JVM, outside the sandboxes (so every
 * test and the start see the same state; fastjson too, so that tests can read the stand-in's JSON
 * objects), and the app pointed at it before any URL is built. After each test the answers still
 * under way are let in (Screens.quiesce), so that none reaches the next test's set-up.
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

    @Override
    protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) throws InitializationError {
        return new HelperTestRunner(bootstrappedTestClass) {
            @Override
            protected Statement methodInvoker(FrameworkMethod method, Object test) {
                Statement invoker = super.methodInvoker(method, test);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        try {
                            invoker.evaluate();
                        } finally {
                            // Screens as the sandbox loaded it, beside the test class
                            Method quiesce = test.getClass().getClassLoader().loadClass(Screens.class.getName())
                                    .getDeclaredMethod("quiesce");
                            quiesce.setAccessible(true);
                            quiesce.invoke(null);
                        }
                    }
                };
            }
        };
    }
}
