/*
 * Hosts the home page: a ViewPager with a find-car page and a find-line page, kept in step with a
 * two-button RadioGroup. Checking a button moves the pager, and selecting a page checks the
 * matching button. On each page change, the title bar is switched between white and red styles
 * based on the page's app-bar state. While the fragment is resumed, an Rx request fills an
 * unread-message badge capped at "99+". The subscription is cancelled on pause and when the view
 * is destroyed. The scan icon starts a QR scanner whose result is posted to the server.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.adapter.ViewPagerAdapterForFragment;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.ui.InfoCenterActivity;
import com.altetia.logisticsShipper.ui.fragment.firstpagerfragment.FindCarFragment;
import com.altetia.logisticsShipper.ui.fragment.firstpagerfragment.FindLineFragment;
import com.altetia.logisticsShipper.util.AppBarStateChangeListener;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.zxing.activity.QR_code_Activity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class FirstPageFragment extends Fragment {


    @BindView(R.id.rb_find_car)
    RadioButton rbFindCar;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rb_find_line)
    RadioButton rbFindLine;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.image_right)  //扫一扫
    ImageView imageRight;
    @BindView(R.id.image_message) //消息
    ImageView imageMessage;
    @BindView(R.id.rl_top_title)
    RelativeLayout rlTopTitle;
    @BindView(R.id.img_red_bage)
    ImageView imgRedBage;
    @BindView(R.id.message_num)
    TextView messageNum;

    /**
     * Order matters: index 0 must be FindCarFragment and index 1 FindLineFragment, matching the
     * radio ids and the casts in onPageSelected.
     */
    private ArrayList listFragment;

    /**
     * Kept so onPause and onDestroyView can cancel the latest request. It is replaced on every
     * onResume.
     */
    private Subscription msgSubscription;

    public FirstPageFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebuilt on every view creation, so each new view gets new child page instances.
        listFragment = new ArrayList();
        listFragment.add(new FindCarFragment());
        listFragment.add(new FindLineFragment());

        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        viewpager.setAdapter(new ViewPagerAdapterForFragment(getChildFragmentManager(), listFragment));

        initListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The badge refreshes on each resume, for example after coming back from the message
        // center.
        getMsgCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops onNext from touching the views while the fragment is not resumed.
        if (msgSubscription != null) msgSubscription.unsubscribe();
    }

    private void initListener() {

        imageRight.setOnClickListener(v -> {
            Intent intent_sys = new Intent(getActivity(), QR_code_Activity.class);
            intent_sys.putExtra("title", "扫一扫");
            intent_sys.putExtra("title_color", Color.parseColor("#d8404c"));
            intent_sys.putExtra("title_text_color", Color.WHITE);
            // Request code 111 is the one onActivityResult checks for the scan result.
            startActivityForResult(intent_sys, 111);

        });

        imageMessage.setOnClickListener(v -> {
            Intent message = new Intent(getActivity(), InfoCenterActivity.class);
            startActivity(message);
        });
        //radioGroup 选中监听：
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.rb_find_car://找车
                    viewpager.setCurrentItem(0, true);
                    break;
                case R.id.rb_find_line://找线路
                    viewpager.setCurrentItem(1, true);
                    break;
            }
        });

        //滑动监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        // Only EXPANDED or COLLAPSED change the style; any other state leaves the
                        // bar as it was.
                        if (((FindCarFragment) listFragment.get(position)).state == AppBarStateChangeListener.State.EXPANDED) {
                            setToolBarSelecterWhite();
                        } else if (((FindCarFragment) listFragment.get(position))
                                .state == AppBarStateChangeListener.State.COLLAPSED) {
                            setToolBarSelecterRed();
                        }
                        radioGroup.check(R.id.rb_find_car);
                        break;
                    case 1:
                        if (((FindLineFragment) listFragment.get(position)).state == AppBarStateChangeListener.State.EXPANDED) {
                            setToolBarSelecterWhite();
                        } else if (((FindLineFragment) listFragment.get(position))
                                .state == AppBarStateChangeListener.State.COLLAPSED) {
                            setToolBarSelecterRed();
                        }
                        radioGroup.check(R.id.rb_find_line);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void getMsgCount() {
        // Errors are ignored, so the badge keeps whatever it last showed.
        msgSubscription = RetrofitUtils.getMyService().getMsgBage()
                .compose(RetrofitUtils.schedulersTransformer())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            String body = response.string();
                            JSONObject obj = new JSONObject(body);
                            // A count above zero shows the badge: 5 shows "5" and 120 shows "99+".
                            // Zero or a negative count hides it.
                            if (obj.getJSONObject("data").getInt("number") > 0) {
                                messageNum.setVisibility(View.VISIBLE);
                                messageNum.setText(dealNumMethod(obj.getJSONObject("data").getInt("number") + ""));
                            } else
                                messageNum.setVisibility(View.GONE);
                        } catch (IOException e) {
                            // A failed body read or JSON parse only prints the stack trace and
                            // leaves the badge unchanged.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The scanned code (request 111) goes to the server as HomeFragment sends it; its message shows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled, and data is expected to carry the "result" extra.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            OkGo.<String>post(MyHttp.scanCode).params("code", data.getStringExtra("result")).params("sessionid", Utils.sessionid)
                    .execute(new StringDialogCallback(getActivity(), true) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            super.onSuccess(s, call, response);
                            AppToast.makeShortToast(getActivity(), com.alibaba.fastjson.JSON.parseObject(s).getString("message"));
                        }
                    });
        }
    }

    /**
     * "100" becomes "99+" and "99" stays "99". A string that does not parse is printed and
     * returned unchanged.
     */
    private String dealNumMethod(String num) {
        try {
            if (Integer.parseInt(num) > 99) {
                num = "99+";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return num;
    }

    /**
     * 透明标题栏，radioGroup白色背景，白底红字
     */
    public void setToolBarSelecterWhite() {


        radioGroup.setBackgroundResource(R.drawable.corner);

        rbFindCar.setBackgroundResource(R.drawable.first_pager_radio_selecter);
        // getActivity() is used for the colour lists, so this must be called while the fragment is
        // attached.
        rbFindCar.setTextColor(getActivity().getResources().getColorStateList(R.color.first_pager_radio_text_selecter));

        rbFindLine.setBackgroundResource(R.drawable.first_pager_radio_right_selecter);
        rbFindLine.setTextColor(getActivity().getResources().getColorStateList(R.color.first_pager_radio_text_selecter));

        imageRight.setImageResource(R.mipmap.icon_sao_white);
        imageMessage.setImageResource(R.mipmap.icon_xiaoxi_white);

        // The divider is hidden in the white style and shown again in the red one.
        viewLine.setVisibility(View.GONE);

    }

    /**
     * 折叠标题栏，radioGroup红色背景，红底白字
     */
    public void setToolBarSelecterRed() {
        radioGroup.setBackgroundResource(R.drawable.corner_red);

        rbFindCar.setBackgroundResource(R.drawable.first_pager_red_radio_selecter);
        rbFindCar.setTextColor(getActivity().getResources().getColorStateList(R.color.first_pager_red_radio_text_selecter));

        rbFindLine.setBackgroundResource(R.drawable.first_pager_red_radio_right_selecter);
        rbFindLine.setTextColor(getActivity().getResources().getColorStateList(R.color.first_pager_red_radio_text_selecter));

        imageRight.setImageResource(R.mipmap.icon_sao_gray);
        imageMessage.setImageResource(R.mipmap.icon_xiaoxi_gray);

        viewLine.setVisibility(View.VISIBLE);
    }


    public void showTopTitle() {
        rlTopTitle.setVisibility(View.VISIBLE);
    }


    public void hideTopTitle() {
        rlTopTitle.setVisibility(View.GONE);
    }

    public void changePage(int item) {
        // No smooth flag is passed here; onPageSelected still runs and updates the radio button
        // and bar style.
        viewpager.setCurrentItem(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calling unsubscribe again after onPause has no further effect on an Rx Subscription.
        if (msgSubscription != null) msgSubscription.unsubscribe();
    }
}
