package com.altetia.stb.model;

/**
 * The answer's data part of publishing a procurement demand (shop/home/save_purchase); the
 * screen reads only the status and message.
 */
public class CompletePublishModel {
}
