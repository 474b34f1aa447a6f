/*
 * Declares no fields or methods, so instances hold no state of their own.
 */
package com.altetia.logisticsShipper.model;

public class ItemModel {
}
