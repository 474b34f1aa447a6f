/*
 * Shows the signed-in shipper's profile tab: name, mobile, portrait, balance, two certification
 * statuses, an unread-message count and a message badge. It also routes taps to account, recharge,
 * withdrawal, bank, detail, profile, settings, terms, help, share and customer-service screens.
 * Profile, unread-count, service-phone and share data come from OkGo posts, and the badge count
 * comes from a Retrofit/RxJava call; results go into the views, into static fields on Utils and
 * into preferences. The static Utils.auth_status drives the status labels and gates most
 * money-related taps. onCreateView inflates once and caches the view, onResume and onHiddenChanged
 * refresh the data, and onDestroyView cancels the badge request.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.model.UserInfo;
import com.altetia.logisticsShipper.ui.AccountDetailActivity;
import com.altetia.logisticsShipper.ui.InfoCenterActivity;
import com.altetia.logisticsShipper.ui.MyAccountActivity;
import com.altetia.logisticsShipper.ui.MyBankListActivity;
import com.altetia.logisticsShipper.ui.RechargeActivity;
import com.altetia.logisticsShipper.ui.SettingActivity;
import com.altetia.logisticsShipper.ui.UserInfoActivity;
import com.altetia.logisticsShipper.ui.WebActivity;
import com.altetia.logisticsShipper.ui.WithdrawalsActivity;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.CallPhoneDialog;
import com.altetia.logisticsShipper.util.CircleImageView;
import com.altetia.logisticsShipper.util.Constant;
import com.altetia.logisticsShipper.util.DialogUtil;
import com.altetia.logisticsShipper.util.NotCertifiedDialog;
import com.altetia.logisticsShipper.util.RenZhengDialog;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.Subscriber;
import rx.Subscription;

public class FourFragment extends Fragment {

    /**
     * Inflated layout kept across onCreateView calls, so later calls reuse it instead of inflating
     * again.
     */
    View view;
    @BindView(R.id.tx)
    LinearLayout tx;
    @BindView(R.id.tx_linear)
    LinearLayout tx_linear;
    @BindView(R.id.balance)
    TextView balanceTV;
    @BindView(R.id.message_num_tv)
    TextView message_num_tv;
    /**
     * Last unread count returned by getNoViewMessageQuantity, mirrored in message_num_tv.
     */
    int num;
    @BindView(R.id.freeze_balance)
    TextView freeze_balance;
    @BindView(R.id.user_photo)
    CircleImageView userPhoto;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.mobile_text)
    TextView mobile_text;
    @BindView(R.id.image42)
    ImageView image42;
    @BindView(R.id.wdzh)
    RelativeLayout wdzh;
    @BindView(R.id.rl_person_layout)
    RelativeLayout rlPersonLayout;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image13)
    ImageView image13;
    @BindView(R.id.image12)
    ImageView image12;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.rez1)
    TextView rez1;
    @BindView(R.id.rez1_im)
    ImageView rez1Im;
    @BindView(R.id.rez2)
    TextView rez2;
    @BindView(R.id.rez2_im)
    ImageView rez2Im;
    @BindView(R.id.rzxx)
    LinearLayout rzxx;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.mx)
    LinearLayout mx;
    @BindView(R.id.cz)
    LinearLayout cz;
    @BindView(R.id.message)
    LinearLayout message;
    @BindView(R.id.image5)
    ImageView image5;
    @BindView(R.id.back_iv)
    RelativeLayout back_iv;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.image_message)
    ImageView imageMessage;
    @BindView(R.id.fwtk)
    LinearLayout fwtk;
    @BindView(R.id.call_rl)
    LinearLayout callRl;
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.img_white_bage)
    ImageView imgWhiteBage;

    int numInfo;
    int total;
    /**
     * Captured on first inflation; the share action and the share-result toasts use it rather than
     * calling getActivity() again.
     */
    private Activity activity;
    /**
     * Null until getUserInfo succeeds; until then the profile taps forward null, and the wdzh tap
     * sends a "0.00" balance.
     */
    UserInfo userInfo;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Work done only the first time the view is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_four, container, false);
            activity = getActivity();
            //初始化注解框架ButterKnife
            ButterKnife.bind(this, view);
            // Fetched once per inflation so that call_rl usually has a number ready; if it is
            // still null, a tap on call_rl retries.
            getServicePhone();
        }
        // Runs on every call, so the annotated fields are attached to the cached view even when
        // the inflate branch is skipped.
        ButterKnife.bind(this, view);
        // Shows the stored mobile right away, before getUserInfo returns; getUserInfo later stores
        // a fresh value under the same key.
        mobile_text.setText(Utils.SPGetString(getActivity(), "mobile", ""));
        getNoViewMessageQuantity();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setRenZhengInfo();
        // The profile and unread-count requests need a non-empty session id; getMsgCount runs
        // without this check.
        if (Utils.sessionid != null && !Utils.sessionid.equals("")) {
            getUserInfo();
            getNoViewMessageQuantity();
        }
        getMsgCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs for both hiding and showing, since hidden is not checked, so the labels and profile
        // refresh either way; the unread count is not refreshed here.
        super.onHiddenChanged(hidden);

        setRenZhengInfo();
        if (Utils.sessionid != null && !Utils.sessionid.equals("")) {
            getUserInfo();
        }
    }

    /**
     * Maps status codes to label and icon: 3, 2 and 4 each get their own text and drawable, for
     * both the account status and the qualification status. Any other value, such as 0 or 1,
     * leaves the label and icon as laid out or as last set. Reads the static Utils fields, so it
     * reflects whatever getUserInfo stored last.
     */
    public void setRenZhengInfo() {

        if (Utils.auth_status == 3) {
            rez1.setText("已认证");
            rez1Im.setImageResource(R.drawable.renzhen_3);
        } else if (Utils.auth_status == 2) {
            rez1.setText("认证中");
            rez1Im.setImageResource(R.drawable.renzhen_2);
        } else if (Utils.auth_status == 4) {
            rez1.setText("未通过");
            rez1Im.setImageResource(R.drawable.renzhen_4);
        }

        // ========= 认证 =========
        if (Utils.qualification_auth_status == 3) {
            rez2.setText("已认证");
            rez2Im.setImageResource(R.drawable.renzhen1_3);
        } else if (Utils.qualification_auth_status == 2) {
            rez2.setText("认证中");
            rez2Im.setImageResource(R.drawable.renzhen1_2);
        } else if (Utils.qualification_auth_status == 4) {
            rez2.setText("未通过");
            rez2Im.setImageResource(R.drawable.renzhen1_4);
        }
    }

    /**
     * Handles fifteen view ids. Five of them (cz, tx, wdzh, tx_linear, mx) share one gate: status
     * 2 shows DialogUtil.showDialogTwo, any other value except 3 shows NotCertifiedDialog, and
     * only 3 opens the screen. The return statements leave onClick entirely rather than just the
     * switch.
     */
    @OnClick({R.id.fwtk,R.id.share, R.id.message, R.id.cz, R.id.tx, R.id.back_iv, R.id.img_message, R.id.user_photo, R.id.rl_person_layout, R.id.wdzh,
            R.id.tx_linear, R.id.mx, R.id.rzxx,R.id.call_rl,R.id.setting})
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.fwtk:
                Intent serviceIntent = new Intent(getActivity(), WebActivity.class);
                serviceIntent.putExtra("title", "服务条款");
                serviceIntent.putExtra("url", "http://203.0.113.1/jxhwl/consignor/app/common/getServiceTerms");
                startActivity(serviceIntent);
                break;
            case R.id.share:
                // The share panel opens only after the share-info request returns with status 1.
                getShareInfo();
                break;
            case R.id.message:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "企业端版使用手册");
                intent.putExtra("url", MyHttp.SEND_HELP);
                startActivity(intent);

                break;

            case R.id.cz:
                // The status-2 check must come first: 2 also fails the != 3 test below, so without
                // it an account under review would get the not-certified dialog.
                if(Utils.auth_status == 2 ){
                    DialogUtil.showDialogTwo(getActivity());
                    return;
                }
                if (Utils.auth_status != 3) {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                    return;
                }
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.tx:
                if(Utils.auth_status == 2 ){
                    DialogUtil.showDialogTwo(getActivity());
                    return;
                }
                if (Utils.auth_status != 3) {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                    return;
                }
                startActivity(new Intent(getActivity(), WithdrawalsActivity.class));
                break;
            case R.id.back_iv:
                Intent intent_u = new Intent(getActivity(), UserInfoActivity.class);
                intent_u.putExtra("userInfo", userInfo);
                startActivity(intent_u);
                break;
            case R.id.img_message:
                getActivity().startActivity(new Intent(getActivity(), InfoCenterActivity.class));
                break;
            case R.id.user_photo:
            // The portrait and the person row fall through to the same profile screen; back_iv
            // opens the same screen too.
            case R.id.rl_person_layout:
                Intent intent2 = new Intent(getActivity(), UserInfoActivity.class);
                intent2.putExtra("userInfo", userInfo);
                startActivity(intent2);
                break;
            case R.id.wdzh:
                if(Utils.auth_status == 2 ){
                    DialogUtil.showDialogTwo(getActivity());
                    return;
                }
                if (Utils.auth_status != 3) {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                    return;
                }
                Intent intentAccount = new Intent(getActivity(), MyAccountActivity.class);
                // Covers taps made before the first successful profile fetch.
                if (userInfo == null)
                    intentAccount.putExtra("balance", "0.00");
                else
                    intentAccount.putExtra("balance", userInfo.getData().getBalance());
                startActivity(intentAccount);
                break;
            case R.id.tx_linear:
                if(Utils.auth_status == 2){
                    DialogUtil.showDialogTwo(getActivity());
                    return;
                }
                if (Utils.auth_status != 3) {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                    return;
                }
                startActivity(new Intent(getActivity(), MyBankListActivity.class));

                break;
            case R.id.mx:
                if(Utils.auth_status == 2){
                    DialogUtil.showDialogTwo(getActivity());
                    return;
                }
                if (Utils.auth_status != 3) {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                    return;
                }
                startActivity(new Intent(getActivity(), AccountDetailActivity.class));
                break;
            case R.id.rzxx:
                new RenZhengDialog(getActivity()).show();
                break;
            case R.id.call_rl:
                // When the number is still null, this tap only starts the fetch and shows no
                // dialog; a later tap opens CallPhoneDialog once Utils.ServicePhone is set.
                if (Utils.ServicePhone == null) {
                    getServicePhone();
                }else{
                    new CallPhoneDialog(getActivity(), Utils.ServicePhone).show();
                }
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    /**
     * 获取未读消息数量
     */
    public void getNoViewMessageQuantity() {

        // Posts the session id; on status 1 it reads data.number into num and the badge text. Any
        // other status leaves the previous count on screen.
        OkGo.<String>post(MyHttp.getNoViewMessageQuantity)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(getActivity(), false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getInteger("status") == 1) {
                            num = jsonObject.getJSONObject("data").getIntValue("number");
                            message_num_tv.setText(num + "");
                        }
                    }
                });
    }

    public void getUserInfo() {
        // Posts the session id and, on status 1, parses the whole body into userInfo. It then
        // updates the static statuses, preferences, portrait, name and balance, and finally
        // refreshes the labels and the daily reminder.
        OkGo.<String>post(MyHttp.getuserInfo)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(getActivity(), false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);

                        if (jsonObject.getInteger("status") == 1) {
                            userInfo = JSON.parseObject(s, UserInfo.class);

                            // Both status strings must be numeric, or parseInt throws. They are
                            // stored before the detach check so that the static state updates even
                            // when the fragment has lost its activity.
                            Utils.auth_status = Integer.parseInt(userInfo.getData().getAuth_status());
                            Utils.qualification_auth_status = Integer.parseInt(userInfo.getData().getQualification_auth_status());
                            // Everything below needs a context for preferences and image loading.
                            if (getActivity() == null) {
                                return;
                            }
                            Utils.SPPutInt(getActivity(),"auth_status",Utils.auth_status);
                            Utils.SPPutInt(getActivity(),"qualification_auth_status",Utils.qualification_auth_status);
                            Utils.SPutString(getActivity(), "mobile", userInfo.getData().getMobile());
                            Utils.SPutString(getActivity(), "name", userInfo.getData().getName());
                            Utils.SPutString(getActivity(), "card", userInfo.getData().getCard_code());
                            Utils.showIMG(getActivity(), userInfo.getData().getPortrait(), userPhoto);

                            // An empty or null name falls back to the mobile number, so a user who
                            // has set no name still sees something.
                            if (userInfo.getData().getName() != null && !userInfo.getData().getName().equals("")) {
                                userName.setText(userInfo.getData().getName());
                            } else {
                                userName.setText(userInfo.getData().getMobile());
                            }

                            // A null balance keeps the previous text, but Utils.currentMoney is
                            // still overwritten with that null.
                            if (userInfo.getData().getBalance() != null)
                                balanceTV.setText(userInfo.getData().getBalance());
                            Utils.currentMoney = userInfo.getData().getBalance();

                            // Called after the statuses are updated so the labels match the fresh
                            // values; checkAuthDalog also reads the new auth_status.
                            setRenZhengInfo();

                            //账户是否审核成功
                            checkAuthDalog();

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    public void getServicePhone() {
        // Sends no session id. On status 1 it stores the number in the static field read by the
        // call_rl branch; other statuses and request errors each show a toast.
        OkGo.<String>post(MyHttp.getCustomerPhone)
                .execute(new StringDialogCallback(getActivity(), false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getInteger("status") == 1) {
                            Utils.ServicePhone = jsonObject.getString("data");
                        } else {
                            AppToast.showShortText(getActivity(), "获取客服电话失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.makeShortToast(getActivity(), "获取失败");
                    }
                });
    }

    public void getShareInfo() {
        // The only request here whose callback is built with true. On status 1 it builds a web
        // share card from data.title, data.content and data.url.
        OkGo.<String>post(MyHttp.getshareInfo)
                .params("sessionid", Utils.sessionid)
                .execute(new StringDialogCallback(getActivity(), true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getInteger("status") == 1) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String title = jsonObject1.getString("title");
                            String content = jsonObject1.getString("content");
                            String url = jsonObject1.getString("url");
                            // The card thumbnail is the app launcher icon, not an image from the
                            // response.
                            UMImage image = new UMImage(activity, R.mipmap.ic_launcher);//资源文件
                            UMWeb web = new UMWeb(url);
                            web.setTitle(title);
                            web.setThumb(image);
                            web.setDescription(content);
                            // The panel offers four platforms, and its result goes to
                            // umShareListener.
                            new ShareAction(activity)
                                    .withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                    .setCallback(umShareListener).open();
                        }
                    }
                });
    }

    /**
     * Reports each share outcome as a toast starting with the platform enum's text; onStart does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shows a not-certified reminder for any status other than 2 and 3, at most once per calendar
     * day. It only fires when preferences hold record_start equal to Constant.START_APPLICATION.
     */
    private void checkAuthDalog() {
        if (Utils.auth_status != 3 && Utils.auth_status != 2) {
            //以下处理dialog 逻辑
            try {
                String recordStart = Utils.SPGetString(getActivity(), "record_start", "");
                // Defaults to "0" when no day has been stored, so any current day counts as later.
                long recordTime = Long.parseLong(Utils.SPGetString(getActivity(), "record_time", "0"));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                Date curDate = new Date(System.currentTimeMillis());
                // Formatting as yyyyMMdd digits and parsing to a long makes each later day a
                // larger number, so days can be compared with >.
                long currentTime = Long.parseLong(formatter.format(curDate));
                // Both conditions are needed: the start flag must be set, and today must be after
                // the stored day; the day is then recorded so that the next call on the same day
                // fails the > test.
                if (recordStart.equals(Constant.START_APPLICATION) && currentTime > recordTime) {
                    new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
                    Utils.SPutString(getActivity(), "record_time", "" + currentTime);
                }
                // Cleared whether or not the dialog showed, so later profile refreshes skip the
                // reminder until record_start equals START_APPLICATION again.
                Utils.SPutString(getActivity(), "record_start", Constant.CLOSE_FLAG);
                // A stored day later than today, as after the device clock moves back, is reset to
                // today so the > test can pass again on the next day.
                if (recordTime != 0 && recordTime > currentTime) {
                    Utils.SPutString(getActivity(), "record_time", "" + currentTime);
                }
            } catch (Exception e) {
                // Any failure, such as parseLong throwing on a non-numeric record_time, shows the
                // dialog directly without updating preferences.
                new NotCertifiedDialog(getActivity(), "您的账户未认证，请您先认证").show();
            }
        }
    }

    /**
     * Requests the message count through RetrofitUtils, using its scheduler transformer, and
     * toggles the white badge from data.number.
     */
    public void getMsgCount() {
        msgSubscription = RetrofitUtils.getMyService()
                .getMsgBage()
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
                            String string = response.string();

                            org.json.JSONObject jsonObject = new org.json.JSONObject(string);
                            org.json.JSONObject data = jsonObject.getJSONObject("data");
                            int count = data.getInt("number");
                            // Any count above zero shows the badge; zero or a negative value hides
                            // it.
                            if (count > 0) {
                                imgWhiteBage.setVisibility(View.VISIBLE);

                            } else {
                                imgWhiteBage.setVisibility(View.GONE);
                            }
                        } catch (IOException e) {
                            // A body that cannot be read, or JSON without data.number, leaves the
                            // badge unchanged.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Replaced on each getMsgCount call, so it holds the most recent badge request.
     */
    private Subscription msgSubscription;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the subscription held at this point, so that its onNext no longer touches the
        // badge view after the view is gone.
        if (msgSubscription != null) msgSubscription.unsubscribe();
    }
}
