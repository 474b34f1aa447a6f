/*
 * Binds each order row to one of six layouts chosen by the order's status string, "1" to "6", and
 * turns taps on the row's buttons into navigation or listener callbacks. onBindItemHolder first
 * calls initView to look up the row's child views into shared adapter fields and register this
 * adapter on the row's five buttons. It then resets the views that only some statuses turn on and
 * runs the branch for the status. Because the fields always point at the row bound last, click
 * handlers read only what was stored in the tapped view's tag: either an order id or the whole
 * ListBean. onClick dispatches on the button's current text, sending publish, delete, cancel,
 * evaluate and invite actions to the orderAdapterListner, and opening screens for edit, contract
 * and quotation buttons.
 */
package com.altetia.logisticsShipper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetia.logisticsShipper.MainActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.OrderBean;
import com.altetia.logisticsShipper.ui.DriverInMapActivity;
import com.altetia.logisticsShipper.ui.ElectronicDetailActivity;
import com.altetia.logisticsShipper.ui.OrderDetailActivity;
import com.altetia.logisticsShipper.ui.QuotationActivity;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.DensityUtils;
import com.altetia.logisticsShipper.util.ListBaseAdapter;
import com.altetia.logisticsShipper.util.RoundImageView;
import com.altetia.logisticsShipper.util.SuperViewHolder;
import com.altetia.logisticsShipper.util.Utils;

public class OrderAdapter extends ListBaseAdapter<OrderBean.DataBean.ListBean> implements View.OnClickListener {
    /**
     * These view references are overwritten by initView on every bind, so between binds they hold
     * the views of whichever row was bound last.
     */
    TextView hwxx, clxx, xz, pushTime, baojia_num, distance, startaddress, endaddress, t1, orderSN, startTime1;
    RoundImageView portrait;
    ImageView typeImg,imgae1,imgae2,imgae3,addressOrNum,ivCommentComplete;
    LinearLayout clxx_ll, hwxx_ll, button_ll, detail_info, pushTime_ll;
    RelativeLayout relativeLayout, driverInfo;
    /**
     * Layout params of the current row's relativeLayout; each status branch changes its width in
     * place, and the change is applied once after the branches.
     */
    ViewGroup.LayoutParams layoutParams;

    TextView ship_tv, driverName, car_info;
    Button but1, but2, but3,  btnElectronicContrac,btnElectronicContrac1;
    View view1;

    private Context context;
    private Activity activity;
    /**
     * Holds the status of the row bound last.
     */
    private int status = 1;

