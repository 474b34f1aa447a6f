/*
 * Shows one tab of a paged list of collect-on-delivery payments; the tab index passed through
 * newInstance is sent as the "status" filter of every list request. The LRecyclerView's
 * pull-to-refresh and load-more listeners call getInfo, sharing the page counter and the isRefresh
 * flag. Each page is appended to SwipeMenu2Adapter, and the three totals are written into the host
 * activity, which must be a PaymentListActivity. Swiping a row deletes it after a confirmation,
 * except on tab 2, where it fetches the fee and starts a withdrawal: a bank card is picked in
 * MyBankListActivity (request 102), orderID is held meanwhile, then collectPaymentApplyEnchashment
 * submits. Tapping a row opens its details (request 101).
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.SwipeMenu2Adapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.PaymentModel;
import com.altetia.logisticsShipper.ui.MyBankListActivity;
import com.altetia.logisticsShipper.ui.PaymentDetailActivity;
import com.altetia.logisticsShipper.ui.PaymentListActivity;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.GetInquiryFeeDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class PaymetFragment1 extends Fragment {

    /**
     * Bundle key for the tab index, written by newInstance and read in onCreate.
     */
    private static final String ARG_POSITION = "position";
    private Activity activity;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    /**
     * ------------------------------SwipeMenuRecyclerView------------------------------
     */
    private SwipeMenu2Adapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * 1-based number of the page to request: refresh resets it to 1, load-more increments it, and
     * failed load-mores roll it back.
     */
    int page = 1;
    /**
     * True when the current request reloads from page 1; on an empty page it selects between
     * showing the empty view (refresh) and marking that there is no more data (load-more).
     */
    private boolean isRefresh = false;

    View view;
    private int position;

    /**
     * Stores the tab index in the arguments rather than in a constructor, so onCreate can read it
     * back, including after the framework recreates the fragment.
     */
    public static PaymetFragment1 newInstance(int position) {

        PaymetFragment1 f = new PaymetFragment1();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The index serves three purposes: the status filter in getInfo, the mode passed to the
        // adapter, and the type extra sent to the details screen.
        position = getArguments().getInt(ARG_POSITION);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_payment, container, false);
        }
        ButterKnife.bind(this, view);
        activity = getActivity();
        // The cast requires the host to be a PaymentListActivity; getInfo writes into its money1,
        // money2 and money3 fields.
        paymentListActivity = (PaymentListActivity) getActivity();
        // initView runs on every onCreateView, so each view creation builds a new adapter and
        // starts a fresh refresh.
        initView();
        return view;

    }

    TextView textView;
    ImageView img;
    Button resend;

    public void initView() {
        // The empty_view child serves as the list's empty view; its retry button requests the
        // current page again without changing page or isRefresh.
        View tipView = view.findViewById(R.id.empty_view);
        textView = (TextView) tipView.findViewById(R.id.content);
        img = (ImageView) tipView.findViewById(R.id.img);
        resend = (Button) tipView.findViewById(R.id.reSend);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInfo(true);

            }
        });
        //填充View
        mDataAdapter = new SwipeMenu2Adapter(activity, position);

        mDataAdapter.setOnDelListener(new SwipeMenu2Adapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {

                // On tab 2 the swipe action starts a withdrawal by fetching the fee, instead of
                // deleting the row.
                if (PaymetFragment1.this.position == 2) {
                    getInquiryFee(mDataAdapter.getDataList().get(pos).getId());
                } else {
                    final ShowInfoDialog dialog = new ShowInfoDialog(activity, "确定删除此条信息吗?");
                    dialog.setListener(new ShowInfoDialog.IListener() {
                        @Override
                        public void success() {
                            // Deletes by the row's id; pos is passed along so the row can be
                            // removed locally once the server returns status 1.
                            delete(mDataAdapter.getDataList().get(pos).getId(), pos);
                        }

                    });
                    dialog.show();
                }
            }

            @Override
            public void click(int pos) {

                Intent intent = new Intent(activity, PaymentDetailActivity.class);
                intent.putExtra("id", mDataAdapter.getDataList().get(pos).getId());
                intent.putExtra("type", position);
                // Request code 101: onActivityResult reloads the list when the details screen
                // returns RESULT_OK.
                startActivityForResult(intent, 101);

            }
        });

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setEmptyView(tipView);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 and clears the rows before requesting, so the new first
                // page replaces the old list instead of being appended to it.
                page = 1;
                mDataAdapter.clear();
                isRefresh = true;
                getInfo(true);
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; if that request fails or returns a status
                // other than 1, the callback decrements page back.
                page++;
                isRefresh = false;
                getInfo(true);
            }
        });
        // Fires the refresh listener, so the first page loads as soon as the list is set up.
        lRecyclerView.refresh();

    }

    /**
     * Sets the empty view's text and image; both values of isSucceed give the same text and image.
     */
    public void setEmpty(boolean isSucceed) {
        if (isSucceed) {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        } else {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        }
    }

    PaymentListActivity paymentListActivity;

    /**
     * show decides whether StringDialogCallback displays its dialog; every call in this class
     * passes true.
     */
    public void getInfo(boolean show) {
        OkGo.post(MyHttp.getCollectPaymentList)
                .params("sessionid", Utils.sessionid)
                .params("page", page)
                .params("status", position)
                .execute(new StringDialogCallback(activity, show) {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 super.onSuccess(s, call, response);
                                 JSONObject object = JSON.parseObject(s);
                                 if (object.getInteger("status") == 1) {
                                     // total_amount holds the keys "1", "2" and "3", which are
                                     // copied into the host's three money fields on every
                                     // successful page, not only the first.
                                     JSONObject object1 = object.getJSONObject("data").getJSONObject("total_amount");
                                     paymentListActivity.money1.setText(object1.getString("1"));
                                     paymentListActivity.money2.setText(object1.getString("2"));
                                     paymentListActivity.money3.setText(object1.getString("3"));
                                     // data.list is parsed as an array to test for emptiness; a
                                     // non-empty page is parsed again as a whole PaymentModel, and
                                     // its list is appended.
                                     if (JSON.parseArray(object.getJSONObject("data").getString("list")).size() == 0) {
                                         if (isRefresh) {
                                             setEmpty(true);
                                         } else {
                                             lRecyclerView.setNoMore(true);
                                         }
                                     } else {
                                         PaymentModel model = JSON.parseObject(object.getString("data"), PaymentModel.class);
                                         mDataAdapter.addAll(model.getList());
                                     }
                                     mDataAdapter.notifyDataSetChanged();
                                 } else if (!isRefresh && page > 1) {
                                     page--;
                                 }
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 if (!isRefresh && page > 1) {
                                     page--;
                                 }
                                 // Any transport error shows the empty-view text, whether the
                                 // request was a refresh or a load-more.
                                 setEmpty(true);
                             }

                             @Override
                             public void onAfter(@Nullable String s, @Nullable Exception e) {
                                 super.onAfter(s, e);
                                 // Runs after both success and error, so the pull or load
                                 // indicator always stops.
                                 lRecyclerView.refreshComplete(0);
                             }
                         }
                );
    }

    ///获取费用
    public void getInquiryFee(final String id) {
        OkGo.post(MyHttp.getInquiryFee)
                .params("sessionid", Utils.sessionid)
                .params("id", id)
                .execute(new StringDialogCallback(getActivity(), true) {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 super.onSuccess(s, call, response);
                                 JSONObject object = JSON.parseObject(s);
                                 if (object.getInteger("status") == 1) {
                                     JSONObject data = object.getJSONObject("data");
                                     // The dialog shows the collected price, the fee and the
                                     // actual amount from the reply; confirming in it, through its
                                     // delete callback, opens the bank card picker.
                                     GetInquiryFeeDialog getInquiryFeeDialog = new GetInquiryFeeDialog(getActivity(), data.getString("collect_price"), data.getString("fee"), data.getString("actual_price"));
                                     getInquiryFeeDialog.show();
                                     getInquiryFeeDialog.setListener(new GetInquiryFeeDialog.deleteListener() {
                                         @Override
                                         public void delete() {
                                             Intent intent = new Intent(getActivity(), MyBankListActivity.class);
                                             intent.putExtra("is_fastpay", 0);
                                             intent.putExtra("isActivityForResult", true);
                                             // Request 102 returns the chosen card to
                                             // onActivityResult; orderID is set here so that the
                                             // later withdrawal request knows which record it
                                             // applies to.
                                             startActivityForResult(intent, 102);
                                             orderID = id;
                                         }
                                     });
                                 }
                             }
                         }
                );
    }

    /**
     * Id of the record whose fee dialog was last confirmed; collectPaymentApplyEnchashment reads
     * it, and that method is reached only through request 102.
     */
    String orderID;

    ///代收货款申请回款
    public void collectPaymentApplyEnchashment(String card_id) {
        // A result without a cardID extra arrives here as null, which only shows a toast and sends
        // nothing.
        if (card_id == null) {
            AppToast.makeShortToast(getActivity(), "请选择银行卡");
            return;
        }
        OkGo.post(MyHttp.collectPaymentApplyEnchashment)
                .params("sessionid", Utils.sessionid)
                .params("id", orderID)
                .params("card_id", card_id)
                .execute(new StringDialogCallback(getActivity(), true) {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 super.onSuccess(s, call, response);
                                 JSONObject object = JSON.parseObject(s);
                                 // The server message is shown whatever the status; status 1
                                 // forces a reload so the record's new state appears in the list.
                                 AppToast.makeShortToast(getActivity(), object.getString("message"));
                                 if (object.getInteger("status") == 1) {
                                     lRecyclerView.forceToRefresh();
                                 }
                             }
                         }
                );
    }

    public void delete(String id, final int pos) {
        OkGo.post(MyHttp.collectPaymentDelete)
                .params("sessionid", Utils.sessionid)
                .params("id", id)
                .execute(new StringDialogCallback(activity) {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 super.onSuccess(s, call, response);
                                 JSONObject object = JSON.parseObject(s);
                                 if (object.getInteger("status") == 1) {
                                     // Removes the row at the position captured when the swipe
                                     // happened; the server's message is toasted whether or not
                                     // the row was removed.
                                     mDataAdapter.getDataList().remove(pos);
                                     mDataAdapter.notifyDataSetChanged();
                                 }
                                 AppToast.makeShortToast(activity, object.getString("message"));
                             }
                         }
                );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two independent checks: code 101 from the details screen reloads the list, and code 102
        // from the bank list submits the withdrawal with the returned cardID.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            lRecyclerView.refresh();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            collectPaymentApplyEnchashment(data.getStringExtra("cardID"));
        }
    }

}
