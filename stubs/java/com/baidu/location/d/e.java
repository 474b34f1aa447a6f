// Stand-in for the Baidu Location SDK's internal class com.baidu.location.d.e (obfuscated name), the
// owner of one HTTPS request that the first-commit sibling h runs. Own code, not the SDK: exactly
// the members h uses. Nothing in the app starts such a request.
package com.baidu.location.d;

import java.util.HashMap;
import java.util.Map;

abstract class e {

    /** The request URL. */
    String h_2;
    /** The response text, or null after a failure. */
    String j_2;
    /** The form parameters of the request. */
    Map<String, Object> k_2 = new HashMap<>();

    /** Fills the form parameters before the request is sent. */
    abstract void a();

    /** Receives the outcome; the response text is in j_2. */
    abstract void a(boolean success);

    /** The form parameters of an owner (the accessor h calls before it sends). */
    static Map<String, Object> access$3400(e owner) {
        return owner.k_2;
    }
}