    /**
     * context is used for dp conversion, image loading and starting the detail and map screens;
     * activity is the target of startActivityForResult, so the quotation result comes back to it,
     * and it also hosts the no-quotation toast.
     */
    public OrderAdapter(Context activity, Activity activity1) {
        super(activity);
        context = activity;
        this.activity = activity1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_item;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        final OrderBean.DataBean.ListBean model = mDataList.get(position);
        // Must run before any field is touched, because the fields are shared across rows and
        // still hold the previous row's views until it reassigns them.
        initView(holder);

        layoutParams = relativeLayout.getLayoutParams();
        // detail_info's tag is the order id, which its click handler reads back to open the detail
        // page.
        detail_info.setTag(model.getId());
        startaddress.setText(model.getSend_county() + "(" + model.getSend_city() + ")");
        endaddress.setText(model.getReceipt_county() + "(" + model.getReceipt_city() + ")");
        xz.setText(model.getShip_type_name());
        hwxx.setText(model.getType_name() + " " + model.getNumber() + model.getUnit());
        // Vehicle text is written only for 整车 orders, so for other types clxx keeps whatever a
        // recycled row left; it stays hidden because every status branch that shows clxx_ll also
        // requires 整车.
        if (model.getShip_type_name().equals("整车")) {
            clxx.setText(model.getCoach_type() + "、车长" + model.getCar_length() + "米");
        }
        // but1 and but2 always carry the order id as a String, which is what the delete, cancel,
        // republish, edit and view-quotation handlers read.
        but2.setTag(model.getId());
        but1.setTag(model.getId());
        // The waybill number is hidden only for status "1"; every other status shows the code
        // after the 运单号 prefix.
        if ("1".equals(model.getStatus())) {
            orderSN.setVisibility(View.GONE);
        } else {
            orderSN.setVisibility(View.VISIBLE);
            orderSN.setText("运单号：" + model.getCode());
        }

        if ("3".equals(model.getStatus())){
            view1.setVisibility(View.GONE);
        }else {
            view1.setVisibility(View.VISIBLE);
        }
        // Resets views that only some branches turn on: the completion icon (status 5), both
        // contract buttons (3, and 4/5), relativeLayout (hidden in 4 and 5), and the map listener
        // (status 3 with cars). Without this, a recycled row would keep them from an earlier
        // status.
        ivCommentComplete.setVisibility(View.GONE);
        btnElectronicContrac.setVisibility(View.GONE);
        btnElectronicContrac1.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
        distance.setOnClickListener(null);

        // Status "1": but3 gets the id tag, and the labels 删除, 编辑 and 发布 route onClick to delete,
        // edit and publish; the width is 75dp.
        if ("1".equals(model.getStatus())) {
            status = 1;
            but3.setTag(model.getId());
            layoutParams.width = DensityUtils.dip2px(context, 75);
            driverInfo.setVisibility(View.GONE);
            hwxx_ll.setVisibility(View.VISIBLE);
            button_ll.setVisibility(View.VISIBLE);
            but2.setVisibility(View.VISIBLE);
            pushTime_ll.setVisibility(View.VISIBLE);
            but3.setVisibility(View.VISIBLE);
            but1.setVisibility(View.VISIBLE);
            baojia_num.setVisibility(View.GONE);
            pushTime.setText(model.getAddtime());
            if (model.getShip_type_name().equals("整车")) {
                clxx_ll.setVisibility(View.VISIBLE);

            } else {
                clxx_ll.setVisibility(View.GONE);
            }

            but1.setText("删除");
            but2.setText("编辑");
            but3.setText("发布");

        } else if ("2".equals(model.getStatus())) {
            status = 2;
            but3.setTag(model);
            driverInfo.setVisibility(View.GONE);
            hwxx_ll.setVisibility(View.VISIBLE);
            button_ll.setVisibility(View.VISIBLE);
            but2.setVisibility(View.VISIBLE);
            but3.setVisibility(View.VISIBLE);
            pushTime_ll.setVisibility(View.VISIBLE);
            pushTime.setText(model.getAddtime());
            but1.setVisibility(View.VISIBLE);
            if (model.getShip_type_name().equals("整车")) {
                clxx_ll.setVisibility(View.VISIBLE);
            } else {
                clxx_ll.setVisibility(View.GONE);
            }
            // The wider 85dp leaves room for the quotation count badge. For example, a quantity of
            // 3 shows "3" at 85dp, while a quantity of 0 hides the badge at 75dp.
            if (model.getQuotation_quantity() > 0) {
                layoutParams.width = DensityUtils.dip2px(context, 85);
                baojia_num.setVisibility(View.VISIBLE);
                baojia_num.setText(model.getQuotation_quantity() + "");
            } else {
                layoutParams.width = DensityUtils.dip2px(context, 75);
                baojia_num.setVisibility(View.GONE);
            }

            but1.setText("取消发布");
            but2.setText("查看报价");
            but3.setText("邀请报价");
        } else if ("3".equals(model.getStatus())){
            status = 3;
            but3.setTag(model.getId());
            driverInfo.setVisibility(View.VISIBLE);

            btnElectronicContrac.setVisibility(View.VISIBLE);

            btnElectronicContrac.setTag(model);
            hwxx_ll.setVisibility(View.GONE);
            layoutParams.width = DensityUtils.dip2px(context, 75);
            button_ll.setVisibility(View.GONE);
            clxx_ll.setVisibility(View.GONE);
            pushTime_ll.setVisibility(View.GONE);

            //driver
            final OrderBean.DataBean.ListBean.QuotationBean quotation = model.getQuotation();
            // With no quotation, the portrait, name, car text and icons keep whatever the previous
            // user of this view set.
            if (quotation != null){
                addressOrNum.setVisibility(View.VISIBLE);
                //portrait,driverName,car_info
                Utils.showIMG(context, quotation.getPortrait(), portrait);
                driverName.setText(quotation.getName());

                // With no cars list, transport 1 shows code, coach type and length from the order,
                // and any other value shows the quotation address. The start time comes from the
                // order, distance shows a no-driver notice, and the map listener stays cleared.
                if (quotation.getCars() == null){
                    if (model.getTransport() == 1){
                        car_info.setText(model.getCode() + "、" + model.getCoach_type() + "、" + model.getCar_length() + "米");
                    }else {
                        car_info.setText(quotation.getAddress());
                    }
                    startTime1.setVisibility(View.VISIBLE);
                    startTime1.setText("起运时间:"+model.getStart_time());
                    distance.setText("该运单还没分配司机");
                }else{
                    //车辆信息
                    final OrderBean.DataBean.ListBean.QuotationBean.CarsBean  carsBean=quotation.getCars().get(0);
                    if (model.getTransport() == 1){
                        car_info.setText(model.getCode() + "、" + model.getCoach_type() + "、" + model.getCar_length() + "米");
                        distance.setText(quotation.getAddress());
                    }else {
                        car_info.setText(quotation.getAddress());
                        distance.setText("点击查看司机位置");
                    }
                    distance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent =new Intent(context,DriverInMapActivity.class);
                            intent.putExtra("Longitude",carsBean.getLongitude());
                            intent.putExtra("Latitude",carsBean.getLatitude());
                            intent.putExtra("Mobile",carsBean.getMobile());
                            intent.putExtra("Name",carsBean.getName());
                            intent.putExtra("Address",carsBean.getAddress());
                            intent.putExtra("isShowBottom",true);
                            intent.putExtra("Update_address_time",carsBean.getUpdate_address_time());
                            intent.putExtra("Code",carsBean.getCode());
                            context.startActivity(intent);
                        }
                    });
                    startTime1.setVisibility(View.VISIBLE);
                    startTime1.setText("起运时间:"+quotation.getStart_time());
                }


