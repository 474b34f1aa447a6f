package com.altetia.logisticsShipper.util;

import android.content.Context;

/**
 * The pay-type chooser of a consignment: 1 余额支付, 2 银联支付, 3 快捷支付, 4 一码支付.
 */
public class GetPayTypeDialog1 extends GetPayTypeDialog {

    public GetPayTypeDialog1(Context context) {
        super(context, new String[]{"余额支付", "银联支付", "快捷支付", "一码支付"});
    }
}
