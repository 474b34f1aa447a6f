/*
 * Shows the shopping cart as an expandable list of partners (groups) and their goods (children),
 * with a select-all box, a total price, an item count and a checkout/delete button. Each cart
 * change (checkboxes, quantity buttons, typed counts, pull-to-refresh or the EventBus string
 * "PURCHASE_REFRESH_DATA") goes through the single request in refreshData. Its reply carries the
 * whole cart and redraws the list, the totals and the select-all state. Before each request,
 * setAllParameterNull clears the four shared parameter fields, and the handler then fills only the
 * ones its action needs.
 */
package com.altetia.stb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.R;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.activity.ComfirmOrderActivity;
import com.altetia.stb.activity.GoodsDetailActivity;
import com.altetia.stb.activity.STBMainActivity;
import com.altetia.stb.adapter.StbPurchaseOrderAdapter;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.ComfireOrderModel;
import com.altetia.stb.model.StbPurchaseOrderModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Subscription;

public class StbSecondFragment extends Fragment
        implements StbPurchaseOrderAdapter.CheckInterface, StbPurchaseOrderAdapter.ModifyCountInterface {

    public static String TAG = "StbSecondFragment";

    @BindView(com.altetia.logisticsShipper.R.id.back)
    ImageView back;
    @BindView(com.altetia.logisticsShipper.R.id.gotoHome)
    ImageView gotoHome;
    @BindView(com.altetia.logisticsShipper.R.id.list_good)
    ExpandableListView listGood;
    @BindView(com.altetia.logisticsShipper.R.id.all_checkBox)
    CheckBox allCheckBox;
    @BindView(com.altetia.logisticsShipper.R.id.total_price)
    TextView totalPrice;
    @BindView(com.altetia.logisticsShipper.R.id.total_num)
    TextView totalNum;
    @BindView(com.altetia.logisticsShipper.R.id.go_pay)
    TextView goPay;
    @BindView(com.altetia.logisticsShipper.R.id.order_info)
    LinearLayout orderInfo;
    @BindView(R.id.all)
    LinearLayout all;

    @BindView(com.altetia.logisticsShipper.R.id.empty_view)
    LinearLayout emptyView;

    @BindView(com.altetia.logisticsShipper.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(com.altetia.logisticsShipper.R.id.tv_edit)
    TextView tvEdit;

    /**
     * Shared with the adapter, which initView builds on this same list; refreshData empties and
     * refills it only when the server answers with status 1.
     */
    private List<StbPurchaseOrderModel.ListBean> goods = new ArrayList<>();
    /**
     * Only the edit toggle flips this flag; the bottom button acts on its label text, not on this
     * value.
     */
    boolean isEdit = false;
    private StbPurchaseOrderAdapter adapter;
    /**
     * Holds the latest request so onDestroyView can cancel it; each new request replaces the
     * reference.
     */
    private Subscription subscribeGood;

    // Request parameters for the purchase order; allcheck is "1" for selected, "2" for unselected
    private String allcheck;
    private String partner_id;
    private String goodsId;
    private String num;


    /**
     * Runs on the main thread for every String posted on the default EventBus. Only the exact text
     * "PURCHASE_REFRESH_DATA" triggers a reload, and clearing the parameters first makes that
     * reload send no selection or count change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String temp) {

        if ("PURCHASE_REFRESH_DATA".equals(temp)) {
            setAllParameterNull();
            refreshData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.altetia.logisticsShipper.R.layout.fragment_stb_second, container, false);
        // Registered as soon as the view is inflated; unregistering happens in onDestroy, not when
        // only the view is destroyed.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initView creates the adapter, initData fills it with the first request,
        // and initEvent attaches the adapter callbacks to it.
        initView();
        initData();
        initEvent();
        // 注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {

        adapter = new StbPurchaseOrderAdapter(goods, getActivity());
        // Passing null removes the default expand/collapse arrow; refreshData expands every group
        // after each load instead.
        listGood.setGroupIndicator(null);
        listGood.setAdapter(adapter);


    }


    private void initData() {
        refreshData();
        // Pull-to-refresh sends the request with every parameter null, so it only reloads the
        // cart.
        refreshLayout.setOnRefreshListener(v -> {
            setAllParameterNull();
            refreshData();
        });
    }

    private void initEvent() {
        adapter.setCheckInterface(this);
        adapter.setCountInterface(this);

        // The box's new state is sent as allcheck with no partner or goods id. The reply then sets
        // the box again from the items' selected flags.
        allCheckBox.setOnClickListener(v -> {
            setAllParameterNull();  //全选参数设置为空
            if (allCheckBox.isChecked()) {
                allcheck = "1";
            } else {
                allcheck = "2";
            }
            refreshData();
        });

        // Only relabels the top toggle and the bottom button: done/delete while editing,
        // edit/checkout otherwise.
        tvEdit.setOnClickListener(v -> {
            isEdit = !isEdit;
            if (isEdit) {
                tvEdit.setText("完成");
                goPay.setText("删除");
            } else {
                tvEdit.setText("编辑");
                goPay.setText("结算");
            }
        });

        goPay.setOnClickListener(v -> {
            // Branches on the button text, so the label set by the edit toggle decides between
            // deleting and checking out.
            if (goPay.getText().toString().equals("删除")) {
                ShowInfoDialog infoDialog = new ShowInfoDialog(getActivity(), "确定要删除选中商品吗？");
                infoDialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {

                        // The delete request takes no arguments, so the items it acts on come from
                        // the selection the server already holds. On status 1 it toasts the
                        // message and reloads the cart; on any other status it only toasts.
                        subscribeGood = STBRetrofitUtils.getMyService()
                                .delPurchaseOrder()
                                .compose(RetrofitUtils.schedulersTransformer())
                                .subscribe(new ProgressSubscriber<ResponseBody>(getActivity()) {
                                    @Override
                                    public void next(ResponseBody responseBody) {
                                        try {
                                            String result = responseBody.string();
                                            JSONObject json = new JSONObject(result);
                                            if (json.getInt("status") == 1) {

                                                Toast.makeText(getActivity(), json.getString("message"), Toast.LENGTH_SHORT).show();
                                                refreshData();
                                            } else {
                                                Toast.makeText(getActivity(), json.getString("message"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
                infoDialog.show();
            } else {
                //结算
                STBRetrofitUtils.getMyService().getComfirmData("1")
                        .compose(STBRetrofitUtils.schedulersTransformer())
                        .subscribe(new ProgressSubscriber<BaseCallModel<ComfireOrderModel>>(getActivity()) {
                            @Override
                            public void next(BaseCallModel<ComfireOrderModel> comfirOrderModelBaseCallModel) {
                                if (comfirOrderModelBaseCallModel.getStatus() == -1) {
                                    Toast.makeText(getActivity(), comfirOrderModelBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (comfirOrderModelBaseCallModel.getData().partner_goods != null && comfirOrderModelBaseCallModel.getData().partner_goods.size() > 0) {
                                        Intent intent = new Intent(getActivity(), ComfirmOrderActivity.class);
                                        intent.putExtra("status", "1");
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(getActivity(), "您还没有选择宝贝哟！", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        });

            }

        });


        // Returning true consumes the click. The tapped good's id is passed as "goodsID" to the
        // detail screen.
        listGood.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                StbPurchaseOrderModel.ListBean.GoodsBean good = goods.get(groupPosition).getGoods().get(childPosition);
                String goodId = good.getGoods_id();

                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsID", goodId);
                startActivity(intent);
                return true;
            }
        });

        // Starts the main activity with extras naming StbFirstFragment's tag and class name.
        gotoHome.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), STBMainActivity.class);
            intent.putExtra("tag", StbFirstFragment.TAG);
            intent.putExtra("classname", "com.altetia.stb.fragment.StbFirstFragment");
            startActivity(intent);
        });

        back.setOnClickListener(v -> getActivity().finish());
    }


    /**
     * Sends the four parameter fields as they stand, with null for any field the last action did
     * not set. The view is then redrawn from the reply, so it always shows the server's cart
     * rather than a local edit.
     */
    private void refreshData() {

        subscribeGood = STBRetrofitUtils.getMyService()
                .getPurchaseOrder(allcheck, partner_id, goodsId, num)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<StbPurchaseOrderModel>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<StbPurchaseOrderModel> stbPurchaseOrderModelBaseCallModel) {
                        refreshLayout.finishRefresh();

                        if (stbPurchaseOrderModelBaseCallModel.getStatus() == 1) {
                            // Cleared only on success, so after a failed reply the old items stay
                            // in memory while the list is hidden.
                            goods.clear();

                            if (stbPurchaseOrderModelBaseCallModel.getData().getList() != null && stbPurchaseOrderModelBaseCallModel.getData().getList().size() > 0) {

                                tvEdit.setVisibility(View.VISIBLE);
                                all.setVisibility(View.VISIBLE);
                                listGood.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                goods.addAll(stbPurchaseOrderModelBaseCallModel.getData().getList());
                                adapter.setGroups(goods);
                                // Every group is expanded after each load, so all goods rows show
                                // without tapping a partner.
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                    listGood.expandGroup(i);
                                }
                                String total;
                                // ".00" is appended only when the total has no decimal point:
                                // "120" becomes "120.00", while "120.5" is kept as is.
                                if (!stbPurchaseOrderModelBaseCallModel.getData().getTt().contains(".")) {
                                    total = stbPurchaseOrderModelBaseCallModel.getData().getTt() + ".00";
                                } else {
                                    total = stbPurchaseOrderModelBaseCallModel.getData().getTt();
                                }

                                totalPrice.setText(com.altetia.stb.util.TextUtils.dealTextPrice("¥ " + total, 12));
                                totalNum.setText("共" + stbPurchaseOrderModelBaseCallModel.getData().getCc() + "种商品");
                                //    设置全选按钮
                                boolean ischeckall = true;
                                // Any single good with selected "0" leaves the box unchecked. The
                                // box is checked only when every good in every group is selected,
                                // and also when no group has any goods.
                                for (int i = 0; i < goods.size(); i++) {
                                    for (int i1 = 0; i1 < goods.get(i).getGoods().size(); i1++) {
                                        if (goods.get(i).getGoods().get(i1).getSelected().equals("0")) {
                                            ischeckall = false;
                                        }
                                    }
                                }
                                allCheckBox.setChecked(ischeckall);

                            } else {
                                // An empty list hides the edit toggle, the select-all bar and the
                                // list, and shows the empty view, with no toast.
                                tvEdit.setVisibility(View.GONE);
                                all.setVisibility(View.GONE);
                                listGood.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A status other than 1 shows the same empty state plus the server's
                            // message.
                            tvEdit.setVisibility(View.GONE);
                            all.setVisibility(View.GONE);
                            listGood.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), stbPurchaseOrderModelBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        // Stops the spinner on failure as well, since next is not called then.
                        refreshLayout.finishRefresh();
                    }
                });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending request so its callback does not touch views that are being torn
        // down.
        if (subscribeGood != null && !subscribeGood.isUnsubscribed()) {
            subscribeGood.unsubscribe();
        }
    }


    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // A group check sends only the partner id and allcheck, leaving goodsId and num null.
        setAllParameterNull();
        StbPurchaseOrderModel.ListBean model = goods.get(groupPosition);
        partner_id = model.getPartner_id();
        if (isChecked) {
            allcheck = "1";
        } else {
            allcheck = "2";
        }
        refreshData();
    }

    /**
     * Must run before each handler sets its own fields. Otherwise a partner id or count from an
     * earlier action would be sent again with the next request.
     */
    public void setAllParameterNull() {
        allcheck = null;
        partner_id = null;
        goodsId = null;
        num = null;
    }

    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        setAllParameterNull();
        StbPurchaseOrderModel.ListBean model = goods.get(groupPosition);
        StbPurchaseOrderModel.ListBean.GoodsBean child = model.getGoods().get(childPosition);

        goodsId = child.getGoods_id();
        if (isChecked) {
            allcheck = "1";
        } else {
            allcheck = "2";
        }
        refreshData();
    }

    @Override
    public void doIncrease(int groupPosition, int childPosition) {
        setAllParameterNull();
        StbPurchaseOrderModel.ListBean.GoodsBean child = goods.get(groupPosition).getGoods().get(childPosition);
        goodsId = child.getGoods_id();
        // Sends the current count plus one: "3" becomes num "4". No upper limit is checked here,
        // and a non-numeric goods_num makes parseInt throw.
        int nums = Integer.parseInt(child.getGoods_num());
        num = String.valueOf(nums + 1);
        refreshData();
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition) {
        setAllParameterNull();
        StbPurchaseOrderModel.ListBean.GoodsBean child = goods.get(groupPosition).getGoods().get(childPosition);
        goodsId = child.getGoods_id();
        int nums = Integer.parseInt(child.getGoods_num());
        int min_num = Integer.parseInt(child.getMin_count());
        // At the minimum count only a toast is shown and no request is sent. With count "4" and
        // min_count "3", num "3" is sent; with count "3", the toast appears.
        if (nums == min_num) {
            Toast.makeText(getActivity(), "低于商品最低购买数量", Toast.LENGTH_SHORT).show();
        } else {
            nums = nums - 1;
            num = String.valueOf(nums);
            refreshData();
        }
    }

    @Override
    public void doUpdate(int groupPosition, int childPosition, String count) {
        setAllParameterNull();
        StbPurchaseOrderModel.ListBean.GoodsBean child = goods.get(groupPosition).getGoods().get(childPosition);
        goodsId = child.getGoods_id();
        // The typed count is sent as the given string, with no parsing or minimum check.
        num = count;
        refreshData();
    }

}