                //type
                if (model.getTransport()==1){
                    typeImg.setImageResource(R.drawable.sj);
                    imgae1.setVisibility(View.VISIBLE);
                    imgae2.setVisibility(View.VISIBLE);
                    imgae3.setVisibility(View.GONE);
                }else {
                    typeImg.setImageResource(R.drawable.zx);
                    imgae1.setVisibility(View.GONE);
                    imgae2.setVisibility(View.GONE);
                    imgae3.setVisibility(View.VISIBLE);
                }

            }

        } else if ("4".equals(model.getStatus())) {
            status = 4;
            but3.setTag(model.getId());
            driverInfo.setVisibility(View.VISIBLE);

            btnElectronicContrac1.setVisibility(View.VISIBLE);
            btnElectronicContrac1.setTag(model);

            relativeLayout.setVisibility(View.GONE);

            hwxx_ll.setVisibility(View.GONE);
            pushTime_ll.setVisibility(View.GONE);
            layoutParams.width = DensityUtils.dip2px(context, 75);
            button_ll.setVisibility(View.VISIBLE);
            but2.setVisibility(View.GONE);
            but3.setVisibility(View.VISIBLE);
            but1.setVisibility(View.GONE);

            baojia_num.setVisibility(View.GONE);
            clxx_ll.setVisibility(View.GONE);

            //driver
            final OrderBean.DataBean.ListBean.QuotationBean quotation = model.getQuotation();
            if (quotation != null){
                addressOrNum.setVisibility(View.GONE);
                //portrait,driverName,car_info
                Utils.showIMG(context, quotation.getPortrait(), portrait);
                driverName.setText(quotation.getName());
                if (model.getTransport() == 1){
                    car_info.setText(quotation.getCode() + " " + quotation.getCoach_type() + "  " + quotation.getLength() + "米");
                }else {
                    car_info.setText(quotation.getAddress());
                }
                distance.setText("完成时间:"+model.getEnd_time());
                startTime1.setVisibility(View.GONE);

                //type
                if (model.getTransport()==1){
                    typeImg.setImageResource(R.drawable.sj);
                    imgae1.setVisibility(View.VISIBLE);
                    imgae2.setVisibility(View.VISIBLE);
                    imgae3.setVisibility(View.GONE);
                }else {
                    typeImg.setImageResource(R.drawable.zx);
                    imgae1.setVisibility(View.GONE);
                    imgae2.setVisibility(View.GONE);
                    imgae3.setVisibility(View.VISIBLE);
                }

            }
            but3.setText("去评价");

        }else if ("5".equals(model.getStatus())) {
            status = 5;
            but3.setTag(model.getId());
            layoutParams.width = DensityUtils.dip2px(context, 75);
            hwxx_ll.setVisibility(View.GONE);
            driverInfo.setVisibility(View.VISIBLE);
            but2.setVisibility(View.GONE);
            pushTime_ll.setVisibility(View.GONE);
            ivCommentComplete.setVisibility(View.VISIBLE);
            but3.setVisibility(View.VISIBLE);
            but1.setVisibility(View.GONE);
            baojia_num.setVisibility(View.GONE);
            button_ll.setVisibility(View.VISIBLE);

            btnElectronicContrac1.setVisibility(View.VISIBLE);
            btnElectronicContrac1.setTag(model);
            relativeLayout.setVisibility(View.GONE);

            clxx_ll.setVisibility(View.GONE);

            //driver
            final OrderBean.DataBean.ListBean.QuotationBean quotation = model.getQuotation();
            startTime1.setVisibility(View.GONE);
            if (quotation != null){
                // The first car is read without a check, so a quotation in this status needs a
                // non-null, non-empty cars list.
                final OrderBean.DataBean.ListBean.QuotationBean.CarsBean bean = quotation.getCars().get(0);

                addressOrNum.setVisibility(View.GONE);
                //portrait,driverName,car_info
                Utils.showIMG(context, quotation.getPortrait(), portrait);
                driverName.setText(quotation.getName());

                distance.setText("完成时间:"+model.getEnd_time());
                //type
                if (model.getTransport()==1){
                    typeImg.setImageResource(R.drawable.sj);
                    imgae1.setVisibility(View.VISIBLE);
                    imgae2.setVisibility(View.VISIBLE);
                    imgae3.setVisibility(View.GONE);
                    car_info.setText(quotation.getCode() + " " + quotation.getCoach_type() + "  " + quotation.getLength() + "米");
                }else {
                    typeImg.setImageResource(R.drawable.zx);
                    imgae1.setVisibility(View.GONE);
                    imgae2.setVisibility(View.GONE);
                    imgae3.setVisibility(View.VISIBLE);
                    car_info.setText(quotation.getAddress());
                }

            }
            but3.setText("删除");

        }  else if ("6".equals(model.getStatus())) {
            status = 6;
            but3.setTag(model.getId());
            layoutParams.width = DensityUtils.dip2px(context, 75);
            hwxx_ll.setVisibility(View.VISIBLE);
            driverInfo.setVisibility(View.GONE);
            pushTime_ll.setVisibility(View.VISIBLE);
            pushTime.setText(model.getAddtime());

            if (model.getShip_type_name().equals("整车")) {
                clxx_ll.setVisibility(View.VISIBLE);

            } else {
                clxx_ll.setVisibility(View.GONE);
            }
            baojia_num.setVisibility(View.GONE);
            button_ll.setVisibility(View.VISIBLE);
            but2.setVisibility(View.VISIBLE);
            but3.setVisibility(View.VISIBLE);
            but1.setVisibility(View.VISIBLE);
            but3.setText("删除");
            but2.setText("编辑");
            but1.setText("重新发布");
        }
        // Applies the width set by the branch. For a status outside "1" to "6", the width left by
        // the previous use of this view is reapplied unchanged.
        relativeLayout.setLayoutParams(layoutParams);
    }






    /**
     * Each setOnClickListener call replaces the previous one, so rebinding never stacks listeners;
     * the five buttons all share this adapter's onClick.
     */
    private void initView(SuperViewHolder holder) {
        but1 = holder.getView(R.id.but1);
        but1.setOnClickListener(this);//删除//取消发布//重新发布
        but2 = holder.getView(R.id.but2);
        but2.setOnClickListener(this);//编辑//查看报价
        but3 = holder.getView(R.id.but3);
        but3.setOnClickListener(this);//发布//邀请报价|去评价|删除

        btnElectronicContrac = holder.getView(R.id.btn_electronic_contrac);//电子合同
        btnElectronicContrac.setOnClickListener(this);
        btnElectronicContrac1 = holder.getView(R.id.btn_electronic_contrac1);//电子合同
        btnElectronicContrac1.setOnClickListener(this);

        addressOrNum = holder.getView(R.id.img1);//地址||车辆
        ivCommentComplete = holder.getView(R.id.iv_comment_complete);//已完成

        pushTime = holder.getView(R.id.pushTime);

        pushTime_ll = holder.getView(R.id.pushTime_ll);

        startTime1 = holder.getView(R.id.start_time1);
        startaddress = holder.getView(R.id.startAddress_tv);
        endaddress = holder.getView(R.id.endAddress_tv);
        driverInfo = holder.getView(R.id.driverInfo);

        portrait = holder.getView(R.id.portrait);
        driverName = holder.getView(R.id.name);
        car_info = holder.getView(R.id.car_info);
        distance = holder.getView(R.id.distance);
        typeImg = holder.getView(R.id.typeImg);
        imgae1 = holder.getView(R.id.imgae1);
        imgae2 = holder.getView(R.id.imgae2);
        imgae3 = holder.getView(R.id.imgae3);

        xz = holder.getView(R.id.xz);
        clxx = holder.getView(R.id.clxx);
        hwxx_ll = holder.getView(R.id.hwxx_ll);
        relativeLayout = holder.getView(R.id.relativeLayout);
        baojia_num = holder.getView(R.id.baojiaNum);
        t1 = holder.getView(R.id.t1);
        orderSN = holder.getView(R.id.orderSN);
        hwxx = holder.getView(R.id.hwxx);
        clxx_ll = holder.getView(R.id.clxx_ll);
        button_ll = holder.getView(R.id.button_ll);
        //分割线
        view1 = holder.getView(R.id.view1);

        detail_info = holder.getView(R.id.detail_info);
        // The handler reads the tag at click time, so it follows the row currently bound into this
        // view rather than the shared fields.
        detail_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // The tag is the order id set in onBindItemHolder. It must parse as an int. The
                // status is that row's own.
                intent.putExtra("ids", Integer.parseInt(view1.getTag().toString()));
                // The row is found by building a ListBean from the id and calling indexOf, so this
                // depends on ListBean equality matching on that id.
                intent.putExtra("status", Integer.parseInt(mDataList.get(mDataList.indexOf(new OrderBean.DataBean.ListBean(view1.getTag().toString()))).getStatus()));
                context.startActivity(intent);
            }
        });


    }
    /**
     * Receives the actions this adapter does not handle itself; it must be set through setListner
     * before any publish, delete, cancel, evaluate or invite button is tapped.
     */
    orderAdapterListner listner;

    public void setListner(orderAdapterListner listner) {
        this.listner = listner;
    }

    /**
     * Dispatch is by the button's displayed text, not its id, so the label set during binding
     * decides both the action and the expected tag type. 邀请报价 and 电子合同 cast the tag to ListBean;
     * all others read it as a String id. Changing a label during binding requires the same change
     * here.
     */
    @Override
    public void onClick(View view) {
        // The cast holds because this listener is registered only on Button views.
        Button mb = (Button) view;
        if (mb.getText().toString().equals("编辑")) {
            MainActivity.getMainActivity().switchFragment(2);
            MainActivity.getMainActivity().setPublichFragmentData(view.getTag().toString());
        }

        if (mb.getText().toString().equals("邀请报价")) {
            listner.invitionQuotation((OrderBean.DataBean.ListBean) (view.getTag()));
        }

        if (mb.getText().toString().equals("电子合同")) {
            OrderBean.DataBean.ListBean bean= (OrderBean.DataBean.ListBean) (view.getTag());
            Intent intent=new Intent(mContext,ElectronicDetailActivity.class);

            intent.putExtra("id",bean.getId());
            mContext.startActivity(intent);
        }

        if (mb.getText().toString().equals("查看报价")) {
            // The tag holds only the id, so the full row is looked up in mDataList through
            // ListBean equality on that id.
            OrderBean.DataBean.ListBean bean=mDataList.get(mDataList.indexOf(new OrderBean.DataBean.ListBean(view.getTag().toString())));
            if (bean.getQuotation_quantity() > 0) {
                Intent intent = new Intent(mContext, QuotationActivity.class);
                intent.putExtra("id", Integer.parseInt(bean.getId()));
                intent.putExtra("paymentType", bean.getPayment_type());
                intent.putExtra("orderCode", bean.getCode());
                // Request code 101 lets the host activity recognise the QuotationActivity result
                // in its onActivityResult.
                activity.startActivityForResult(intent, 101);

            } else {
                AppToast.makeShortToast(activity, "该运单暂无报价");
            }

        }

        if (mb.getText().toString().equals("发布")) {
            listner.publish(view.getTag().toString());
        }
        // 重新发布 (status 6) and 发布 (status 1) both go to publish with the order id.
        if (mb.getText().toString().equals("重新发布")) {
            listner.publish(view.getTag().toString());
        }

        // 删除 appears on but1 in status 1 and on but3 in statuses 5 and 6; all three carry the id
        // tag.
        if (mb.getText().toString().equals("删除")) {
            listner.delete(view.getTag().toString());
        }

        if (mb.getText().toString().equals("取消发布")) {
            listner.cancel(view.getTag().toString());
        }

        if (mb.getText().toString().equals("去评价")) {
            listner.evaluate(view.getTag().toString());
        }
    }


    /**
     * Implemented by the hosting screen. The String arguments are order ids taken from button
     * tags, while invitionQuotation receives the whole row.
     */
    public interface orderAdapterListner {
        void invitionQuotation(OrderBean.DataBean.ListBean bean);

        void publish(String id);

        void delete(String id);

        void cancel(String id);

        void evaluate(String id);
    }
}
