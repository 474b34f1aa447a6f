// Stand-in for the Baidu Location SDK's internal constants class com.baidu.location.d.a (obfuscated
// name); own code, not the SDK: exactly the members its first-commit sibling h reads.
package com.baidu.location.d;

final class a {

    /** Log tag. */
    static String a = "baidu_location_service";
    /** Connect timeout, ms. */
    static int b = 12000;
    /** Read timeout, ms. */
    static int c = 12000;

    private a() {
    }
}
