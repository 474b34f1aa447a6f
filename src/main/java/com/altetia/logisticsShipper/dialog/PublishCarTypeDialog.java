/*
 * Bottom dialog with two grids, one for vehicle types and one for vehicle lengths, whose options
 * come from the server the first time the dialog is shown. showDialog calls getCarType while
 * either cached list is null. After a response with status 1, it stores the type beans and
 * lengths, prepends "不限" to both displayed lists, reloads the adapters and then shows the dialog.
 * On confirm, the type adapter's selected position is turned back into an entry of
 * coachTypeListData, and the result goes to the CarTypeResult callback. closeSubscription lets the
 * owner cancel a request still in flight.
 */
package com.altetia.logisticsShipper.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.CarLengthSelDialogAdapter;
import com.altetia.logisticsShipper.adapter.CarTypeSearchDialogListAdapter;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.CarTypeAndLengthModel;
import com.altetia.logisticsShipper.util.MyGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 首页dialog，车型和车长搜索
 */
public class PublishCarTypeDialog {

    public interface CarTypeResult {
        /**
         * Receives the chosen type name, its id and the length string; type name and id are empty
         * strings when "不限" is chosen.
         */
        void addResult(String carType, String typeId, String carLength);
    }

    private HomeBottomDialog bottomDialog;
    private MyGridView gridViewType;
    private MyGridView gridViewLength;
    private Context mContext;
    private CarTypeResult carResult;
    private CarTypeSearchDialogListAdapter carTypeSearchDialogListAdapter;
    private CarLengthSelDialogAdapter carlengthSearchDialogListAdapter;
    /**
     * Type names shown in the grid: server names in response order, with "不限" inserted at index 0.
     */
    private List<String> cartypeListData = new ArrayList<>();   //车型list
    /**
     * Empty lists handed to the adapters at construction so the grids have something to bind
     * before data arrives.
     */
    private List<String> listType = new ArrayList<>();   //车型list
    private List<String> listLength = new ArrayList<>();   //车长list
    /**
     * Stays null until a fetch succeeds; null here makes showDialog fetch again instead of
     * showing.
     */
    private List<String> carLengthListData;   //车长list
    /**
     * Server type beans without the "不限" entry, so grid position p maps to index p - 1 here.
     */
    private List<CarTypeAndLengthModel.CoachTypeBean> coachTypeListData;   //车型list
    private Subscription subscribeCarType;
    private Button btSure;

    public PublishCarTypeDialog(Context context, CarTypeResult searchResult) {
        this.carResult = searchResult;
        mContext = context;

        initAdapter();
    }


    private void initAdapter() {
        carTypeSearchDialogListAdapter = new CarTypeSearchDialogListAdapter(mContext, listType);
        carlengthSearchDialogListAdapter = new CarLengthSelDialogAdapter(mContext, listLength);
        bottomDialog = new HomeBottomDialog(mContext, R.layout.dialog_list_view_car_type);
        View holderView = bottomDialog.getDialogView();
        gridViewLength = (MyGridView) holderView.findViewById(R.id.grid_view_length);
        gridViewType = (MyGridView) holderView.findViewById(R.id.grid_view_type);
        btSure = (Button) holderView.findViewById(R.id.bt_sure);
        gridViewLength.setAdapter(carlengthSearchDialogListAdapter);
        gridViewType.setAdapter(carTypeSearchDialogListAdapter);
        btSure.setOnClickListener(v -> {
            String carTypeId = "";
            String carTypeString = "";
            // Example: the third grid cell (position 2) reads coachTypeListData.get(1). Position 0
            // is "不限" and leaves both id and name empty.
            int selecedPosition = carTypeSearchDialogListAdapter.getSelectedposition();
            if (selecedPosition != 0) {
                carTypeId = coachTypeListData.get(selecedPosition - 1).getId();
                carTypeString = coachTypeListData.get(selecedPosition - 1).getName();
            }
            // The length is read as a string from the length adapter itself and is not mapped back
            // through carLengthListData.
            String carLength = carlengthSearchDialogListAdapter.getSelCarLengthString();
            carResult.addResult(carTypeString, carTypeId, carLength);
            bottomDialog.dismiss();
        });
    }


    public void showDialog() {
        // The dialog is shown only from the response handler on this path. If the request fails or
        // returns another status, nothing appears, and the next call tries again.
        if (carLengthListData == null || coachTypeListData == null) {
            getCarType();
        } else {
            bottomDialog.show();

        }
    }

    public boolean isDialogShowing() {
        return bottomDialog.isShowing();
    }

    public void dialogDismiss() {
        bottomDialog.dismiss();
    }

    public HomeBottomDialog getRealDialog() {
        return bottomDialog;
    }


    /**
     * 获取车型车长
     */
    private void getCarType() {
        // The subscription is kept so that closeSubscription can cancel it. ProgressSubscriber is
        // built with the dialog's context.
        subscribeCarType = RetrofitUtils.getMyService().getCarTypeAndLengthData()
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<CarTypeAndLengthModel>>(mContext) {
                    @Override
                    public void next(BaseCallModel<CarTypeAndLengthModel> baseCallModel) {
                        // Only status 1 fills the lists and shows the dialog; any other status is
                        // ignored here.
                        if (baseCallModel.getStatus() == 1) {
                            CarTypeAndLengthModel carTypeAndLengthModel = baseCallModel.getData();

                            coachTypeListData = carTypeAndLengthModel.getCoach_type();
                            carLengthListData = carTypeAndLengthModel.getCar_length();

                            for (CarTypeAndLengthModel.CoachTypeBean coachTypeBean : coachTypeListData) {
                                cartypeListData.add(coachTypeBean.getName());
                            }

                            // Both lists get 不限 inserted and grow by one, which is what the
                            // offset in the confirm listener relies on.
                            cartypeListData.add(0, "不限");
                            carLengthListData.add(0, "不限");

                            // Empties what the adapters currently hold before the new lists are
                            // handed to them.
                            carTypeSearchDialogListAdapter.getList().clear();
                            carlengthSearchDialogListAdapter.getList().clear();

                            carTypeSearchDialogListAdapter.setListData(cartypeListData);
                            carlengthSearchDialogListAdapter.setListData(carLengthListData);


                            // Shown only once both adapters hold the fetched data.
                            bottomDialog.show();
                        }
                    }
                });

    }


    /**
     * Does nothing when no request was ever made or it has already been unsubscribed.
     */
    public void closeSubscription() {
        if (subscribeCarType != null && !subscribeCarType.isUnsubscribed()) {
            subscribeCarType.unsubscribe();
        }
    }
}
