/*
 * Shows the user's message list. On creation and on each pull-to-refresh it requests
 * messageList("2"), then shows either a no-messages image or a RecyclerView built on a
 * data-binding adapter. MessageDecorator fills each row from the current data list, and on tap
 * opens the order detail screen with the order id, the raw status and a status label.
 */
package com.altetia.stb.fragment;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.activity.STBOrderDetailsActivity;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.MessageBean;
import com.altetia.stb.util.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StbThreeFragment extends Fragment {

    /**
     * Rebuilt on every non-empty reply.
     */
    MyDataBindingAdapter<MessageBean> adapter;
    /**
     * Replaced by each reply; the decorator reads rows from this field by position, so it always
     * sees the latest list.
     */
    List<MessageBean> data;
    /**
     * A field kept across clicks, so a status outside 1 to 6 leaves the label from an earlier
     * click, or null if there was none.
     */
    String statusStr;

    public static String TAG = "StbThreeFragment";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.no_message_iv)
    ImageView no_message_iv;

    @BindView(R.id.message_RecyclerView)
    RecyclerView messageRecycleView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_stb_three, container, false);
        ButterKnife.bind(this, view);
        initEvent();
        initData();
        // Runs after initData has only started the request, so it sets an empty list that the
        // reply later replaces.
        initView();
        return view;
    }


    private void initData() {
        STBRetrofitUtils.getMyService().messageList("2")
                .compose(STBRetrofitUtils.schedulersTransformer())
                .doOnError(e -> refreshLayout.finishRefresh())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<MessageBean>>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<List<MessageBean>> messageBaseCallModel) {
                        refreshLayout.finishRefresh();
                        data = messageBaseCallModel.getData();

                        // An empty list hides the RecyclerView and shows the no-messages image.
                        if (data.size() == 0) {
                            no_message_iv.setVisibility(View.VISIBLE);
                            messageRecycleView.setVisibility(View.GONE);
                        } else {
                            no_message_iv.setVisibility(View.GONE);
                            messageRecycleView.setVisibility(View.VISIBLE);
                            // 18 is the data binding variable id for the item layout
                            adapter = new MyDataBindingAdapter<MessageBean>(data, R.layout.item_message_list, BR.messageBaseModel, getActivity());

                            adapter.setDecorator(new MessageDecorator());
                            messageRecycleView.setAdapter(adapter);
                        }

                    }
                });
    }

    private void initView() {
        data = new ArrayList<>();
    }

    private void initEvent() {
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(v -> getActivity().finish());
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getText(R.string.tab_bottom_thread));

        // Pull-to-refresh repeats the same request; initData stops the spinner on success or error.
        refreshLayout.setOnRefreshListener(refreshlayout -> initData());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    class MessageDecorator implements MyDataBindingAdapter.Decorator {

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            ViewDataBinding binding = holder.getBinding();

            View view = binding.getRoot();
            TextView orderNumTv = view.findViewById(R.id.order_num);
            TextView item_time_tv = view.findViewById(R.id.item_time_tv);
            TextView n_num_tv = view.findViewById(R.id.n_num_tv);
            TextView price_tv = view.findViewById(R.id.price_tv);
            // addtime is passed unchanged to TimeUtils for formatting.
            String addtime = data.get(position).getAddtime();
            item_time_tv.setText(TimeUtils.getTimeStampFormat(addtime));
            // user_note must hold at least three "/"-separated parts: the first is the order
            // number, the second the price and the third goes to n_num_tv. For example,
            // "A100/25.00/3" shows A100, 25.00 and 3.
            String[] sourceArray = data.get(position).getUser_note().split("/");
            orderNumTv.setText(sourceArray[0]);
            n_num_tv.setText(sourceArray[2]);
            price_tv.setText(sourceArray[1]);

            view.setOnClickListener(v -> {
                // Maps the code to a Chinese label: 1 awaiting payment, 2 or 6 closed, 3 awaiting
                // shipment, 4 awaiting receipt, 5 completed. The raw status is passed as well.
                int status = data.get(position).getStatus();
                if (status == 1) {
                    statusStr = "待支付";
                } else if (status == 2 || status == 6) {
                    statusStr = "交易关闭";
                } else if (status == 3) {
                    statusStr = "待发货";
                } else if (status == 4) {
                    statusStr = "待收货";
                } else if (status == 5) {
                    statusStr = "已完成";
                }

                Intent intent = new Intent(getActivity(), STBOrderDetailsActivity.class);
                intent.putExtra("order_id", data.get(position).getOrder_id());
                intent.putExtra("status_name", statusStr);
                intent.putExtra("status", data.get(position).status);
                startActivity(intent);
            });

        }
    }
}
