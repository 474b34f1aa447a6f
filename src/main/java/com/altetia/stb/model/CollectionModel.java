package com.altetia.stb.model;

/**
 * One favourite goods (shop/home/collectList); is_show is "1" while it is on sale.
 */
public class CollectionModel extends CateGoodsModel {
}
