/*
 * Shows a paged list of vehicles from a second server endpoint, filtered only by start and end
 * places and the used checkbox. onCreateView builds the view once, and initView wires the adapter,
 * the refresh and load-more listeners, item clicks and the first load. Each load goes through
 * getInfo, whose asynchronous callback reads page and isRefresh to replace or append rows. The
 * place filters come back from ScreenActivity with request code 120, and a change of filter or
 * checkbox reloads the list.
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
import com.altetia.logisticsShipper.adapter.Data2Adapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.Carbean2;
import com.altetia.logisticsShipper.ui.CarInfo2Activity;
import com.altetia.logisticsShipper.ui.FindCarActivity;
import com.altetia.logisticsShipper.ui.ScreenActivity;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

@Deprecated
public class CarFragment2 extends Fragment {
    @BindView(R.id.used_check)
    CheckBox usedCheck;


    /**
     * Root view, kept after the first inflate so later onCreateView calls return the same view and
     * loaded rows.
     */
    View view;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    TextView textView;
    ImageView img;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private Data2Adapter mDataAdapter = null;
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
    /**
     * Host activity, whose type and orderID go to Data2Adapter. The cast throws ClassCastException
     * if the host is not a FindCarActivity.
     */
    FindCarActivity carActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_car2, container, false);
            ButterKnife.bind(this, view);
            // The cast must come before initView, because initView reads carActivity.type and
            // carActivity.orderID.
            carActivity = (FindCarActivity) getActivity();
            initView();
        }
        // Runs on every call, so the fields point into the cached view even when it is reused. On
        // the first call, this binds the same view a second time.
        ButterKnife.bind(this, view);
        return view;
    }


    public void initView() {
        // setEmpty later writes into the content and img views that sit inside the empty view.
        View view1 = view.findViewById(R.id.empty_view);
        textView = (TextView) view1.findViewById(R.id.content);
        img = (ImageView) view1.findViewById(R.id.img);
        mDataAdapter = new Data2Adapter(getActivity(), carActivity.type, carActivity.orderID);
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
                // reload from the first page so the filtered result replaces the list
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

        //设置事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), CarInfo2Activity.class);
                // position indexes the adapter's data list directly. The route filters go along
                // (0 = not set), under the names the detail screen reads.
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
     * Ends the header's loading state and shows the no-data text and image. Both values of
     * emptyType set the same content.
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
     * Start and end provinces and cities are sent only when non-zero. page, used and sessionid are
     * always sent. For example, cid 3 on page 1 sends star_city=3, page=1, used and sessionid.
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
        params.put("page", page, new boolean[0]);
        params.put("used", used, new boolean[0]);
        params.put("sessionid", Utils.sessionid);
        // The callback runs later, so it sees the page and isRefresh values at that moment rather
        // than at the time of this call.
        OkGo.post(MyHttp.getCarList2).params(params).execute(new StringDialogCallback(getActivity(), true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject object = JSON.parseObject(s);
                // A status of 1 means success. Any other status shows the server's message and
                // changes no rows.
                if (object.getInteger("status") == 1) {
                    Carbean2 carbean = JSON.parseObject(s, Carbean2.class);
                    Carbean2.DataBean bean = carbean.getData();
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
                        // Winds back the increment made by onLoadMore. For example, with page at 4
                        // after a failed load-more, page returns to 3, and the next load-more asks
                        // for page 4 again.
                        page--;
                    }
                }
                // Ends the loading state on every success path, including a non-1 status.
                lRecyclerView.refreshComplete(0);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On error the current items stay, a failed load-more page is retried next time,
                // and the loading state ends.
                if (!isRefresh && page > 1) {
                    page--;
                }
                setEmpty(false);
            }
        });
    }

    @OnClick(R.id.saixuan)

    public void onClick() {
        Intent screen = new Intent(getActivity(), ScreenActivity.class);
        // Passes type 2 to ScreenActivity, where CarFragment1 passes 1. Request code 120 is the
        // one onActivityResult checks.
        screen.putExtra("type", 2);
        startActivityForResult(screen, 120);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10 takes the places from the extras, where a missing extra means no filter.
        // Result 20 (the screen's "clear") clears them; Back leaves them. Both cases reload the
        // list.
        if (requestCode == 120 && resultCode == 10) {
            pid = data.getIntExtra("pid", 0);
            cid = data.getIntExtra("cid", 0);
            pid1 = data.getIntExtra("pid1", 0);
            cid1 = data.getIntExtra("cid1", 0);
            lRecyclerView.forceToRefresh();
        } else if (requestCode == 120 && resultCode == 20) {
            //筛选为0
            pid = 0;
            cid = 0;
            pid1 = 0;
            cid1 = 0;
            lRecyclerView.forceToRefresh();
        }
    }
}
