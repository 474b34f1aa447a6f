// Stand-in for the desugar runtime's ThrowableExtension (injected by Android's desugar tool into
// processed bytecode; a decompiled first-commit file calls it). Own code: the one member called.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
