// Stand-in for the Baidu Location SDK's com.baidu.location.Address; own code, not the SDK.
package com.baidu.location;

/** The structured address of a fix; {@code address} is the whole address in one line. */
public final class Address {

    public final String address;

    Address(String address) {
        this.address = address;
    }
}
