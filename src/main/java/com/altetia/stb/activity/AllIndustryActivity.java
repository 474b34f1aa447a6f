/*
 * Shows a two-pane category browser: a left list of top-level categories and a right three-column
 * grid of subcategories for the selected one. onCreate binds the views and wires the back button,
 * then starts both network requests, and only then builds the lists and adapters. Tapping a left
 * row makes it the only checked entry, remembers its name in leftStr and reloads the grid for its
 * id. Tapping a grid cell opens GoodsProvideActivity with that subcategory and the current
 * leftStr.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.AllIndustryModel;
import com.altetia.stb.model.AllIndustryRightModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class AllIndustryActivity extends BaseActivity {
    @BindView(R.id.leftRecyclerView)
    RecyclerView leftRecyclerView;
    @BindView(R.id.rightRecyclerView)
    RecyclerView rightRecyclerView;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Left-pane entries; rb_check_type on each one is the selection flag that MyLeftDecorator
     * copies onto the row's radio button.
     */
    List<AllIndustryModel> leftList;
    MyDataBindingAdapter<AllIndustryModel> myDataBindingAdapter;
    StringBuffer buffer;
    /**
     * Overwritten on every row bind, so this and index hold the last row drawn, not the selected
     * one.
     */
    AllIndustryModel allIndustryModel;
    List<AllIndustryRightModel.CateList> rightList;
    MyDataBindingAdapter<AllIndustryRightModel.CateList> rightMyDataBindingAdapter;
    /**
     * Name of the selected left category, sent to GoodsProvideActivity as "leftName"; set to the
     * first entry on load and to the tapped entry on click.
     */
    String leftStr;
    int index=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_industry);
        ButterKnife.bind(this);
        initEvent();
        initData();
        initView();
    }
    /**
     * Runs before initView, so the response callbacks below rely on leftList, rightList and both
     * adapters existing by the time a response is delivered.
     */
    private void initData(){
        requestData();
        // The grid is first filled for a fixed id and type, independent of which left entry the
        // first response marks as selected.
        requestRightData("24","2");
    }
    private void initEvent(){
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener((v) -> {
            finish();
        });
        tvTitle.setVisibility(View.VISIBLE);

    }
    private void initView(){
        tvTitle.setText(getResources().getText(R.string.allIndustry));
        leftList = new ArrayList<>();
        buffer = new StringBuffer();
        // Each row inflates item_left_industry with its AllIndustryModel bound to the leftBean
        // variable; the decorator adds the check state and the click handling on top.
        myDataBindingAdapter = new MyDataBindingAdapter<>(leftList, R.layout.item_left_industry, BR.leftBean, this);
        myDataBindingAdapter.setDecorator(new MyLeftDecorator());
        leftRecyclerView.setAdapter(myDataBindingAdapter);

        rightList = new ArrayList<>();
        rightMyDataBindingAdapter = new MyDataBindingAdapter<>(rightList,R.layout.item_right_industry,BR.rightBean,this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        rightRecyclerView.setLayoutManager(gridLayoutManager);
        rightMyDataBindingAdapter.setDecorator(new MyRightDecorator());
        rightRecyclerView.setAdapter(rightMyDataBindingAdapter);
    }
    private void requestData(){
        Observable<BaseCallModel<List<AllIndustryModel>>> allIndustryData = STBRetrofitUtils.getMyService().getAllIndustryData();
        allIndustryData.compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<List<AllIndustryModel>>>(this) {
                    @Override
                    public void next(BaseCallModel<List<AllIndustryModel>> listBaseCallModel) {
                        // Clearing first replaces the rows, so a repeated response does not
                        // duplicate them. The first entry becomes the default selection, which
                        // needs a non-empty response.
                        leftList.clear();
                        leftList.addAll(listBaseCallModel.getData());
                        leftList.get(0).rb_check_type = true;/**默认第一项选择*/
                        leftStr = leftList.get(0).category_name;
                        myDataBindingAdapter.notifyDataSetChanged();
                    }
                });
    }
    private  void requestRightData(String id, String type){
        Observable<BaseCallModel<AllIndustryRightModel>> industryRightData = STBRetrofitUtils.getMyService().getIndustryRightData(id, type);
        industryRightData.compose(STBRetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<AllIndustryRightModel>>(this) {
                    @Override
                    public void next(BaseCallModel<AllIndustryRightModel> listBaseCallModel) {
                        // Cleared before adding so each left selection shows only its own
                        // subcategories.
                        rightList.clear();
                        rightList.addAll(listBaseCallModel.getData().getCate());
                        rightMyDataBindingAdapter.notifyDataSetChanged();
                    }
                });
    }

    class MyLeftDecorator implements MyDataBindingAdapter.Decorator{

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            ViewDataBinding viewDataBinding = holder.getBinding();
            RadioButton leftTitleTv = (RadioButton) viewDataBinding.getRoot().findViewById(R.id.left_title_tv);
            allIndustryModel = leftList.get(position);
            index = position;
            leftTitleTv.setChecked(allIndustryModel.rb_check_type);
            // The tapped entry is set true and the loop skips it, so exactly one entry ends
            // checked: with three entries and a tap on index 2, entries 0 and 1 become false and 2
            // stays true.
            leftTitleTv.setOnClickListener((v) -> {
                leftList.get(position).rb_check_type=true;
                leftStr = leftList.get(position).category_name;
                requestRightData(leftList.get(position).id, "2");
                for (int i = 0; i <leftList.size() ; i++) {
                    if (i!=position){
                        leftList.get(i).rb_check_type =false;
                    }
                }
                // The refresh goes through a one-item Observable with the same scheduler
                // transformer instead of a direct call, so it runs on that transformer's scheduler
                // rather than inside the click handler.
                Observable.just("1").compose(STBRetrofitUtils.schedulersTransformer()).
                        subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                myDataBindingAdapter.notifyDataSetChanged();
                            }
                        });
            });
        }
    }
    class MyRightDecorator implements MyDataBindingAdapter.Decorator{

        @Override
        public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
            ViewDataBinding viewDataBinding = holder.getBinding();
            LinearLayout right_linear = (LinearLayout) viewDataBinding.getRoot().findViewById(R.id.right_linear);
            // cateList and position are captured at bind time; the click handler below uses these
            // captured values.
            AllIndustryRightModel.CateList cateList = rightList.get(position);
            right_linear.setOnClickListener((view) -> {
                Intent intent = new Intent(AllIndustryActivity.this, GoodsProvideActivity.class);
                intent.putExtra("partner_id",cateList.getPartner_id());
                intent.putExtra("cateName",cateList.getCategory_name());
                intent.putExtra("leftName",leftStr);
                // The position extra is one-based: the third cell (position 2) sends 3. leftStr is
                // read at click time, so it names the current left selection.
                intent.putExtra("position",position+1);
                startActivity(intent);

            });
        }
    }
}
