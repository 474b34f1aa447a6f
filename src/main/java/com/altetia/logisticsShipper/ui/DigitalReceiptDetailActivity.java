package com.altetia.logisticsShipper.ui;

import com.altetia.logisticsShipper.http.RetrofitUtils;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * One digital receipt (the "id" of a DigitalReceiptActivity row): the ElectronicDetailActivity
 * screen over common/electronicReceipt, which answers the same way (data: the receipt as HTML).
 */
public class DigitalReceiptDetailActivity extends ElectronicDetailActivity {

    @Override
    protected String getTitleStr() {
        return "电子回单";
    }

    @Override
    protected Observable<ResponseBody> getDetail(String id) {
        return RetrofitUtils.getMyService().getDigitalReceiptDetail(id);
    }
}
