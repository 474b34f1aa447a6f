/*
 * Shows the third home tab: an advert banner loaded from the server, plus a row of shortcut images
 * that open other screens. onCreateView inflates the layout once, binds the views and calls
 * initBanner. initBanner installs the image adapter and click delegate, then getBannerIMG posts
 * the request and hands the result to the banner. The insurance and partner shortcuts read the
 * shared Utils.auth_status and go on only when it equals 3. onDestroyView clears the bindings that
 * onCreateView made.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.BannerBean;
import com.altetia.logisticsShipper.ui.DigitalReceiptActivity;
import com.altetia.logisticsShipper.ui.LogisticParkMapActivity;
import com.altetia.logisticsShipper.ui.PartnerActivity;
import com.altetia.logisticsShipper.ui.SecureWebViewAty;
import com.altetia.logisticsShipper.ui.ShipLocalAty;
import com.altetia.logisticsShipper.ui.WebActivity;
import com.altetia.logisticsShipper.util.DialogUtil;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.altetia.stb.activity.STBMainActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ThreeFragment extends Fragment {

    /**
     * Inflated layout, kept when the view is recreated, so the same tree is bound again each time
     * onCreateView runs.
     */
    View view;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView uses it to clear the bound banner field.
     */
    private Unbinder unbinder;

    @BindView(R.id.banner_guide_content)
    BGABanner mContentBanner;

    /**
     * Banner models from the last successful response; getBannerIMG replaces the whole list rather
     * than appending to it.
     */
    ArrayList<BannerBean> arrayList = new ArrayList<BannerBean>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate only on the first call; later calls reuse the cached tree but still bind again,
        // because onDestroyView has cleared the bindings.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_three, container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        // Must come after the bind, since initBanner uses mContentBanner straight away.
        initBanner();
        return view;
    }
    public void initBanner() {
        // Each slide loads the model's og image. A model without img_url loads an empty string, so
        // that slot is left to the pic1 placeholder and error drawables.
        mContentBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                Glide.with(ThreeFragment.this.getActivity()).load(model.getImg_url() == null ? "" : model.getImg_url().getOg()).placeholder(R.drawable.pic1)
                        .error(R.drawable.pic1)
                        .fitCenter()
                        .dontAnimate()
                        .into(itemView);

            }

        });
        // Clicks are routed by the model's type string. "3" opens the partner sign-up page, built
        // from MyHttp.BASE_URL, in SecureWebViewAty. "1" opens the model's own url_value in
        // WebActivity. Any other type, or a null model, does nothing.
        mContentBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                if(model!=null&&  "3".equals(model.getType()))//加盟合伙人
                {
                    Intent intentInsurance=new Intent(ThreeFragment.this.getActivity(),SecureWebViewAty.class);
                    String url=MyHttp.BASE_URL + "common/addPartnerWeb";
                    intentInsurance.putExtra("url",url);
                    intentInsurance.putExtra("title","合伙人加盟");
                    startActivity(intentInsurance);
                }
                else if(model!=null&&  "1".equals(model.getType()))//APP 站内地址
                {
                    Intent intent = new Intent(ThreeFragment.this.getActivity(), WebActivity.class);
                    intent.putExtra("url", model.getUrl_value());
                    intent.putExtra("title", "详情");
                    startActivity(intent);
                }
            }
        });
        // The adapter and delegate are set before the request, so the data passed to setData is
        // drawn and clickable as soon as it arrives.
        getBannerIMG();
    }
    public void getBannerIMG() {
        // Fetches the advert list with t=3 and acts only on a response whose status is 1, parsing
        // its data array into BannerBean objects.
        PostRequest postRequest = OkGo.post(MyHttp.getAdvertList)
                .params("t", 3);
        postRequest.execute(new StringDialogCallback(getActivity(), false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject jsonObject = JSON.parseObject(s);
                Log.i("jsonObject","jsonObject:"+jsonObject.toString());
                if (jsonObject.getInteger("status") == 1) {
                    arrayList =(ArrayList<BannerBean>) JSON.parseArray(jsonObject.getString("data"),BannerBean.class);
                    final ArrayList<String> al = new ArrayList<String>();
                    // Holds one empty tip per banner item, so setData gets a tips list as long as
                    // the models list; for example, three ads give three empty tips.
                    final ArrayList<String> al1 = new ArrayList<String>();
                    for (int i=0;i<arrayList.size();i++)
                    {
                        al.add(arrayList.get(i).getImg_url() == null ? "" : arrayList.get(i).getImg_url().getOg());
                        al1.add("");
                    }
                    // The response can arrive after onDestroyView has cleared the binding; the
                    // banner field is then null and the data is dropped.
                    if (mContentBanner == null) {
                        return;
                    }
                    // With zero or one ad there is nothing to cycle through, so autoplay and
                    // swiping are turned off; two or more ads turn both on.
                    if(arrayList!=null&&arrayList.size()<=1)
                    {
                        mContentBanner.setAutoPlayAble(false);
                        mContentBanner.setAllowUserScrollable( false);
                    }
                    else
                    {
                        mContentBanner.setAutoPlayAble( true);
                        mContentBanner.setAllowUserScrollable( true);
                    }
                    mContentBanner.setData(arrayList,al1);


                }
            }

        });
    }
    /**
     * Each shortcut image opens its own screen; only the insurance and partner entries check the
     * account first.
     */
    @OnClick({R.id.iv_stb, R.id.iv_luo_di_pei,R.id.iv_elec_order,R.id.iv_logistic_park, R.id.iv_insurance, R.id.iv_partner})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_stb:
                startActivity(new Intent(getActivity(), STBMainActivity.class));
                break;
            case R.id.iv_luo_di_pei://落地配
                startActivity(new Intent(getActivity(), ShipLocalAty.class));
                break;
            case R.id.iv_elec_order://电子水单
                startActivity(new Intent(getActivity(), DigitalReceiptActivity.class));
                break;

            case R.id.iv_logistic_park://物流园
                startActivity(new Intent(getActivity(), LogisticParkMapActivity.class));
                break;
            case R.id.iv_insurance://货运保险
                // Checks the shared auth status in three ways: 2 shows DialogUtil.showDialogTwo,
                // any value other than 2 or 3 shows the not-certified dialog, and only 3 reaches
                // the screen.
                if(Utils.auth_status==2)
                {
                    DialogUtil.showDialogTwo(getActivity());
                    return;
                }
                if(Utils.auth_status!=3)
                {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                    return;
                }
                // The insurance URL appends the stored mobile number as xtphone, the literal 3
                // followed by the mobile as xtuid, and the stored xtpuid. With mobile 555 and
                // xtpuid 9 the query is xtphone=555&xtuid=3555&xtpuid=9. Missing preferences
                // become empty strings.
                Intent intentInsurance=new Intent(getActivity(),SecureWebViewAty.class);
                String url=MyHttp.URL_INSURANCE+"xtphone="+ Utils.SPGetString(getActivity(), "mobile", "")+
                        "&xtuid="+"3"+Utils.SPGetString(getActivity(), "mobile", "")+"&xtpuid="+Utils.SPGetString(getActivity(), "xtpuid", "");
                intentInsurance.putExtra("url",url);
                intentInsurance.putExtra("title","投保菜单");
                startActivity(intentInsurance);
                break;
            case R.id.iv_partner://合伙人
                // Same three-way auth check as the insurance entry, done before PartnerActivity
                // opens.
                if(Utils.auth_status==2)
                {
                    DialogUtil.showDialogTwo(getActivity());
                    return;
                }
                if(Utils.auth_status!=3)
                {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                    return;
                }
                startActivity(new Intent(getActivity(), PartnerActivity.class));
                break;
            default:
                break;

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView; a banner response that arrives later then finds
        // a null banner and returns.
        unbinder.unbind();
    }
}
