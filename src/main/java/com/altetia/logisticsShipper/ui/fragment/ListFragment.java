/*
 * Shows the user's waybills in five status tabs, each a TwoFragment created from its tab position.
 * Each tab's badge shows a count fetched from the server, using the key in tabKey at the same
 * index. The counts reload on every resume and on a MessageEvent with code 201, and only while a
 * session id exists. Selecting a page stores its position and posts a MessageEvent with code 1106.
 * EventBus registration in onCreateView is paired with unregistration in onDestroyView.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ListFragment extends Fragment implements OnTabSelectListener {

    @BindView(R.id.tl_2)
    SlidingTabLayout tl2;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Index-aligned with tabKey, for example index 3 is "已完成" with key "5".
     */
    private final String[] mTitles = {
            "待发布", "待确认", "运输中", "已完成","已失效"
    };

    TabPagerAdapter tabPagerAdapter;
    /**
     * The selected page, restored when the view is rebuilt and when the fragment is shown again.
     */
    public int selPostionPage = 0;
    /**
     * Keys into the count response's data object, in tab order.
     */
    public String[] tabKey = {"1","2","3","5","6"};
    /**
     * Inflated once and reused, so later onCreateView calls bind the same layout again.
     */
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_two,container,false);
        }
        ButterKnife.bind(this,view);
        // Registered on every onCreateView and unregistered in onDestroyView, keeping the pair
        // balanced, since EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);

        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mTitles.length);
        viewpager.setAdapter(tabPagerAdapter);
        // A limit of five keeps every tab page alive while the user switches tabs.
        viewpager.setOffscreenPageLimit(mTitles.length);
        // The reused pager would otherwise keep the listener from the previous view and fire
        // twice.
        viewpager.clearOnPageChangeListeners();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selPostionPage = position;
                EventBus.getDefault().post(new MessageEvent(1106,0,""));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tl2.setViewPager(viewpager);
        tl2.setOnTabSelectListener(this);
        viewpager.setCurrentItem(selPostionPage);

        return view;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden){
            if(selPostionPage != viewpager.getCurrentItem()){
                viewpager.setCurrentItem(selPostionPage);
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if(Utils.sessionid !=null && !Utils.sessionid.equals("")){
            getStatusCount();
        }

    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        private int count;

        public TabPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public Fragment getItem(int position) {
            return TwoFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent){
        switch (messageEvent.getCode()){
            case 201:
                if(Utils.sessionid !=null && !Utils.sessionid.equals("")){
                    getStatusCount();
                }
                break;
        }
    }

   /**
    * Posts the session id. When status is 1 it reads each tabKey from data, showing a badge for a
    * non-zero count and hiding it for zero. For example, {"1":2,"2":0} badges tab 0 with 2 and
    * hides tab 1.
    */
   public  void getStatusCount(){
       PostRequest tStringPostRequest = OkGo.post(MyHttp.getStatusCountNew);
       tStringPostRequest.params("sessionid", Utils.sessionid);
       tStringPostRequest.execute(new StringDialogCallback(getActivity(), false) {

           @Override
           public void onSuccess(String s, Call call, Response response) {
               JSONObject jsonobj = JSON.parseObject(s);
               Log.i("运单数量", "onSuccess: " + jsonobj.toString());
               if(jsonobj.getInteger("status")==1){
                   JSONObject numObject = jsonobj.getJSONObject("data");
                   for (int i = 0; i < mTitles.length; i++) {
                       if(numObject.getInteger(tabKey[i]) != 0){
                           tl2.showMsg(i, numObject.getInteger(tabKey[i]));
                           tl2.setMsgMargin(i, -5, 10);
                       }else {
                           tl2.hideMsg(i);
                       }
                   }
               }
           }
       });

   }

}
