/*
 * Fills two WheelView pickers with fixed text entries, six in the first and two in the second, and
 * centers each on entry 0. It then reads picker1's center item without using the result.
 */
package com.altetia.logisticsShipper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.util.WheelView;

public class TestActivity extends AppCompatActivity {
    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.wheel1)
    WheelView picker1;
    @BindView(R.id.wheel2)
    WheelView picker2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Binding must come after setContentView and before the picker calls, since it fills
        // picker1 and picker2.
        ButterKnife.bind(this);
        picker1.addData("台球");
        picker1.addData("密室逃脱");
        picker1.addData("卡丁车");
        picker1.addData("桌游");
        picker1.addData("真人CS");
        picker1.addData("DIY");
        picker1.setCenterItem(0);
        picker2.addData("台球2");
        picker2.addData("密室逃脱2");
        picker2.setCenterItem(0);

        picker1.getCenterItem();
    }
}
