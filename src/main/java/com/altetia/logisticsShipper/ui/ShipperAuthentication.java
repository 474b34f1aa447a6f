/*
 * Runs the shipper authentication screen as a single activity that hosts two fragments in one
 * container. onCreate inflates the layout, binds the annotated views, sets the title and selects
 * the scrolling text view, then initView builds both fragments. Both fragments are added to the
 * container, but only the real-name fragment is shown. The real-name fragment gets this activity's
 * handler, so it can report progress back. A message with code 1011 swaps the progress image and
 * changes the title. This activity never calls show on the company fragment itself.
 */
package com.altetia.logisticsShipper.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.ui.fragment.CompanyAuthenticationFragment;
import com.altetia.logisticsShipper.ui.fragment.RealNameAuthenticationFragment;

public class ShipperAuthentication extends FragmentActivity {

    @BindView(R.id.jindu)
    ImageView jindu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;
    RealNameAuthenticationFragment  realNameAuthenticationFragment;
    CompanyAuthenticationFragment  companyAuthenticationFragment;
    @BindView(R.id.tv_paomadeng)
    TextView tvPaomadeng;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_authentication);
        // Binding has to follow setContentView, because the bound views only exist after
        // inflation; title and tvPaomadeng would be null before this call.
        ButterKnife.bind(this);
        title.setText("货主认证");
        // A TextView only runs a marquee while it is selected, so this lets the text scroll if the
        // layout sets it to marquee.
        tvPaomadeng.setSelected(true);
        initView();
    }

    private void initView()
    {
         realNameAuthenticationFragment = new RealNameAuthenticationFragment();
         companyAuthenticationFragment = new CompanyAuthenticationFragment();
        // The handler is passed before the transaction commits, so the real-name fragment already
        // has it when its lifecycle starts.
        realNameAuthenticationFragment.setHandler(handler);
        fragments = new Fragment[]{realNameAuthenticationFragment, companyAuthenticationFragment};
        // Both fragments are added and hidden in one transaction, and then the real-name one is
        // shown. Later switching can then use hide/show without adding them again. commit() is
        // asynchronous, so the fragments attach after onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, realNameAuthenticationFragment).hide(realNameAuthenticationFragment)
                .add(R.id.fragment_container, companyAuthenticationFragment).hide(companyAuthenticationFragment)
                .show(realNameAuthenticationFragment).commit();
    }

    /**
     * 接收RealName消息
     */
    Handler handler=new Handler()
    {
        // The Handler is built without a Looper argument, so it uses the thread that creates the
        // activity (the main thread). That means handleMessage may touch views directly.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Any message code other than 1011 is ignored.
            if(msg.what==1011)//切换到企业认证进度
            {
                jindu.setImageResource(R.drawable.jindu2);
                title.setText("企业认证");
            }
        }
    };


    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

}
