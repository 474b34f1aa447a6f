/*
 * Shows a bottom sheet with a single-choice vehicle type grid and a multi-choice vehicle length
 * grid. On confirm it hands the chosen type id and comma-joined lengths to CarTypeResult. Both
 * lists are fetched on the first showDialog and reused once the fetch succeeds. Each display list
 * gets a leading "不限" entry, so type grid positions are one ahead of the type beans.
 */
package com.altetia.logisticsShipper.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.CarLengthSearchDialogListAdapter;
import com.altetia.logisticsShipper.adapter.CarTypeSearchDialogListAdapter;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.http.dialog.ProgressSubscriber;
import com.altetia.logisticsShipper.model.BaseCallModel;
import com.altetia.logisticsShipper.model.CarTypeAndLengthModel;
import com.altetia.logisticsShipper.util.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * description:货车类型和车长
 */

public class CarTypeDialog {
    private Context mContext;
    private HomeBottomDialog bottomDialog;
    private MyGridView gridViewLength;
    private MyGridView gridViewType;
    private Subscription subscribeCarType;
    private CarTypeResult carResult;
    private Button btSure;
    /**
     * Type beans without the "不限" entry; type grid position p maps to index p-1 here.
     */
    private List<CarTypeAndLengthModel.CoachTypeBean> coachTypeListData;
    /**
     * Length names as returned, with "不限" inserted at index 0, so length grid positions index it
     * directly.
     */
    private List<String> carLengthListData;
    /**
     * Type names for display; filled in getCarType, which runs only while a data list is still
     * null.
     */
    private List<String> cartypeListData = new ArrayList<>();
    private CarTypeSearchDialogListAdapter carTypeSearchDialogListAdapter;
    private CarLengthSearchDialogListAdapter carlengthSearchDialogListAdapter;
    private List<String> listType = new ArrayList<>();
    private List<String> listLength = new ArrayList<>();

    public CarTypeDialog(Context mContext, CarTypeResult carResult) {
        this.carResult = carResult;
        this.mContext = mContext;
        initAdapter();
    }

    private void initAdapter() {
        carTypeSearchDialogListAdapter = new CarTypeSearchDialogListAdapter(mContext, listType);
        carlengthSearchDialogListAdapter = new CarLengthSearchDialogListAdapter(mContext, listLength);

        bottomDialog = new HomeBottomDialog(mContext, R.layout.dialog_list_view_car_type);
        View holderView = bottomDialog.getDialogView();
        gridViewLength = (MyGridView) holderView.findViewById(R.id.grid_view_length);
        gridViewType = (MyGridView) holderView.findViewById(R.id.grid_view_type);
        btSure = (Button) holderView.findViewById(R.id.bt_sure);
        gridViewLength.setAdapter(carlengthSearchDialogListAdapter);
        gridViewType.setAdapter(carTypeSearchDialogListAdapter);
        //点击确定-》获取选中车型车长
        btSure.setOnClickListener(v -> {
            // The first match is appended bare and later ones with a leading comma. Example: with
            // lengths [不限, A, B, C] and positions 1 and 3 selected, the result is "A,C".
            StringBuffer carLengthListDataSelected = new StringBuffer();
            String cartypeListDataSelectedID = null;
            Map<Integer, Boolean> lengthSelecedMap = carlengthSearchDialogListAdapter.getSelecedMap();
            int selecedPosition = carTypeSearchDialogListAdapter.getSelectedposition();//0-不限
            // Selecting the "不限" length (position 0) leaves the length string empty; the loop
            // starts at 1 to skip that entry.
            if (!lengthSelecedMap.get(0)) {//未选择不限车长
                for (int i = 1; i < lengthSelecedMap.size(); i++) {
                    if (lengthSelecedMap.get(i)) {
                        if ("".equals(carLengthListDataSelected.toString())) {
                            carLengthListDataSelected.append(carLengthListData.get(i));
                        } else {
                            carLengthListDataSelected.append("," + carLengthListData.get(i));
                        }
                    }
                }
            }
            // Type position 0 means no restriction and gives a null id; position 2, for instance,
            // maps to coach type index 1.
            if (selecedPosition != 0) {
                cartypeListDataSelectedID = coachTypeListData.get(selecedPosition - 1).getId();
            }
            carResult.addResult(cartypeListDataSelectedID, carLengthListDataSelected.toString());
            bottomDialog.dismiss();
        });
    }

    //货车类型及车长
    public interface CarTypeResult {
        void addResult(String typeValue, String lengthValue);
    }

    //打开货车类型及车长对话框
    public void showDialog() {
        // Data is fetched only while missing; on success the fetch callback itself shows the
        // dialog.
        if (carLengthListData == null || coachTypeListData == null) {
            getCarType();
        } else {
            bottomDialog.show();
        }
    }

    //获取对话框是否显示
    public boolean isDialogShowing() {
        return bottomDialog.isShowing();
    }

    //对话框消失
    public void dialogDismiss() {
        bottomDialog.dismiss();
    }

    public HomeBottomDialog getRealDialog() {
        return bottomDialog;
    }

    //获取车型车长数据
    private void getCarType() {
        subscribeCarType = RetrofitUtils.getMyService().getCarTypeAndLengthData()
                .compose(RetrofitUtils.<BaseCallModel<CarTypeAndLengthModel>>schedulersTransformer())
                .subscribe(new ProgressSubscriber<BaseCallModel<CarTypeAndLengthModel>>(mContext) {
                    @Override
                    public void next(BaseCallModel<CarTypeAndLengthModel> baseCallModel) {
                        if (baseCallModel.getStatus() == 1) {

                            CarTypeAndLengthModel carTypeAndLengthModel = baseCallModel.getData();
                            coachTypeListData = carTypeAndLengthModel.getCoach_type();
                            carLengthListData = carTypeAndLengthModel.getCar_length();
                            //车型
                            for (CarTypeAndLengthModel.CoachTypeBean coachTypeBean : coachTypeListData) {
                                cartypeListData.add(coachTypeBean.getName());
                            }

                            // "不限" is inserted after the type names are copied. That is why the
                            // confirm handler subtracts one for types but not for lengths.
                            carLengthListData.add(0, "不限");
                            cartypeListData.add(0, "不限");
                            // Empties the adapters' current lists before handing them the new
                            // data.
                            carTypeSearchDialogListAdapter.getList().clear();
                            carlengthSearchDialogListAdapter.getList().clear();
                            carTypeSearchDialogListAdapter.setListData(cartypeListData);
                            carlengthSearchDialogListAdapter.setListData(carLengthListData);
                            // Nothing is shown on any other status, and the lists stay null, so
                            // the next showDialog fetches again.
                            bottomDialog.show();
                        }
                    }
                });
    }

    /**
     * 关闭网络请求
     */
    public void closeSubscription() {
        // Cancels only a still-running fetch.
        if (subscribeCarType != null && !subscribeCarType.isUnsubscribed()) {
            subscribeCarType.unsubscribe();
        }
    }
}
