/*
 * Shows a profile screen with the user's avatar and name, badges with order counts, and entries
 * that open order, address, favourites and procurement screens. Both requests run when the view is
 * created and again in every onResume, so the data is reloaded each time the fragment comes back
 * into view. Each order-status row opens the same orders activity with a different page number.
 */
package com.altetia.stb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.util.CircleImageView;
import com.altetia.stb.activity.AddressListActivity;
import com.altetia.stb.activity.MyProcurementListActivity;
import com.altetia.stb.activity.STBAllOrdersActivity;
import com.altetia.stb.activity.STBCollectionActivity;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.MyInfoModel;
import com.altetia.stb.model.MyOrderNumModel;

/**
 * 我的
 */

public class StbFourFragment extends Fragment {

    public static String TAG = StbFourFragment.class.getSimpleName();
    @BindView(R.id.right_back_iv)
    ImageView rightBackIv;

    @BindView(R.id.fh_tv)
    TextView fh_tv;

    @BindView(R.id.zf_tv)
    TextView zf_tv;
    @BindView(R.id.dsh_tv)
    TextView dsh_tv;
    @BindView(R.id.ywc_tv)
    TextView ywc_tv;
    @BindView(R.id.wait_pay_layout)
    RelativeLayout waitPayLayout;
    @BindView(R.id.wait_send_goods_layout)
    RelativeLayout waitSendGoodsLayout;
    @BindView(R.id.wait_take_goods_layout)
    RelativeLayout waitTakeGoodsLayout;
    @BindView(R.id.wait_complete_goods_layout)
    RelativeLayout waitCompleteGoodsLayout;
    @BindView(R.id.manager_address_ll)
    LinearLayout managerAddressLl;
    @BindView(R.id.all_order_tv)
    TextView allOrderTv;
    @BindView(R.id.head_civ)
    CircleImageView head_civ;

    @BindView(R.id.my_collect_ll)
    LinearLayout myCollectLl;
    @BindView(R.id.id_tv)
    TextView id_tv;
    @BindView(R.id.ll_purchase_list)
    LinearLayout llPurchaseList;


    /**
     * Binds views, sets click listeners, then sends both requests; onResume sends them again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stb_four, container, false);
        ButterKnife.bind(this, view);
        initView();
        initEvent();
        initData();
        return view;
    }

    private void initData() {
        requestInfoData();
        requestData();
    }

    private void initView() {
    }

    private void initEvent() {
        allOrderTv.setOnClickListener(view -> {
            // 所有订单
            Intent intent = new Intent(getActivity(), STBAllOrdersActivity.class);
            startActivity(intent);
        });
        //收获地址管理
        managerAddressLl.setOnClickListener(view -> {
            // 地址模块
            Intent intent = new Intent(getActivity(), AddressListActivity.class);
            getActivity().startActivity(intent);
        });

        myCollectLl.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), STBCollectionActivity.class);
            getActivity().startActivity(intent);
        });

        // Opens the procurement list with type 1.
        llPurchaseList.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MyProcurementListActivity.class);
            intent.putExtra("type",1);
            getActivity().startActivity(intent);
        });

        // The four status rows open STBAllOrdersActivity with page 1 to 4, in the order pay, send,
        // take, complete; the all-orders link sends no page.
        waitPayLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), STBAllOrdersActivity.class);
            intent.putExtra("page",1);
            startActivity(intent);
        });

        waitSendGoodsLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), STBAllOrdersActivity.class);
            intent.putExtra("page",2);
            startActivity(intent);

        });

        waitTakeGoodsLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), STBAllOrdersActivity.class);
            intent.putExtra("page",3);
            startActivity(intent);

        });

        waitCompleteGoodsLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), STBAllOrdersActivity.class);
            intent.putExtra("page",4);
            startActivity(intent);

        });
    }


    //请求订单数量
    private void requestData() {

        // Fetches the four order counts and shows each as a badge on its row.
        STBRetrofitUtils.getMyService().getMyOrderNum()
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<MyOrderNumModel>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<MyOrderNumModel> comFirmBaseCallModel) {

                        MyOrderNumModel data = comFirmBaseCallModel.getData();

                        // Counts arrive as strings and are compared with "0": "0" hides the badge,
                        // and any other value such as "2" shows it with that text. fh_tv shows
                        // count_dfh, zf_tv shows count_dzf, dsh_tv shows count_dsh and ywc_tv
                        // shows count_ywc.
                        if (data.count_dfh.equals("0")) {
                            fh_tv.setVisibility(View.GONE);
                        } else {
                            fh_tv.setVisibility(View.VISIBLE);
                            fh_tv.setText(data.count_dfh);
                        }
                        if (data.count_dzf.equals("0")) {
                            zf_tv.setVisibility(View.GONE);
                        } else {
                            zf_tv.setVisibility(View.VISIBLE);
                            zf_tv.setText(data.count_dzf);

                        }
                        if (data.count_dsh.equals("0")) {
                            dsh_tv.setVisibility(View.GONE);
                        } else {
                            dsh_tv.setVisibility(View.VISIBLE);
                            dsh_tv.setText(data.count_dsh);

                        }
                        if (data.count_ywc.equals("0")) {
                            ywc_tv.setVisibility(View.GONE);
                        } else {
                            ywc_tv.setVisibility(View.VISIBLE);
                            ywc_tv.setText(data.count_ywc);

                        }

                    }

                });
    }

    /**
     * Re-requests the counts and profile whenever the fragment resumes, so changes made on other
     * screens show up when returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestData();
        requestInfoData();
    }

    /**
     * Loads the avatar URL into the round image view and puts the user name in id_tv.
     */
    private void requestInfoData() {

        STBRetrofitUtils.getMyService().getMyInfo()
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<MyInfoModel>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<MyInfoModel> myInfoModel) {


                        MyInfoModel data = myInfoModel.getData();

                        Glide.with(getActivity()).load(data.getPortrait()).into(head_civ);

                        id_tv.setText(data.getName());


                    }


                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
