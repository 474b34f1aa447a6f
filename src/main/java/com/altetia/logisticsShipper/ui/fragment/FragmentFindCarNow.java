/*
 * Shows the vehicle sources or special lines that match a published order, with the list type
 * fixed by the "pageFlag" argument read in onAttach. onViewCreated picks the item layout and
 * binding variable for that type, wires the listeners and loads page 1. Pull-to-refresh reloads
 * from page 1, and load-more requests the next page; both fill the shared dataModelList that backs
 * the adapter. ItemDealDecorator wires each row's detail, call and invite actions, and a
 * successful invitation reloads the list. The latest list request is kept in subscribe so
 * onDestroyView can cancel it.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.MainActivity;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.FindCarData;
import com.altetia.logisticsShipper.model.FindCarModel;
import com.altetia.logisticsShipper.model.PublishSuccessBean;
import com.altetia.logisticsShipper.ui.SpecialLineDetailActivity;
import com.altetia.logisticsShipper.ui.newactivity.DriverDetailsActivity;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;

/**
 * 说明：查找车源或专线
 */
public class FragmentFindCarNow extends Fragment {
    /**
     * These fields are null until ButterKnife binds them in onCreateView, so nothing may touch
     * them before that.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_find_more)
    TextView tvFindMore;
    @BindView(R.id.tv_text)
    TextView tvText;
    /**
     * Created in onViewCreated with a row layout and binding variable that depend on pageFlag.
     */
    private MyDataBindingAdapter mAdapter;
    /**
     * Backs the adapter and is read by position in the decorator: refresh clears and refills it,
     * and load-more appends to it.
     */
    private List<FindCarModel> dataModelList;
    /**
     * Refresh sets this to 1; load-more raises it before requesting and lowers it again on
     * failure, so the next attempt asks for the same page.
     */
    private int page;
    /**
     * The published order from the arguments; its province, city and district ids are sent with
     * every list request.
     */
    private PublishSuccessBean dataBean;
    /**
     * The path segment sent to getCarOrLineList, car for pageFlag 0 and broker for pageFlag 1.
     */
    private String PATH_CAR = "car";
    private String PATH_LINE = "broker";
    //    0:车源  1:专线
    private int pageFlag = 0;
    /**
     * Integer form of the order id, sent with list requests and with inviteQuotation.
     */
    private int orderId = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            pageFlag = getArguments().getInt("pageFlag",0);
            dataBean = (PublishSuccessBean) getArguments().getSerializable("publish");
            // The id string goes through a double so decimal text still converts, for example
            // "123.0" becomes 123, which Integer.parseInt would reject.
            orderId = new Double(Double.parseDouble(dataBean.getOrderId())).intValue();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.findcar_now_fragment,null);

        // Binding must finish before onViewCreated reads tvText, recyclerView and the other bound
        // views.
        ButterKnife.bind(this,view);
        return  view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh list on each view creation, so a recreated view starts with an empty adapter.
        dataModelList = new ArrayList<>();

        // pageFlag selects the empty-state texts, the row layout and the binding variable the row
        // reads.
        if(pageFlag ==0) {
            tvText.setText("暂无匹配车源");
            tvFindMore.setText("查找更多车源");
            mAdapter = new MyDataBindingAdapter<FindCarModel>(dataModelList,R.layout.findcar_now_item, BR.carModel,getActivity());
        }else if(pageFlag ==1){
            tvText.setText("暂无匹配专线");
            tvFindMore.setText("查找更多专线");
             mAdapter = new MyDataBindingAdapter<FindCarModel>(dataModelList,R.layout.findline_now_item, BR.lineModel,getActivity());
        }

        // The decorator adds per-row click handling and computed texts on top of the data binding.
        mAdapter.setDecorator(new ItemDealDecorator());
        recyclerView.setAdapter(mAdapter);

        // Listeners are attached before the first load, so a refresh or load-more gesture is
        // handled from the start.
        initEvent();

        refreshData();

    }

    private void initEvent() {

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshData();

        });

        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            loadMoreData();
        });

        // Before closing the activity, sets MainActivity's position and change flag and copies
        // pageFlag into firstFragmentFlag. If no MainActivity instance exists, the activity only
        // finishes.
        tvFindMore.setOnClickListener(v -> {
            if(pageFlag==0){
                if(MainActivity.getMainActivity()!=null){
                    MainActivity.getMainActivity().currentPos = 0;
                    MainActivity.getMainActivity().isChange = true;
                    MainActivity.getMainActivity().firstFragmentFlag = 0;
                }
                getActivity().finish();
            }else if(pageFlag==1){
                if(MainActivity.getMainActivity()!=null){
                    MainActivity.getMainActivity().currentPos = 0;
                    MainActivity.getMainActivity().isChange = true;
                    MainActivity.getMainActivity().firstFragmentFlag = 1;
                }
                getActivity().finish();
            }
        });

    }

    private void refreshData() {

        // Refresh always restarts at page 1. Because page is 1 at the check below, length and
        // carType stay null and the request carries no length or type filter.
        page =1;
        String length = null;
        String carType = null;

        // Stays empty if pageFlag is neither 0 nor 1.
        String path = "";

        if(page!=1){
            length = dataBean.getCarLength();
            carType = dataBean.getCarTypeID();
        }

        if(pageFlag == 0){
            path = PATH_CAR;
        }else if(pageFlag==1){
            path = PATH_LINE;
        }

        // Kept in subscribe so onDestroyView can cancel it. On refresh the isKommon argument is
        // null.
        subscribe =  RetrofitUtils.getMyService()
                .getCarOrLineList(path ,page,0, dataBean.getSendProviceId(),dataBean.getRecieverProviceId(),
                        dataBean.getSendCityId(),dataBean.getRecieverCityeId(),dataBean.getSendDisId(),
                        dataBean.getRecieverDisId(),length,carType,null,orderId)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<FindCarData>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<FindCarData> findCarDataBaseCallModel) {

                        // Stopped first so the refresh indicator ends whatever the status is.
                        refreshLayout.finishRefresh();

                        if(findCarDataBaseCallModel.getStatus() ==1){

                            FindCarData findCarData = findCarDataBaseCallModel.getData();
                            // Old rows are dropped before the new page is added, so the list shows
                            // only page 1.
                            dataModelList.clear();
                            if(findCarData.getList()!=null){
                                dataModelList.addAll(findCarData.getList());
                            }
                            mAdapter.notifyDataSetChanged();
                            // An empty page shows the empty view and turns off load-more, because
                            // there is nothing to follow it.
                            if(findCarData.getList()!=null && findCarData.getList().size()>0){
                                llEmpty.setVisibility(View.GONE);
                                refreshLayout.setEnableLoadmore(true);
                            }else {
                                llEmpty.setVisibility(View.VISIBLE);
                                refreshLayout.setEnableLoadmore(false);
                            }
                        }else {
                            // A non-1 status is handled like an empty result, and the server's
                            // message is shown.
                            refreshLayout.setEnableLoadmore(false);
                            llEmpty.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), findCarDataBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void error(Throwable e) {
                        // On a failed request, load-more is turned off, the indicator is stopped
                        // and the empty view is shown. super.error then does the subscriber's own
                        // error handling.
                        refreshLayout.setEnableLoadmore(false);
                        refreshLayout.finishRefresh();
                        llEmpty.setVisibility(View.VISIBLE);
                        super.error(e);
                    }
                });
    }

    private void loadMoreData() {

        // Raised before the request. For example, after a refresh page goes from 1 to 2 and page 2
        // is requested.
        page ++ ;
        String length = null;
        String carType = null;

        String isKommon = null;
        String path = "";

        // isKommon is sent as "1" only when the raised page is 1. From page 2 on, the order's car
        // length and type are sent as filters instead.
        if(page ==1){
            isKommon = "1";
        }else {
            length = dataBean.getCarLength();
            carType = dataBean.getCarTypeID();
        }

        if(pageFlag == 0){
            path = PATH_CAR;
        }else if(pageFlag==1){
            path = PATH_LINE;
        }

        subscribe =  RetrofitUtils.getMyService()
                .getCarOrLineList(path ,page,0, dataBean.getSendProviceId(),dataBean.getRecieverProviceId(),
                        dataBean.getSendCityId(),dataBean.getRecieverCityeId(),dataBean.getSendDisId(),
                        dataBean.getRecieverDisId(),length,carType,isKommon,orderId)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<FindCarData>>(getActivity()) {
                    @Override
                    public void next(BaseCallModel<FindCarData> findCarDataBaseCallModel) {

                        // Ends the load-more indicator before the result is checked.
                        refreshLayout.finishLoadmore();

                        if(findCarDataBaseCallModel.getStatus() ==1){

                            FindCarData findCarData = findCarDataBaseCallModel.getData();

                            // Non-empty results are appended. On an empty result a toast says the
                            // end is reached and page keeps its raised value.
                            if(findCarData!=null && findCarData.getList()!=null && findCarData.getList().size()>0) {
                                dataModelList.addAll(findCarData.getList());
                                mAdapter.notifyDataSetChanged();
                            }else {
                                Toast.makeText(getActivity(), "加载到底了", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            // Undoes the increment so the next load-more asks for the same page
                            // again.
                            page--;
                            Toast.makeText(getActivity(), findCarDataBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // Same rollback on a transport error, so a retry repeats this page.
                        page--;
                        refreshLayout.finishLoadmore();
                        super.error(e);
                    }
                });
    }

    /**
     * Per-row binding: it sets click handlers for the row and its call and invite buttons, and
     * fills texts that the data binding does not compute.
     */
    private class ItemDealDecorator implements MyDataBindingAdapter.Decorator{

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, final int position, int type) {

            // Captured once so the listeners below act on this row's model.
            final FindCarModel model = dataModelList.get(position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows of type 0 open the driver detail; rows of type 1 open the line detail
                    // with the route of the last line segment.
                    if(pageFlag ==0){
                        Intent intent =  new Intent(getActivity(), DriverDetailsActivity.class);
                        intent.putExtra("id",model.getId());
                        startActivity(intent);
                    }else if(pageFlag ==1){
                        Intent intent =  new Intent(getActivity(), SpecialLineDetailActivity.class);
                        List<FindCarModel.LineBean> line = model.getLine();
                        if(line!=null && line.size()>0){
                            // The last segment is used; with three segments that is index 2.
                            FindCarModel.LineBean lineBean = line.get(line.size()-1);
                            intent.putExtra("star_province",lineBean.getStar_province());
                            intent.putExtra("star_city",lineBean.getStar_city());
                            intent.putExtra("end_province",lineBean.getEnd_province());
                            intent.putExtra("end_city",lineBean.getEnd_city());
                        }
                        intent.putExtra("id",model.getId());
                        startActivity(intent);
                    }
                }
            });

            // Confirming the dialog opens the dialer with the number filled in. ACTION_DIAL does
            // not place the call itself.
            holder.itemView.findViewById(R.id.rl_call_phone).setOnClickListener((v) -> {
                ShowInfoDialog infoDialog = new ShowInfoDialog(getActivity(),"联系电话\n"+model.getMobile());
                infoDialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + model.getMobile());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                infoDialog.show();
            });

            // The invite type is pageFlag+1, so "1" for a vehicle and "2" for a line. It is sent
            // only after the user confirms.
            holder.itemView.findViewById(R.id.rl_get_price).setOnClickListener((v) -> {

                ShowInfoDialog infoDialog = new ShowInfoDialog(getActivity(),"是否邀请"+model.getName()+"为您报价");
                infoDialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {

                        inviteQuotation(""+(pageFlag+1),model.getId());

                    }
                });
                infoDialog.show();

            });
            if(pageFlag == 0){
                // Builds "type/length米", for example "Van" and "9.6" give "Van/9.6米".
                String carInfo = model.getCoach_type()+"/"+model.getLength()+"米";
                TextView carInfoView = (TextView) holder.itemView.findViewById(R.id.tv_carinfo);
                carInfoView.setText(carInfo);
            }else if(pageFlag == 1){
                ((TextView)holder.itemView.findViewById(R.id.tv_score)).setText("星级"+model.getScore());
                // Names longer than 8 characters are cut to their first 8, so a 10-character name
                // shows 8.
                if(model.getName().length()>8){
                    ((TextView)holder.itemView.findViewById(R.id.tv_name)).setText(model.getName().substring(0,8));
                }else {
                    ((TextView)holder.itemView.findViewById(R.id.tv_name)).setText(model.getName());
                }

                // A null or empty value shows "0" instead of a blank.
                if(TextUtils.isEmpty(model.getTrading_volume())){
                    ((TextView)holder.itemView.findViewById(R.id.textView18)).setText("0");
                }else {
                    ((TextView)holder.itemView.findViewById(R.id.textView18)).setText(model.getTrading_volume());
                }
                if(TextUtils.isEmpty(model.getDelivering_amount())){
                    ((TextView)holder.itemView.findViewById(R.id.textView37)).setText("0");
                }else {
                    ((TextView)holder.itemView.findViewById(R.id.textView37)).setText(model.getDelivering_amount());
                }
                //行程展示
                if(model.getLine()!= null && model.getLine().size()!=0){
                    // The route texts come from the last segment, as in the click handler.
                    FindCarModel.LineBean lineBean = model.getLine().get(model.getLine().size()-1);

                    // emptyCount counts missing place names. The views are first made visible
                    // again because a reused row may hold hidden views from a previous item.
                    int emptyCount= 0;
                    holder.itemView.findViewById(R.id.img_view).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.textView15).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.textView25).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.textView16).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.textView26).setVisibility(View.VISIBLE);

                    if(TextUtils.isEmpty(lineBean.getStar_city_name())){
                        holder.itemView.findViewById(R.id.textView15).setVisibility(View.GONE);
                        emptyCount+=1;
                    }

                    if(TextUtils.isEmpty(lineBean.getStar_county_name())){
                        holder.itemView.findViewById(R.id.textView25).setVisibility(View.GONE);
                        emptyCount+=1;
                    }

                    if(TextUtils.isEmpty(lineBean.getEnd_city_name())){
                        holder.itemView.findViewById(R.id.textView16).setVisibility(View.GONE);
                        emptyCount+=1;
                    }

                    if(TextUtils.isEmpty(lineBean.getEnd_county_name())){
                        holder.itemView.findViewById(R.id.textView26).setVisibility(View.GONE);
                        emptyCount+=1;
                    }
                    // The arrow image is hidden only when all four names are missing.
                    if(emptyCount==4){
                        holder.itemView.findViewById(R.id.img_view).setVisibility(View.GONE);
                    }
                }else {
                    // Without any segment the whole route area is hidden.
                    holder.itemView.findViewById(R.id.img_view).setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.textView26).setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.textView16).setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.textView25).setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.textView15).setVisibility(View.GONE);
                }
            }



        }

    }


    /**
     * Posts the session, this order's id, the invited user's id and the type. It toasts the server
     * message and reloads the list from page 1 when status is 1.
     */
    public void inviteQuotation(String type,String id){
        PostRequest postRequest = OkGo.post(MyHttp.inviteQuotation);
        postRequest.params("sessionid", Utils.sessionid);
        postRequest.params("id", orderId);
        postRequest.params("user_id", id);
        postRequest.params("type", type);
        postRequest.execute(new StringDialogCallback(getActivity(), true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject jsonObject = JSON.parseObject(s);

                Toast.makeText(getActivity(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                if(jsonObject.getInteger("status")==1){
                    refreshData();
                }
            }
        });

    }

    /**
     * Holds only the latest request; each refresh or load-more overwrites it.
     */
    Subscription  subscribe;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the callbacks from touching views after they are destroyed.
        if(this.subscribe!= null && !this.subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
    }
}
