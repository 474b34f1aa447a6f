/*
 * Shows a paged, filterable list of vehicles loaded from the server, with pull-to-refresh and
 * load-more. onCreateView inflates the layout once and calls initView, which sets up the adapter,
 * the listeners and the first load. The refresh and load-more listeners set page and isRefresh and
 * then call getInfo. The asynchronous callback in getInfo reads those fields to decide whether to
 * replace or append rows. Route, vehicle type and length filters arrive from ScreenActivity
 * through onActivityResult. The used checkbox also changes a filter, and both paths reload the
 * list, so getInfo always sends the current filter fields.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.DataAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.Carbean;
import com.altetia.logisticsShipper.ui.CarInfoActivity;
import com.altetia.logisticsShipper.ui.FindCarActivity;
import com.altetia.logisticsShipper.ui.ScreenActivity;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

@Deprecated
public class CarFragment1 extends Fragment {
    @BindView(R.id.used_check)
    CheckBox usedCheck;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    Button resend;
    TextView textView;
    ImageView img;
    /**
     * Root view, kept after the first inflate so later onCreateView calls return the same view,
     * adapter and loaded rows.
     */
    View view;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private DataAdapter mDataAdapter = null;
    /**
     * Page number sent to the server, starting at 1. Refresh resets it to 1, load-more raises it
     * by one, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Set just before each getInfo call and read when the response arrives. True makes the
     * response replace the rows; false makes it append them.
     */
    private boolean isRefresh = false;
    /**
     * 1 while used_check is checked and 0 otherwise. It is sent with every request.
     */
    int used = 0;
    //起点、终点的省和市 id (ScreenActivity 返回的 pid、cid、pid1、cid1)
    private int pid, cid, pid1, cid1;
    //整车类型
    private int carTypeID;
    //整车长度
    private String carLength;
    /**
     * Host activity, whose type and orderID are handed to the adapter. The cast in onCreateView
     * throws ClassCastException if the host is not a FindCarActivity.
     */
    FindCarActivity carActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds and runs initView, so the listeners and the initial
        // load are set up once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_car1, container, false);
            // The cast must come before initView, because initView reads carActivity.type and
            // carActivity.orderID.
            carActivity = (FindCarActivity) getActivity();
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    public void initView() {
        // setEmpty later writes into the content and img views that sit inside the empty view.
        View view1 = view.findViewById(R.id.empty_view);
        textView = (TextView) view1.findViewById(R.id.content);
        img = (ImageView) view1.findViewById(R.id.img);
        mDataAdapter = new DataAdapter(getActivity(), carActivity.type, carActivity.orderID);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setEmptyView(view1);
        usedCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    used = 1;
                } else {
                    used = 0;
                }
                // A checkbox change reloads the list, so the new used value applies from the first
                // page.
                lRecyclerView.forceToRefresh();
            }
        });
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();
        lRecyclerView.addItemDecoration(divider);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//设置默认下拉刷新loading view
        lRecyclerView.setLoadingMoreProgressStyle(23);
        lRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        lRecyclerView.setFooterViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        lRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "");

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                getInfo();
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                page++;
                getInfo();
            }
        });
        // Starts the initial load, so the list fills without the user pulling.
        lRecyclerView.refresh();
        // position indexes the adapter's data list directly. The route filters go along (0 = not
        // set), under the names the detail screen reads.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), CarInfoActivity.class);
                intent.putExtra("ids", mDataAdapter.getDataList().get(position).getId());
                intent.putExtra("pid", pid);
                intent.putExtra("cid", cid);
                intent.putExtra("pid1", pid1);
                intent.putExtra("cid1", cid1);
                startActivity(intent);
            }
        });
    }

    /**
     * Ends the header's loading state and puts the no-data text and image into the empty view.
     * Both values of emptyType set the same content.
     */
    public void setEmpty(boolean emptyType) {
        // The binding's unbind sets lRecyclerView to null, and this check guards a callback that
        // arrives after that.
        if (lRecyclerView != null) {
            lRecyclerView.refreshComplete(0);
        }
        if (emptyType) {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        } else {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        }
    }


    /**
     * Filters that are 0 or null are left out of the request. page, used and sessionid are always
     * sent. For example, pid1 5 on page 2 sends end_province=5, page=2, used and sessionid,
     * with no star_ place, type or length.
     */
    public void getInfo() {
        HttpParams params = new HttpParams();
        if (pid != 0) {
            params.put("star_province", pid, new boolean[0]);
        }
        if (cid != 0) {
            params.put("star_city", cid, new boolean[0]);
        }
        if (pid1 != 0) {
            params.put("end_province", pid1, new boolean[0]);
        }
        if (cid1 != 0) {
            params.put("end_city", cid1, new boolean[0]);
        }
        if (carTypeID != 0) {
            params.put("type", carTypeID, new boolean[0]);
        }
        if (carLength != null) {
            params.put("length", carLength, new boolean[0]);
        }
        params.put("page", page, new boolean[0]);
        params.put("used", used, new boolean[0]);
        params.put("sessionid", Utils.sessionid);
        // The callback runs later, so it sees the page and isRefresh values at that moment rather
        // than at the time of this call.
        OkGo.post(MyHttp.getCarList).params(params).execute(new StringDialogCallback(getActivity(), false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject object = JSON.parseObject(s);
                // A status of 1 means success. Any other status shows the server's message and
                // changes no rows.
                if (object.getInteger("status") == 1) {
                    Carbean carbean = JSON.parseObject(s, Carbean.class);
                    Carbean.DataBean bean = carbean.getData();
                    // A successful response with no rows marks the end of the data. On refresh,
                    // the list is emptied and the empty view shows. On load-more, the footer
                    // switches to its no-more state.
                    if (carbean.getStatus() == 1 && bean.getList().size() > 0) {
                        // Clearing before addAll makes page 1 replace the old rows. On load-more,
                        // the new rows are appended.
                        if (isRefresh) {
                            mDataAdapter.clear();
                        }
                        mDataAdapter.addAll(bean.getList());
                        mDataAdapter.notifyDataSetChanged();
                    } else {
                        if (isRefresh) {
                            mDataAdapter.clear();
                            setEmpty(true);
                        } else {
                            lRecyclerView.setNoMore(true);
                        }
                        mDataAdapter.notifyDataSetChanged();
                    }
                } else {
                    AppToast.showShortText(getActivity(), object.getString("message"));
                    if (!isRefresh) {
                        // Winds back the increment made by onLoadMore. For example, with page at 3
                        // after a failed load-more, page returns to 2, and the next load-more asks
                        // for page 3 again.
                        page--;
                    }
                }
                // Ends the loading state on every success path, including a non-1 status.
                lRecyclerView.refreshComplete(0);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On error the current items stay, a failed load-more page is requested again
                // next time, and the loading state ends.
                if (!isRefresh) {
                    page--;
                }
                setEmpty(false);
            }
        });
    }

    @OnClick(R.id.saixuan)
    public void onClick() {
        Intent screen = new Intent(getActivity(), ScreenActivity.class);
        // Passes type 1 to ScreenActivity, where CarFragment2 passes 2. Request code 110 is the
        // one onActivityResult checks.
        screen.putExtra("type", 1);
        startActivityForResult(screen, 110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10 takes the new filters from the extras, and missing extras fall back to 0 or
        // null, meaning no filter. Result 20 is the screen's "clear", and it clears every filter
        // (Back leaves them as they were). Both cases reload the list.
        if (requestCode == 110 && resultCode == 10) {
            pid = data.getIntExtra("pid", 0);
            cid = data.getIntExtra("cid", 0);
            pid1 = data.getIntExtra("pid1", 0);
            cid1 = data.getIntExtra("cid1", 0);
            carTypeID = data.getIntExtra("carTypeID", 0);
            carLength = data.getStringExtra("carLength");
            lRecyclerView.forceToRefresh();
        } else if (requestCode == 110 && resultCode == 20) {
            //筛选为0
            pid = 0;
            cid = 0;
            pid1 = 0;
            cid1 = 0;
            carTypeID = 0;
            carLength = null;
            lRecyclerView.forceToRefresh();
        }
    }
}
