/*
 * Shows the current user's purchase requests as a paged list, filled by getMyPurchaseList for the
 * type passed in the launching intent (1 when absent). refreshData goes back to page 1 and
 * replaces the rows, while loadMoreData fetches the next page and appends it, stepping the page
 * counter back when that request fails. A decorator on the data-binding adapter sets each row's
 * image, status texts and tap target from the row's examine and show flags. A long press asks for
 * confirmation before deleting the row on the server. A matching String event posted on the
 * EventBus reloads the list from page 1.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.PruchaseModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class MyProcurementListActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_send_pruchase)
    ImageView ivSendPruchase;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * Backing list handed to the adapter in initView; it is changed in place and followed by
     * notifyDataSetChanged, so the field must keep pointing at that same object or the adapter
     * would keep showing the old one.
     */
    ArrayList<PruchaseModel.ListBean> list;
    private MyDataBindingAdapter<PruchaseModel.ListBean> myDataBindingAdapter;
    private PruchaseModel pruchaseData;
    /**
     * Last page requested: refreshData sets it to 1, loadMoreData raises it before each call and
     * lowers it again on failure, so a refresh followed by two successful load-mores leaves it at
     * 3.
     */
    private int page = 1;
    private PruchaseModel data;
    /**
     * Holds only the most recently started request; each new call overwrites it, and onDestroy
     * cancels just that one.
     */
    private Subscription subscribe;
    /**
     * List type sent with every page request, read from the intent extra "type" in onCreate with 1
     * as default.
     */
    private int type=1;
    /**
     * Set by the row decorator to 1 to 4 for the status branch it took, so it holds the value of
     * whichever row was bound last.
     */
    private int key = 1;

    /**
     * Runs on the main thread because refreshData touches views; only this exact tag reloads the
     * list, and any other String event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String tag){
         if("MYPURCHASELIST_REFRESH_DATA".equals(tag)){
             refreshData(type);
         }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_procurement_list);
        ButterKnife.bind(this);
        // Read before initData so that the very first request already uses the passed type.
        type = getIntent().getIntExtra("type", 1);
        // initView must run before initData: the first response writes into list and notifies the
        // adapter, and both are created in initView.
        initView();
        initData();
        initEvent();
        // 注册 注销
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void initData() {
        refreshData(type);
        // Pull-to-refresh and pull-up both read the type field, so both gestures stay on the list
        // chosen at launch.
        refreshView.setOnRefreshListener(v -> refreshData(type));
        refreshView.setOnLoadmoreListener(v -> loadMoreData(type));
    }

    private void initEvent() {
        ivBack.setOnClickListener(v -> {
            finish();
        });
        ivSendPruchase.setOnClickListener(v -> {
         startActivity(new Intent(this,IssuePruchasingdemandActivity.class));
        });
    }

    private void initView() {
        list = new ArrayList<>();
        // 21 是列表项布局中数据绑定变量的 id
        myDataBindingAdapter = new MyDataBindingAdapter<>(list, R.layout.item_my_procurement, BR.pruchaseModel, this);
        myDataBindingAdapter.setDecorator(new MyReMenAdapter());
        // A grid with one column lays the rows out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(myDataBindingAdapter);
        recyclerview.setHasFixedSize(true);//设置固定大小
        // Nested scrolling is turned off so the list does not hand its scroll gestures to an
        // enclosing scrolling parent.
        recyclerview.setNestedScrollingEnabled(false);
    }

    private void refreshData(int type) {
        // Reset before the request so a later load-more continues from page 2.
        page = 1;
        subscribe = STBRetrofitUtils.getMyService().getMyPurchaseList(page, type)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<PruchaseModel>>(this) {
                    @Override
                    public void next(BaseCallModel<PruchaseModel> pruchaseBaseCallModel) {
                        // The refresh spinner is stopped before the status is checked, so it ends
                        // for every answer, success or not.
                        refreshView.finishRefresh();
                        if (pruchaseBaseCallModel.getStatus() == 1) {
                            data = pruchaseBaseCallModel.getData();
                            // Rows are replaced only when the page holds at least one entry; a
                            // missing or empty page just swaps in the empty view, and whatever
                            // rows list held stay behind it.
                            if(data!=null && data.getList().size()>0){
                                list.clear();
                                list.addAll(data.getList());
                                myDataBindingAdapter.notifyDataSetChanged();
                                recyclerview.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }else{
                                recyclerview.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any status other than 1 hides the list, shows the empty view and the
                            // server's message.
                            recyclerview.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            Toast.makeText(MyProcurementListActivity.this, pruchaseBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // The base class error handling still runs; the spinner is stopped after
                        // it.
                        super.error(e);
                        refreshView.finishRefresh();
                    }

                });
    }

    private void loadMoreData(int type) {
        // Raised before the call so the request asks for the page after the last one loaded, e.g.
        // 1 becomes 2.
        page++;
        subscribe = STBRetrofitUtils.getMyService().getMyPurchaseList(page,type)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<PruchaseModel>>(this) {
                    @Override
                    public void next(BaseCallModel<PruchaseModel> pruchaseBaseCallModel) {
                        // The footer is released first, for any status.
                        refreshView.finishLoadmore();
                        if (pruchaseBaseCallModel.getStatus() == 1) {
                            data = pruchaseBaseCallModel.getData();
                            if (data != null) {
                                // Appended after the rows already shown; nothing is cleared here.
                                list.addAll(data.getList());
                                myDataBindingAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Undo the increment so the next pull-up asks for the same page again.
                            page--;
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        refreshView.finishLoadmore();
                        // Same rollback as a non-success status: with page at 3, a failed call
                        // leaves it at 2, so retrying requests page 3 again.
                        page--;
                    }

                });
    }

    /**
     * Called for each bound row; it reads list by adapter position, so list and the adapter's
     * contents have to stay in step.
     */
    private class MyReMenAdapter implements MyDataBindingAdapter.Decorator {

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            View view = holder.getBinding().getRoot();
            ImageView iv_pruchase = view.findViewById(R.id.iv_pruchase);
            TextView tv_status = view.findViewById(R.id.tv_status);
            TextView tv_status_tag = view.findViewById(R.id.tv_status_tag);
            ImageView iv_right_arrow = view.findViewById(R.id.iv_right_arrow);
            //是否显示图片
            if (list.get(position).getPurchase_img() == null) {
                iv_pruchase.setImageResource(R.mipmap.stb_weishangchuanx);
            } else {
                Glide.with(MyProcurementListActivity.this).load(MyHttp.SERVER_IP_ADDRESS + list.get(position).getPurchase_img()).into(iv_pruchase);
            }
            //显示状态
            if (list.get(position).getIs_examine().equals("1")) {
                tv_status.setText("审核中");
                tv_status_tag.setText("请耐心等待");
                key  = 1;
                iv_right_arrow.setVisibility(View.GONE);
            } else if (list.get(position).getIs_examine().equals("2") && list.get(position).getIs_show().equals("1")) {
                tv_status.setText("已发布");
                tv_status_tag.setText("查看详情");
                key  = 2;
                iv_right_arrow.setVisibility(View.VISIBLE);
            } else if (list.get(position).getIs_examine().equals("3")) {
                tv_status.setText("已驳回");
                tv_status_tag.setText("重新编辑");
                key = 3;
                iv_right_arrow.setVisibility(View.VISIBLE);
            }else if (list.get(position).getIs_examine().equals("2") && list.get(position).getIs_show().equals("2")) {
                tv_status.setText("已取消");
                tv_status_tag.setText("查看详情");
                key = 4;
                iv_right_arrow.setVisibility(View.VISIBLE);
            }

            //点击事件
            view.setOnClickListener(v -> {
                if (list.get(position).getIs_examine().equals("3")) {
                    Intent intent = new Intent(MyProcurementListActivity.this,IssuePruchasingdemandActivity.class);
                    intent.putExtra("pruchaseData",list.get(position));
                    startActivity(intent);
                }
                if (list.get(position).getIs_examine().equals("2") && list.get(position).getIs_show().equals("1")) {
                    Intent intent = new Intent(MyProcurementListActivity.this,ProcurementDetailActivity.class);
                    intent.putExtra("id",list.get(position).getId());
                    intent.putExtra("type","1");
                    intent.putExtra("key",2);
                    startActivity(intent);
                    }else if (list.get(position).getIs_examine().equals("2") && list.get(position).getIs_show().equals("2")) {
                    Intent intent = new Intent(MyProcurementListActivity.this,ProcurementDetailActivity.class);
                    intent.putExtra("id",list.get(position).getId());
                    intent.putExtra("type","1");
                    intent.putExtra("key",4);
                    startActivity(intent);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion only happens after the user confirms in this dialog. The pressed
                    // row is taken now; returning true keeps the press from also tapping it.
                    PruchaseModel.ListBean pressed = list.get(holder.getAdapterPosition());
                    ShowInfoDialog showInfoDialog = new ShowInfoDialog(MyProcurementListActivity.this, "是否要删除该条的采购消息？");
                    showInfoDialog.setListener(new ShowInfoDialog.IListener() {
                        @Override
                        public void success() {
                            deleteMyPruchase(pressed.getId(), pressed);
                        }
                    });
                    showInfoDialog.show();
                    return true;
                }
            });
        }
    }

    /**
     * 删除我发布的采购
     * @param id
     * @param pressed
     */
    private void deleteMyPruchase(String id, PruchaseModel.ListBean pressed) {
        // Removes the pressed row wherever it stands when the answer arrives, and only on status
        // 1. Any other status changes nothing and shows no message.
        subscribe = STBRetrofitUtils.getMyService().deletePruchase(id)
                .compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel>(this) {
                    @Override
                    public void next(BaseCallModel baseCallModel) {
                        if (baseCallModel.getStatus() == 1) {
                            myDataBindingAdapter.removeposition(list.indexOf(pressed));
                            Toast.makeText(MyProcurementListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unsubscribing a request that has already ended or been cancelled.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        //进行注销操作
        if(EventBus.getDefault()!=null){
            // Pairs the registration in onCreate so the bus stops holding this activity once it is
            // destroyed.
            EventBus.getDefault().unregister(this);
        }
    }
}
