// Part of the device stand-in: Robolectric's runner for the app, with the backend replacement
// (package backend) kept out of the Android sandbox, so that it runs on the real clock and is
// one and the same server for every test class in the JVM; the device's own code runs
// uninstrumented, on the real clock too.
package device;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotInstrumentPackage("device")
                .build();
    }
}
