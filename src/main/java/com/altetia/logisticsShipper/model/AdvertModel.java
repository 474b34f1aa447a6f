package com.altetia.logisticsShipper.model;

/**
 * The answer of common/getAdvertLists. Nothing calls that path, so nothing is read from it; the
 * adverts the screens show come as BannerBean.
 */
public class AdvertModel {
}
