/*
 * Shows a form for rating a trip with six star bars and a free-text comment of at most 200
 * characters, then posts the scores and text to the server. onCreate fills the order details from
 * the Intent extras, wires the rating and text listeners, builds the phrase list and fetches
 * common phrases, which are added to the shared `list` that the adapter shows. Tapping a phrase
 * appends it to the comment, and the arrow image shows or hides the phrase list. A successful
 * submit posts a `MessageEvent`, returns RESULT_OK and closes the screen.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.adapter.MainSexangleAdapter;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.model.CommonLanguage;
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.util.AppToast;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.service_score)
    SimpleRatingBar serviceScore;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.communicate_score)
    SimpleRatingBar communicateScore;
    @BindView(R.id.appointed_score)
    SimpleRatingBar appointedScore;
    @BindView(R.id.send_score)
    SimpleRatingBar sendScore;
    @BindView(R.id.descrition_score)
    SimpleRatingBar descritionScore;
    @BindView(R.id.continue_score)
    SimpleRatingBar continueScore;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.content_num)
    TextView contentNum;
    @BindView(R.id.order)
    TextView order;
    @BindView(R.id.start_addressTV)
    TextView startAddressTV;
    @BindView(R.id.end_addressTV)
    TextView endAddressTV;
    @BindView(R.id.start_timeTV)
    TextView startTimeTV;
    @BindView(R.id.end_timeTV)
    TextView endTimeTV;
    @BindView(R.id.customView)
    CustomListView mFilterDetailsListView;
    /**
     * Adapter over `list`; the same list instance is filled later by getCommonLanguage, so
     * `notifyDataSetChanged` is enough to show new phrases.
     */
    MainSexangleAdapter adapter;
    CommonLanguage commonLanguage;
    @BindView(R.id.rotaImg)
    ImageView rotaImg;

    private int id;
    private String order_id;
    private String end_time, start_time;
    private String end_address, start_address;
    List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy so the bus stops holding this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        title.setText("评价车主");
        // A missing "ids" extra gives 0, and that value is what evaluate sends as "id".
        id = intent.getIntExtra("ids", 0);
        order.setText(intent.getStringExtra("order_sn"));
        startAddressTV.setText(intent.getStringExtra("start_address"));
        endAddressTV.setText(intent.getStringExtra("end_address"));
        startTimeTV.setText(intent.getStringExtra("start_time"));
        endTimeTV.setText(intent.getStringExtra("end_time"));

        content.addTextChangedListener(mTextWatcher);
        // All six bars share one listener, which keeps each score at 1 or more.
        serviceScore.setOnRatingBarChangeListener(ratingBarChangeListener);
        communicateScore.setOnRatingBarChangeListener(ratingBarChangeListener);
        appointedScore.setOnRatingBarChangeListener(ratingBarChangeListener);
        sendScore.setOnRatingBarChangeListener(ratingBarChangeListener);
        descritionScore.setOnRatingBarChangeListener(ratingBarChangeListener);
        continueScore.setOnRatingBarChangeListener(ratingBarChangeListener);
        initView();
        // Runs after initView because the response handler needs `adapter` to exist.
        getCommonLanguage();

    }


    private void initView() {
        adapter = new MainSexangleAdapter(this, list);
        mFilterDetailsListView.setDividerHeight(10);
        mFilterDetailsListView.setDividerWidth(10);
        mFilterDetailsListView.setAdapter(adapter);
        mFilterDetailsListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap adds a space and the phrase to the end of the current text; the text
                // watcher then applies the 200-character limit to the result.
                content.setText(content.getText().toString() + " " + list.get(position));
            }
        });
    }

    public void getCommonLanguage() {
        OkGo.post(MyHttp.getCommonLanguage)
                .params("sessionid", Utils.sessionid, new boolean[0])
                .execute(new StringDialogCallback(this, false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getInteger("status") == 1) {
                            commonLanguage = JSON.parseObject(s, CommonLanguage.class);
                            // Phrases are appended, not replaced; this runs once per onCreate, so
                            // the list starts empty each time.
                            list.addAll(commonLanguage.getData().getEvaluate());
                            adapter.notifyDataSetChanged();
                        } else {
                            AppToast.showShortText(EvaluateActivity.this, jsonObject.getString("message"));
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {

    }

    /**
     * Scores are cast to int, which drops any fraction: a rating of 3.5 is sent as 3.
     */
    public void evaluate() {
        OkGo.post(MyHttp.add)
                .params("sessionid", Utils.sessionid, new boolean[0])
                .params("id", id, new boolean[0])
                .params("service_score", (int) serviceScore.getRating(), new boolean[0])
                .params("communicate_score", (int) communicateScore.getRating(), new boolean[0])
                .params("appointed_score", (int) appointedScore.getRating(), new boolean[0])
                .params("send_score", (int) sendScore.getRating(), new boolean[0])
                .params("descrition_score", (int) descritionScore.getRating(), new boolean[0])
                .params("continue_score", (int) continueScore.getRating(), new boolean[0])
                .params("content", content.getText().toString(), new boolean[0])
                .execute(new StringDialogCallback(this, true) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getInteger("status") == 1) {
                            // The event goes out before finish so other screens can reload their
                            // data while this one closes.
                            EventBus.getDefault().post(new MessageEvent(101, 0, "刷新"));
                            setResult(RESULT_OK);
                            finish();
                        }
                        // The server message is shown whether or not the status was 1.
                        showToast(jsonObject.getString("message"));
                    }
                });
    }

    @OnClick({R.id.bottom_bt, R.id.back, R.id.rotaImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rotaImg:
                // The pivot is set to the centre so the arrow turns in place.
                rotaImg.setPivotX(rotaImg.getWidth() / 2);
                rotaImg.setPivotY(rotaImg.getHeight() / 2);
                rotaImg.setRotation(rota);
                // `rota` alternates between 180 and 360: starting at 180, the first tap rotates to
                // 180 and moves it to 360; the second rotates to 360 and moves it to 540, which is
                // reset to 180.
                rota += 180;
                if (rota > 360) {
                    rota = 180;
                }

                if (mFilterDetailsListView.getVisibility() == View.GONE) {
                    mFilterDetailsListView.setVisibility(View.VISIBLE);
                } else {
                    mFilterDetailsListView.setVisibility(View.GONE);
                }
                break;
            case R.id.bottom_bt:
                evaluate();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Lifting a rating below 1 back to 1 means every score sent by evaluate is between 1 and the
     * bar's maximum.
     */
    SimpleRatingBar.OnRatingBarChangeListener ratingBarChangeListener = new SimpleRatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
            if (rating < 1) {
                simpleRatingBar.setRating(1.0f);
            }
        }
    };

    /**
     * Angle for the next tap on the arrow image; it starts at 180 so the first tap flips the
     * arrow.
     */
    int rota = 180;
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // `temp` is the full current text, read in afterTextChanged to measure the length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = content.getSelectionStart();
            editEnd = content.getSelectionEnd();
            // Shows how many characters remain; it can briefly go negative before the excess is
            // cut below.
            contentNum.setText(200 - temp.length() + "");
            // Over the limit, the excess just before the cursor is removed, or from the end when
            // the cursor is too near the start, and the cursor is put after what is left. setText
            // makes this watcher run once more on the shortened text.
            if (temp.length() > 200) {
                Toast.makeText(EvaluateActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                int start = editStart;
                // With 205 characters and the cursor at 50, `excess` is 5, so characters 45 to 49
                // are deleted and the cursor moves to 45; with the cursor at 3, the text is cut
                // back to 200 and the cursor stays at 3.
                int excess = temp.length() - 200;
                if (start >= excess) {
                    s.delete(start - excess, start);
                    start -= excess;
                } else {
                    s.delete(200, s.length());
                }
                content.setText(s);
                content.setSelection(start);
            }
        }
    };

}
