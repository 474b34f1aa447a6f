/*
 * Shows one driver's vehicle detail screen: it reads the driver id from the launching intent,
 * fetches the car detail from the server, and fills the header views, status icons and a list of
 * regular routes from the response. onCreate binds the views, then initEvent wires the click
 * handlers, then initData sends the request. The recommend, call and location handlers need the
 * response's data, so until it arrives they do nothing or show a toast. The shared lineList feeds
 * both the route adapter and detailDecorator, and the stored subscription lets onDestroy cancel a
 * request that is still pending.
 */
package com.altetia.logisticsShipper.ui.newactivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.CarDetailBean;
import com.altetia.logisticsShipper.model.LineDataList;
import com.altetia.logisticsShipper.ui.DriverInMapActivity;
import com.altetia.logisticsShipper.ui.RecommendOrderActivity;
import com.altetia.logisticsShipper.ui.WebActivity1;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

public class DriverDetailsActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.bt_history_position)
    Button btHistoryPosition;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.textView22)
    TextView brand_tv;

    @BindView(R.id.textView23)
    TextView tv_lengh;

    @BindView(R.id.tv_register_date)
    TextView tv_register_date;

    @BindView(R.id.tv_luxian_num)
    TextView tv_luxian_num;
    @BindView(R.id.ratingBar)
    SimpleRatingBar ratingBar;
    @BindView(R.id.recycler_view)
    RecyclerView RecyclerView;

    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.textView27)
    TextView recommendTv;
    @BindView(R.id.imageView20)
    ImageView callIv;
    @BindView(R.id.tv_location)
    TextView tv_location;

    @BindView(R.id.imageView16)
    ImageView authIv;

    @BindView(R.id.imageView17)
    ImageView kongIv;

    @BindView(R.id.imageView18)
    ImageView yunIv;

    private MyDataBindingAdapter<LineDataList> carDetailMyDataBindingAdapter;
    /**
     * Driver id from the "id" extra; it is sent to getCarDetail, passed as "id" to the history
     * page and as "uid" to the recommend page, and is null if the extra is absent.
     */
    private String id;
    /**
     * Kept so onDestroy can cancel the detail request if it is still running.
     */
    private Subscription subscribeFindsCarList;
    /**
     * Null until a response with status 1 arrives; the click handlers check it before reading any
     * field.
     */
    private CarDetailBean data;
    /**
     * Backing list of the route adapter, also read by position in detailDecorator, so both must
     * see the same items.
     */
    private List<LineDataList> lineList;
    private int type = 0;
    /**
     * Request code that onRequestPermissionsResult matches before it reacts to a grant result.
     */
    final int Per_Call = 101;
    StringBuffer sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_details);
        ButterKnife.bind(this);
        // Order matters: init must set id before initData sends it in the request.
        init();
        initEvent();
        initData();
    }

    private void init() {
        id = getIntent().getStringExtra("id");
    }

    private void initEvent() {
        btHistoryPosition.setOnClickListener((view) -> {
            Intent intent = new Intent(DriverDetailsActivity.this, WebActivity1.class);
            intent.putExtra("id", id);
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        imgBack.setOnClickListener((view) -> finish());

        // The intent is built first, but nothing starts while data is null, because the name extra
        // comes from the loaded detail.
        recommendTv.setOnClickListener((view) -> {
            Intent intent = new Intent(DriverDetailsActivity.this, RecommendOrderActivity.class);
            intent.putExtra("uid", id);
            intent.putExtra("type", 1);
            if (this.data == null) {
                return;
            }
            intent.putExtra("name", this.data.getName());
            startActivity(intent);
        });

        callIv.setOnClickListener((view) -> {
            if (data != null) {
                ShowInfoDialog infoDialog = new ShowInfoDialog(DriverDetailsActivity.this, "联系电话" + "\n" + data.getMobile());
                infoDialog.setListener(new ShowInfoDialog.IListener() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The local Uri named data shadows the field, which is why the field is
                        // reached through DriverDetailsActivity.this; ACTION_DIAL only opens the
                        // dialer with the number filled in and does not place the call.
                        Uri data = Uri.parse("tel:" + DriverDetailsActivity.this.data.getMobile());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                infoDialog.show();
            }
        });

        tv_location.setOnClickListener((view) -> {
            // Coordinates arrive as strings, and "0" in either one means no known position, so the
            // map page opens only when the detail is loaded and both values are non-zero;
            // otherwise a short toast is shown.
            if (data != null && !data.getLongitude().equals("0") && !data.getLatitude().equals("0")) {
                Intent intent = new Intent(DriverDetailsActivity.this, DriverInMapActivity.class);
                intent.putExtra("Longitude", data.getLongitude());
                intent.putExtra("Latitude", data.getLatitude());
                intent.putExtra("Mobile", data.getMobile());
                intent.putExtra("Name", data.getName());
                intent.putExtra("Address", data.getAddress());
                intent.putExtra("Update_address_time", data.getUpdate_address_time());
                intent.putExtra("type", 0);
                intent.putExtra("Code", data.getCode());
                startActivity(intent);
            } else {
                AppToast.makeShortToast(this, "司机走丢了");
            }
        });
    }

    private void initData() {
        lineList = new ArrayList<>();
        refreshData();
    }

    /**
     * Status 1 counts as success; any other status shows the server's msg as a toast and leaves
     * the views untouched, while request errors go to ProgressSubscriber's own error handling.
     */
    private void refreshData() {
        subscribeFindsCarList = RetrofitUtils.getMyService().getCarDetail(id)
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<CarDetailBean>>(this) {
                    @Override
                    public void next(BaseCallModel<CarDetailBean> carDetailBeanBaseCallModel) {
                        if (carDetailBeanBaseCallModel.getStatus() == 1) {
                            data = carDetailBeanBaseCallModel.getData();
                            Utils.showIMG(DriverDetailsActivity.this, data.getPortrait(), img_head);
                            tv_name.setText(data.getName());
                            brand_tv.setText(data.getCode());
                            // Builds "type/length米", e.g. coach type "A" and length "9.6" give
                            // "A/9.6米".
                            tv_lengh.setText(data.getCoach_type() + "/" + data.getLength() + "米");

                            ratingBar.setRating(Float.valueOf(data.getScore()));
                            tv_location.setText("定位信息:" + data.getAddress());
                            // addtime is in seconds, so appending "000" turns it into milliseconds
                            // before formatting, e.g. "1" becomes "1000".
                            tv_register_date.setText("注册时间:" + formatData(data.getAddtime() + "000"));

                            // The count is the route list size, so three routes show "常跑路线(3)".
                            tv_luxian_num.setText("常跑路线(" + data.getLine().size() + ")");
                            List<LineDataList> line = data.getLine();

                            // Routes are appended to the shared list, so each successful response
                            // adds its routes after any that are already there.
                            lineList.addAll(line);
                            // Only auth status "3" shows the verified icon; every other value
                            // hides it.
                            if (data.getAuth_status().equals("3")) {
                                authIv.setVisibility(View.VISIBLE);
                            } else {
                                authIv.setVisibility(View.GONE);
                            }

                            // Exactly one of the two status icons is visible: kong equal to 1
                            // shows kongIv, and any other value shows yunIv.
                            if (data.getKong() == 1) {
                                kongIv.setVisibility(View.VISIBLE);
                                yunIv.setVisibility(View.GONE);
                            } else {
                                yunIv.setVisibility(View.VISIBLE);
                                kongIv.setVisibility(View.GONE);
                            }

                            // 16 is the data binding variable id of the route item layout
                            carDetailMyDataBindingAdapter = new MyDataBindingAdapter<LineDataList>(lineList, R.layout.item_detail_route, BR.lineData, DriverDetailsActivity.this);
                            // A new adapter is created on every successful response and given
                            // detailDecorator, which sets each row's waypoint section by position.
                            carDetailMyDataBindingAdapter.setDecorator(new detailDecorator());
                            RecyclerView.setAdapter(carDetailMyDataBindingAdapter);
                            carDetailMyDataBindingAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(DriverDetailsActivity.this, carDetailBeanBaseCallModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                    }
                });
    }

    /**
     * Parses a millisecond timestamp string and formats it as yyyy-MM-dd in the device's default
     * time zone. Null or non-numeric input is caught and returns an empty string.
     */
    public String formatData(String timesTamp) {
        String s = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long lt = 0;

            lt = new Long(timesTamp);

            Date date = new Date(lt);
            s = sdf.format(date);
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * Fills each route row's waypoint line by joining the names of that route's tujingdi entries
     * with no separator, e.g. "A" and "B" give "AB". The section is shown when the joined text is
     * non-empty and hidden when the route has no waypoints.
     */
    private class detailDecorator implements MyDataBindingAdapter.Decorator {
        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            ViewDataBinding binding = holder.getBinding();
            View view = binding.getRoot();
            TextView pass_value_tv = (TextView) view.findViewById(R.id.pass_value_tv);
            RelativeLayout pass_rela = (RelativeLayout) view.findViewById(R.id.pass_rela);

            if (lineList.size() > 0) {
                List<LineDataList.PassData> tujingdi = lineList.get(position).tujingdi;
                if (tujingdi != null && tujingdi.size() > 0) {
                    sb = new StringBuffer();
                    for (int i = 0; i < tujingdi.size(); i++) {
                        String name = tujingdi.get(i).name;
                        sb.append(name);
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        pass_rela.setVisibility(View.VISIBLE);
                        pass_value_tv.setText(sb.toString());
                    }
                } else {
                    pass_rela.setVisibility(View.GONE);
                }
            }
            view.setOnClickListener((view1) -> {

            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops next() from writing to the views of a finished
        // activity.
        if (subscribeFindsCarList != null && !subscribeFindsCarList.isUnsubscribed()) {
            subscribeFindsCarList.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the Per_Call request code is handled, and a denied grant only shows a toast.
        if (requestCode == Per_Call) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "您未授权拨打电话", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
