/*
 * Reads the serialized "publish" bean from the launching intent and offers two buttons. The second
 * button simply closes the screen. The first passes the same bean under the same key to
 * FindCarNowAty and then closes this screen.
 */
package com.altetia.logisticsShipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.model.PublishSuccessBean;

/**
 * 发货 发布成功的页面
 */
public class PublishSuccessActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView      imgBack;
    @BindView(R.id.tv_title)
    TextView       tvTitle;
    @BindView(R.id.rl1)
    RelativeLayout rl1;

    @BindView(R.id.commit_1)
    Button         commit1;
    @BindView(R.id.commit_2)
    Button         commit2;

    private PublishSuccessBean successBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_success);
        ButterKnife.bind(this);

        // If the extra is missing, successBean is null, and it is forwarded as is.
        successBean = (PublishSuccessBean) getIntent().getSerializableExtra("publish");

        commit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calling finish right after starting the next screen means pressing back there
                // skips this confirmation page.
                Intent intent = new Intent(PublishSuccessActivity.this, FindCarNowAty.class);
                intent.putExtra("publish", successBean);
                startActivity(intent);
                finish();
            }
        });
    }
}
