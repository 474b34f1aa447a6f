/*
 * PartnerGood subtype with no members of its own, giving a distinct type.
 */
package com.altetia.stb.model;

public class BottomBean extends PartnerGood {
}
