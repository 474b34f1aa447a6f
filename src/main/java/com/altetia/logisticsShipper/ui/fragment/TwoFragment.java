/*
 * Lists the shipper's orders for one status tab, with pull-to-refresh and paging, and handles the
 * actions that the order rows raise. The position argument picks a status code from statusFlag.
 * Refresh and load-more set page and isRefresh, then getInfo posts the request and replaces,
 * extends or ends the list. EventBus events and successful publish, delete and cancel calls reload
 * the list through the same refresh path. Instances must come from newInstance so onCreate finds
 * the position, and initView must run before initEvent, which uses the views and adapter it
 * creates.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.OrderAdapter;
import com.altetia.logisticsShipper.callback.JsonCallback;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.model.OrderBean;
import com.altetia.logisticsShipper.model.PublishSuccessBean;
import com.altetia.logisticsShipper.ui.EvaluateActivity;
import com.altetia.logisticsShipper.ui.FindCarNowAty;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.DeleteDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TwoFragment extends Fragment implements OrderAdapter.orderAdapterListner {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String ARG_POSITION = "position";
    View tipView;
    TextView textView;
    ImageView img;
    Button resend;
    /**
     * Tab index into statusFlag, read once in onCreate.
     */
    private int position;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private OrderAdapter mDataAdapter = null;
    /**
     * Page to request next: reset to 1 on refresh, raised by load-more, and stepped back when a
     * load-more fails.
     */
    private int page =1;
    /**
     * Server status code for each tab: position 0 sends status 1, position 3 sends 7 and position
     * 5 sends 4. A position outside 0 to 5 makes getInfo throw.
     */
    private int[] statusFlag=new int[]{1,2,3,7,6,4};

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private int type = 1;
    /**
     * Tells the shared getInfo callback whether the response replaces the list (true) or is
     * appended to it (false); it is set before each request.
     */
    private boolean isRefresh = false;
    View view;
    /**
     * Stores the tab index in the arguments so it survives the fragment being recreated.
     */
    public static TwoFragment newInstance(int position) {
        TwoFragment fragment = new TwoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails if the fragment was created without newInstance, since it then has no arguments.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate once and keep the tree, binding it again on each onCreateView.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_two1, container, false);
        }
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so each view lifetime holds
        // one subscription.
        EventBus.getDefault().register(this);
        initView();
        initEvent();

        return view;
    }

    private boolean isshow = false;
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initEvent() {
        // Retry from the empty view repeats the last request as it was; page and isRefresh are not
        // reset.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInfo(true);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

        });

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On refresh, go back to page 1 and mark the result as a replacement.
                isRefresh = true;
                page = 1;
                getInfo(true);
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // On load-more, request the next page and append it to what is shown.
                isRefresh = false;
                page++;
                getInfo(false);
            }
        });
        // Starts the first load through the refresh path, so it must come after the refresh
        // listener is set.
        lRecyclerView.refresh();

    }

    /**
     * 接收事件
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Code 101 runs a full pull-to-refresh. Code 1106 reloads the list from page 1 after
        // 250 ms, so the result replaces the list.
        if (event.getCode() == 101) {
            lRecyclerView.forceToRefresh();
        }
        if (event.getCode() == 1106) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isRefresh = true;
                    page = 1;
                    // Clears any earlier end-of-list state so load-more works again after this
                    // reload.
                    lRecyclerView.setNoMore(false);
                    getInfo(true);
                }
            }, 250);

        }
    }


    public void initView()
    {
        tipView = view.findViewById(R.id.empty_view);
        textView = (TextView) tipView.findViewById(R.id.content);
        img = (ImageView) tipView.findViewById(R.id.img);
        resend = (Button) tipView.findViewById(R.id.reSend);
        // The adapter calls back into this fragment for row actions through setListner, and is
        // wrapped in the LRecyclerViewAdapter that the recycler view is given.
        mDataAdapter = new OrderAdapter(getActivity(), getActivity());
        mDataAdapter.setListner(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Shown in place of the list when the adapter is empty; setEmpty fills in its text and
        // image.
        lRecyclerView.setEmptyView(tipView);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setLoadingMoreProgressStyle(23);
        lRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color); // 设置头部加载颜色
        lRecyclerView.setFooterViewColor(R.color.c999999, R.color.c666666, R.color.bg_color); // 设置底部加载颜色
        lRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "");

    }
    public void getInfo(boolean isshow)
    {

        // The request is built from the session id, the current page and the tab's status code;
        // isshow is passed to the callback as given.
        PostRequest postRequest = OkGo.post(MyHttp.getList).params("sessionid", Utils.sessionid)
                .params("page", page)
                .params("status", statusFlag[position]);
        postRequest.execute(new JsonCallback<OrderBean>(getActivity(), isshow) {
            @Override
            public void onSuccess(OrderBean bean, Call call, Response response) {
                // A response with status 1 and at least one item is shown: a refresh clears the
                // old rows first, while a load-more appends. For example, a refresh returning 10
                // rows followed by a load-more returning 5 shows 15 rows.
                if (bean.getStatus() == 1 &&bean.getData().getList().size()>0) {
                    if (isRefresh) {
                        mDataAdapter.clear();
                    }
                    mDataAdapter.addAll(bean.getData().getList());
                    mDataAdapter.notifyDataSetChanged();

                }
                else {
                    // Otherwise, a refresh empties the list and shows the empty view, while a
                    // load-more that brings nothing marks the end of the list and keeps the rows
                    // already shown.
                    if (isRefresh) {
                        mDataAdapter.clear();
                        setEmpty(true);
                    } else {
                        lRecyclerView.setNoMore(true);
                    }
                    mDataAdapter.notifyDataSetChanged();
                }
                // Both branches end the refresh indicator and broadcast event 201 on EventBus.
                lRecyclerView.refreshComplete(0);
                EventBus.getDefault().post(new MessageEvent(201, 201, ""));
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // An error only updates the empty view and stops the indicator. Loaded items stay
                // as they are, and a failed load-more steps page back so it is fetched again.
                if (!isRefresh) {
                    page--;
                }
                setEmpty(false);
            }
        });

    }
    /**
     * Ends the refresh indicator if the list view is present, then sets the empty view to its
     * no-data text and image; both values of showView give the same view.
     */
    public void setEmpty(boolean showView) {
        if (lRecyclerView != null) {
            lRecyclerView.refreshComplete(0);
        }
        if (showView) {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        } else {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        }
    }

    @Override
    public void publish(final String  id) {

        // Asks for confirmation first; only the dialog's success callback posts the publish
        // request for this id.
        ShowInfoDialog dialog = new ShowInfoDialog(getActivity(), "确定发布运单吗？");
        dialog.setListener(new ShowInfoDialog.IListener() {
            @Override
            public void success() {
                PostRequest postRequest = OkGo.post(MyHttp.publish).params("sessionid", Utils.sessionid)
                        .params("id",  id);
                postRequest.execute(new StringDialogCallback(getActivity(), true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object = JSON.parseObject(s);
                        // Status 1 reloads the list through forceToRefresh so the order shows its
                        // new state; any other status shows the server's message.
                        if(object.getInteger("status")==1) {
                            lRecyclerView.forceToRefresh();
                        }else
                            AppToast.makeShortToast(getActivity(), object.getString("message"));
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void delete(final String id) {
        // Uses DeleteDialog mode 1; on confirm it posts the delete for this id, then reloads the
        // list on status 1 or shows the server's message otherwise.
        DeleteDialog deleteDialog = new DeleteDialog(getActivity(), 1);
        deleteDialog.setListener(new DeleteDialog.deleteListener() {
            @Override
            public void delete() {
                PostRequest postRequest = OkGo.post(MyHttp.delete).params("sessionid", Utils.sessionid)
                        .params("id", id);
                postRequest.execute(new StringDialogCallback(getActivity(), true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object = JSON.parseObject(s);
                        if(object.getInteger("status")==1) {
                            lRecyclerView.forceToRefresh();
                        }else {
                            AppToast.makeShortToast(getActivity(), object.getString("message"));
                        }
                    }
                });
            }
        });
        deleteDialog.show();
    }

    @Override
    public void invitionQuotation(OrderBean.DataBean.ListBean bean) {

       // Finding a car is refused only when neither auth_status nor qualification_auth_status is
       // 3; either one at 3 lets it go on.
       if(Utils.auth_status!= 3&&Utils.qualification_auth_status!=3)
       {
           AppToast.makeShortToast(getActivity(), "认证必须审核通过才能找车");
       }
        else {
           // Copies the order's id, car length and type, plus the names and ids of the send and
           // receipt province, city and county, into the bean that FindCarNowAty receives as the
           // publish extra.
           PublishSuccessBean successBean = new PublishSuccessBean();
           successBean.setOrderId(bean.getId());
           successBean.setCarLength(bean.getCar_length());
           successBean.setCarTypeID(bean.getCoach_type());
           successBean.setReceiverProviceName(bean.getReceipt_province());
           successBean.setReceiverCityName(bean.getReceipt_city());
           successBean.setReceiverDisName(bean.getReceipt_county());

           successBean.setSendProviceName(bean.getSend_province());
           successBean.setSendCityName(bean.getSend_city());
           successBean.setSendDisName(bean.getSend_county());

           successBean.setRecieverProviceId(bean.getReceipt_province_id());
           successBean.setRecieverCityeId(bean.getReceipt_city_id());
           successBean.setRecieverDisId(bean.getReceipt_county_id());

           successBean.setSendProviceId(bean.getSend_province_id());
           successBean.setSendCityId(bean.getSend_city_id());
           successBean.setSendDisId(bean.getSend_county_id());

           Intent intent = new Intent(getActivity(), FindCarNowAty.class);
           intent.putExtra("publish", successBean);
           startActivity(intent);
       }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void cancel(final String id) {
        // Same confirm, post and reload flow as delete, but with DeleteDialog mode 2 and the
        // cancel endpoint.
        DeleteDialog deleteDialog = new DeleteDialog(getActivity(), 2);
        deleteDialog.setListener(new DeleteDialog.deleteListener() {
            @Override
            public void delete() {
                PostRequest postRequest = OkGo.post(MyHttp.cancel).params("sessionid", Utils.sessionid)
                        .params("id", id);
                postRequest.execute(new StringDialogCallback(getActivity(), true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object = JSON.parseObject(s);
                        if(object.getInteger("status")==1) {
                            lRecyclerView.forceToRefresh();
                        }else {
                            AppToast.makeShortToast(getActivity(), object.getString("message"));
                        }
                    }
                });
            }
        });
        deleteDialog.show();
    }

    @Override
    public void evaluate(String id) {
        // Finds the row by building a ListBean from the id and calling indexOf, so the match
        // depends on ListBean's equals; a result of -1 makes get throw.
        int position = mDataAdapter.getDataList().indexOf(new OrderBean.DataBean.ListBean(id));
        OrderBean.DataBean.ListBean bean = mDataAdapter.getDataList().get(position);
        Intent intent = new Intent(getActivity(), EvaluateActivity.class);
        intent.putExtra("order_sn", bean.getCode().toString());
        // Addresses read as county(city); for example, county A and city B give A(B).
        intent.putExtra("start_address", bean.getSend_county() + "(" + bean.getSend_city() + ")");
        intent.putExtra("end_address", bean.getReceipt_county() + "(" + bean.getReceipt_city() + ")");
        intent.putExtra("start_time", bean.getStart_time());
        intent.putExtra("end_time", bean.getEnd_time());
        // The id is sent as an int, so a non-numeric id throws NumberFormatException.
        intent.putExtra("ids", Integer.parseInt(bean.getId()));
        // Uses request code 101; onActivityResult only passes the result on to the superclass.
        startActivityForResult(intent, 101);
    }
}
