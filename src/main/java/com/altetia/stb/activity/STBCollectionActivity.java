/*
 * Shows the user's collected goods in a two-column grid that is filled page by page through
 * getCollectionListData(2, page). Pull-to-refresh reloads from page 1, and load-more appends the
 * next page. refreshData and loadMoreData share the page counter, the backing list and the
 * subscribe field. Each grid item is set up by MyCollectionDecorator: it sets the price text, adds
 * a delete icon that asks for confirmation before calling calcleCollection and reloading, and adds
 * a tap that opens GoodsDetailActivity. onDestroy cancels the request stored last.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.BR;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MyDataBindingAdapter;
import com.altetia.logisticsShipper.dialog.ShowInfoDialog;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.stb.http.STBRetrofitUtils;
import com.altetia.stb.http.dialog.ProgressSubscriber;
import com.altetia.stb.model.CollectionModel;
import com.altetia.stb.util.TextUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class STBCollectionActivity extends BaseActivity {

  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.view1) View view1;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.iv_null_collection) ImageView ivNullCollection;
  @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
  /**
   * The adapter keeps a reference to this list, so it is only changed in place with clear and
   * addAll and is never reassigned after initView.
   */
  private List<CollectionModel> collectionModels;
  private MyDataBindingAdapter<CollectionModel> collectionModelMyDataBindingAdapter;
  /**
   * Each request overwrites this field, so onDestroy can cancel only the most recent request.
   */
  private Subscription subscribe;
  /**
   * Holds the number of the last page requested. It is 1 right after refreshData.
   */
  private int page;
  /**
   * True only until the first successful refresh response, which clears it before chaining
   * loadMoreData. Later refreshes therefore do not load a second page.
   */
  private boolean loadPageTwo;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stbcollection);
    ButterKnife.bind(this);
    initView();
    initData();
    initEvent();
  }

  private void initView() {
    collectionModels = new ArrayList<>();
    collectionModelMyDataBindingAdapter = new MyDataBindingAdapter<>(collectionModels,
        R.layout.stb_item_collection,
        BR.collectionModel, this);
    collectionModelMyDataBindingAdapter.setDecorator(new MyCollectionDecorator());
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int space = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        int position = parent.getChildLayoutPosition(view);
        // Items in the right-hand column also get a left gap
        if (position % 2 == 1){
          outRect.left = space;
          outRect.top = space;
        }else {
          outRect.top = space;
        }
      }
    });
    // The span count of 2 must match the parity test in the decoration above.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    recyclerView.setAdapter(collectionModelMyDataBindingAdapter);
  }

  /**
   * Startup shows pages 1 and 2: refreshData asks for page 1, and once it has answered,
   * loadMoreData asks for page 2, whose items are appended after it.
   */
  private void initData() {
    // Set before the request, because the response handler reads the flag.
    loadPageTwo = true;
    refreshData();
  }

  private void initEvent() {
    refreshLayout.setOnRefreshListener(v -> refreshData());
    refreshLayout.setOnLoadmoreListener(v -> loadMoreData());
    ivBack.setOnClickListener(v -> finish());
  }

  private void refreshData() {
    // Resetting to 1 here means the next loadMoreData asks for page 2.
    page = 1;
    subscribe = STBRetrofitUtils.getMyService().getCollectionListData(2, page)
        .compose(STBRetrofitUtils.schedulersTransformer())
        .subscribe(new ProgressSubscriber<BaseCallModel<List<CollectionModel>>>(this) {
          @Override public void next(BaseCallModel<List<CollectionModel>> collectionModelBaseCallModel) {
            refreshLayout.finishRefresh();
            if (collectionModelBaseCallModel.getStatus() == 1){
              List<CollectionModel> collectionModels = collectionModelBaseCallModel.getData();
              // A null or empty page 1 shows the placeholder image and hides the grid instead of
              // replacing the items.
              if (collectionModels != null && collectionModels.size() > 0){
                ivNullCollection.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The local variable shadows the field, so the field is named explicitly. It is
                // cleared and refilled, then the adapter is notified.
                STBCollectionActivity.this.collectionModels.clear();
                STBCollectionActivity.this.collectionModels.addAll(collectionModels);
                collectionModelMyDataBindingAdapter.notifyDataSetChanged();
              }else {
                ivNullCollection.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
              }
            }else {
              ivNullCollection.setVisibility(View.VISIBLE);
              recyclerView.setVisibility(View.GONE);
              showToast(collectionModelBaseCallModel.getMsg());
            }
            if (loadPageTwo) {
              loadPageTwo = false;
              loadMoreData();
            }
          }

          // On failure loadPageTwo is not cleared, so the next successful refresh still chains a
          // load of page 2.
          @Override public void error(Throwable e) {
            super.error(e);
            refreshLayout.finishRefresh();
          }
        });
  }

  /**
   * page is raised before the request and rolled back after a failed request or a status other
   * than 1. An empty page still advances the counter.
   */
  private void loadMoreData() {
    // For example, after a refresh page is 1, so this requests page 2. If that fails, page goes
    // back to 1 and a retry asks for page 2 again.
    page++;
    subscribe = STBRetrofitUtils.getMyService().getCollectionListData(2, page)
        .compose(STBRetrofitUtils.schedulersTransformer())
        .subscribe(new ProgressSubscriber<BaseCallModel<List<CollectionModel>>>(this) {
          @Override public void next(BaseCallModel<List<CollectionModel>> collectionModelBaseCallModel) {
            refreshLayout.finishLoadmore();
            if (collectionModelBaseCallModel.getStatus() == 1){
              List<CollectionModel> collectionModels = collectionModelBaseCallModel.getData();
              if (collectionModels != null && collectionModels.size() > 0){
                STBCollectionActivity.this.collectionModels.addAll(collectionModels);
                collectionModelMyDataBindingAdapter.notifyDataSetChanged();
              }
            }else {
              page--;
              showToast(collectionModelBaseCallModel.getMsg());
            }
          }

          @Override public void error(Throwable e) {
            super.error(e);
            page--;
            refreshLayout.finishLoadmore();
          }
        });
  }

  /**
   * Runs after the delete confirmation. It calls collectionGoods with the goods id and 2. On
   * status 1 it shows the server message and reloads from page 1. Any other status gives no
   * feedback.
   */
  private void calcleCollection(String goodsId) {
    subscribe = STBRetrofitUtils.getMyService().collectionGoods(goodsId, 2)
        .compose(STBRetrofitUtils.schedulersTransformer())
        .subscribe(new ProgressSubscriber<BaseCallModel>(this) {
          @Override public void next(BaseCallModel baseCallModel) {
            if (baseCallModel.getStatus() == 1){
              showToast(baseCallModel.getMsg());
              refreshData();
            }
          }

        });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (subscribe != null && !subscribe.isUnsubscribed()) {
      subscribe.unsubscribe();
    }
  }

  /**
   * Reads collectionModels.get(position), so the position must index the same list the adapter
   * displays.
   */
  private class MyCollectionDecorator implements MyDataBindingAdapter.Decorator{
    @Override
    public void decorator(MyDataBindingAdapter.ViewHolder holder, int position, int viewType) {
      View root = holder.getBinding().getRoot();
      ImageView ivDelete = (ImageView) root.findViewById(R.id.iv_delete);
      TextView tvPrice = (TextView) root.findViewById(R.id.tv_price);
      CollectionModel collectionModel = collectionModels.get(position);
      // Adds the ¥ sign to the price before passing it to dealTextPrice with 13.
      CharSequence s = TextUtils.dealTextPrice("¥" + collectionModel.getPrice(), 13);
      tvPrice.setText(s);
      // The listeners capture this position's model, so a rebound view gets new listeners that
      // point at its new item.
      ivDelete.setOnClickListener(v -> {
        ShowInfoDialog showInfoDialog = new ShowInfoDialog(STBCollectionActivity.this, "确认删除该商品吗?");
        showInfoDialog.setListener(() -> calcleCollection(collectionModel.getGoods_id()));
        showInfoDialog.show();
      });
      root.setOnClickListener(v -> {
        Intent intent = new Intent(STBCollectionActivity.this, GoodsDetailActivity.class);
        String goodsID = collectionModel.getGoods_id();
        // The goods id is passed under the key "goodsID".
        intent.putExtra("goodsID", goodsID);
        startActivity(intent);
      });
    }
  }
}
