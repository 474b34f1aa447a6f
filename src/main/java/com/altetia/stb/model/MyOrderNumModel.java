/*
 * Four order counts, each kept as a public String field.
 */
package com.altetia.stb.model;

public class MyOrderNumModel {

    public String count_dfh;
    public String count_dsh;
    public String count_dzf;
    public String count_ywc;
}
