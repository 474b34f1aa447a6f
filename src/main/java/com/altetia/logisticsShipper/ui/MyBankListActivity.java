/*
 * Shows the signed-in user's bank cards in a pull-to-refresh list. The user can delete a card
 * after confirming, and, when the screen was started for a result, a tapped card is returned to
 * the caller. onCreate reads the launch extras and calls initView, which wires the adapter's
 * delete and select callbacks, attaches the empty view and triggers the first refresh. That
 * refresh runs getInfo, which posts the session id and the is_fastpay filter and replaces the
 * adapter's rows. deleteCard posts a card id and removes the row at the given position only when
 * the server answers with status 1, and onRestart reloads the list whenever the screen comes back.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.SwipeMenu1Adapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.MyBankBean;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的银行卡
 */

public class MyBankListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView right_text;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    TextView textView;
    ImageView img;
    Button resend;

    private SwipeMenu1Adapter mDataAdapter = null;

    /**
     * Read once from the launch intent; when false, tapping a card does nothing and the screen
     * only serves for viewing and deleting.
     */
    private boolean isActivityForResult = false;//判断activity是不是返回值

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Sent unchanged as a request parameter on every list load; it is 0 when the launching intent
     * carries no such extra.
     */
    int is_fastpay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        ButterKnife.bind(this);
        title.setText("选择银行卡");
        right_text.setText("添加");
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is not reloaded here; onRestart refreshes it when this screen returns
                // to the front.
                startActivity(AddCardActivity.class);
            }
        });
        is_fastpay = getIntent().getIntExtra("is_fastpay",0);
        isActivityForResult = getIntent().getBooleanExtra("isActivityForResult", false);

        initView();
    }

    public void initView() {
        // The content layout must contain this empty view; its text, image and reSend button are
        // cached for setEmpty and for the retry button.
        View tipView = findViewById(R.id.empty_view);
        textView = (TextView) tipView.findViewById(R.id.content);
        img = (ImageView) tipView.findViewById(R.id.img);
        resend = (Button) tipView.findViewById(R.id.reSend);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button reloads with isshow true, while the pull-to-refresh listener
                // below passes false; the flag is handed straight to StringDialogCallback.
                getInfo(true);
            }
        });
        mDataAdapter = new SwipeMenu1Adapter(this);
        mDataAdapter.setOnDelListener(new SwipeMenu1Adapter.onSwipeListener() {
            @Override
            public void onDel(final int pos) {
                final ShowInfoDialog dialog=new ShowInfoDialog(MyBankListActivity.this,"确定删除银行卡吗?");
                dialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {
                        // The card id is read from the adapter list when the user confirms, using
                        // the position captured when the swipe delete was tapped.
                        deleteCard(mDataAdapter.getDataList().get(pos).getId(),pos);
                    }
                });
                dialog.show();
            }

            @Override
            public void returnID(String id,String short_bankaccount,MyBankBean bankBean) {
                // Only acts when the caller asked for a result; the result carries the id, the
                // shortened account text and the whole MyBankBean, so MyBankBean must be storable
                // as an Intent extra.
                if (isActivityForResult) {
                    Intent intent = new Intent();
                    intent.putExtra("cardID", id);
                    intent.putExtra("short_bankaccount", short_bankaccount);
                    intent.putExtra("card", bankBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // LRecyclerView takes the wrapping LRecyclerViewAdapter, but later list changes are made
        // and notified on mDataAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setEmptyView(tipView);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.ling_bg)
                .build();
        lRecyclerView.addItemDecoration(divider);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more paging is off, so getInfo fetches the whole card list in a single request.
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setHeaderViewColor(R.color.c999999, R.color.c666666, R.color.bg_color);
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInfo(false);
            }
        });
        // Starts the first load through the refresh listener, so getInfo(false) runs as soon as
        // the screen opens.
        lRecyclerView.refresh();
    }
    public void setEmpty(boolean isRequesting) {
        if (isRequesting) {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        } else {
            textView.setText("暂无相关数据!");
            img.setImageResource(R.drawable.nodata);
        }
    }
    //获取银行卡列表
    public void getInfo(boolean isshow) {
        // The response is parsed as JSON with an integer status and a data array. Only status 1
        // touches the list, which is cleared and then refilled, so any other status keeps the rows
        // already shown.
        OkGo.post(MyHttp.getCardList)
                .params("sessionid", Utils.sessionid)
                .params("is_fastpay", is_fastpay)
                .execute(new StringDialogCallback(this,isshow) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object= JSON.parseObject(s);
                        if(object.getInteger("status")==1){
                            mDataAdapter.clear();
                            // An empty data array leaves the adapter cleared, which lets
                            // LRecyclerView show tipView with the no-data text; for example, data
                            // [] removes every row.
                            if(JSON.parseArray(object.getString("data")).size()==0){
                                setEmpty(true);
                            }else{
                                mDataAdapter.addAll(JSON.parseArray(object.getString("data"), MyBankBean.class));
                            }
                            mDataAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setEmpty(true);
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        // onAfter follows both success and error, so the refresh header is closed
                        // in either case; the 0 is passed to refreshComplete as it stands.
                        lRecyclerView.refreshComplete(0);
                    }
                });
    }
    //删除银行卡
    public void deleteCard(String id, final int pos){
        // The row is removed only on status 1, but the server's message is shown as a toast
        // whenever onSuccess is reached.
        OkGo.post(MyHttp.delPayCard)
                .params("sessionid", Utils.sessionid)
                .params("card_id", id)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject object= JSON.parseObject(s);
                        if(object.getInteger("status")==1){
                            mDataAdapter.getDataList().remove(pos);
                            mDataAdapter.notifyItemRemoved(pos);
                            // Rows after the removed one shift down by one, so their bound
                            // positions are refreshed; for example, removing index 1 of 4 leaves 3
                            // rows and refreshes 2 rows starting at index 1.
                            if(pos!=mDataAdapter.getDataList().size()){//如果移除的是最后一个，忽略
                                mDataAdapter.notifyItemRangeChanged(pos, mDataAdapter.getDataList().size()-pos);
                            }
                            mDataAdapter.notifyDataSetChanged();
                        }
                        AppToast.makeShortToast(MyBankListActivity.this,object.getString("message"));
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on every return from another activity, including coming back from
        // AddCardActivity after adding a card.
        lRecyclerView.refresh();
    }

    /**
     * Closes without calling setResult, so a caller waiting for a card receives RESULT_CANCELED.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

}
