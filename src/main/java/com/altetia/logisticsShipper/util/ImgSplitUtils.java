/*
 * Builds a full image address by prefixing a relative path with MyHttp.SERVER_IP_ADDRESS.
 */
package com.altetia.logisticsShipper.util;

import com.altetia.logisticsShipper.http.MyHttp;

public class ImgSplitUtils {
    /**
     * 拼接图片完整地址
     */
    public static String imgSplit(String imgUrl){
        return MyHttp.SERVER_IP_ADDRESS + imgUrl;

    }

}
