/*
 * Wires the views of a publish-goods screen into fields of a PublishGoodFragment and later clears
 * them. The constructor looks up each view by id in the given root view and assigns it directly to
 * a field of the target. unbind nulls the same fields and drops the target reference. The two
 * lists must stay in step, so adding a view means editing both. Call unbind once after the
 * constructor, because a second call throws.
 */
package com.altetia.logisticsShipper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.custom.vg.list.CustomListView;
import com.altetia.logisticsShipper.R;

/**
 * Typed as T extends PublishGoodFragment, so it accepts that fragment or any subclass; every field
 * it writes must be reachable from this package, since it assigns them directly.
 */
public  class PublishGoodFragment_ViewBinding<T extends PublishGoodFragment> implements Unbinder {
    /**
     * Holds the fragment from construction until unbind and is null afterwards, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public PublishGoodFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the given class. If the
        // view is absent it throws an exception naming the quoted field, so a layout missing any
        // of these ids fails here rather than with a later null dereference.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.remarket = Utils.findRequiredViewAsType(source, R.id.mark_et, "field 'remarket'", EditText.class);
        target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", RadioButton.class);
        target.less = Utils.findRequiredViewAsType(source, R.id.less, "field 'less'", RadioButton.class);
        target.rgIsComplete = Utils.findRequiredViewAsType(source, R.id.rg_is_complete, "field 'rgIsComplete'", RadioGroup.class);
        target.heavyCargo = Utils.findRequiredViewAsType(source, R.id.heavy_cargo, "field 'heavyCargo'", RadioButton.class);
        target.bulkyCargo = Utils.findRequiredViewAsType(source, R.id.bulky_cargo, "field 'bulkyCargo'", RadioButton.class);
        target.rgIsHeavy = Utils.findRequiredViewAsType(source, R.id.rg_is_heavy, "field 'rgIsHeavy'", RadioGroup.class);
        target.rlPublishContact = Utils.findRequiredViewAsType(source, R.id.rl_publish_contact, "field 'rlPublishContact'", RelativeLayout.class);
        target.rlReceiverContact = Utils.findRequiredViewAsType(source, R.id.rl_receiver_contact, "field 'rlReceiverContact'", RelativeLayout.class);
        target.collectionMoney = Utils.findRequiredViewAsType(source, R.id.collection_money, "field 'collectionMoney'", CheckBox.class);
        target.isCollectionMoney = Utils.findRequiredViewAsType(source, R.id.is_collection_money, "field 'isCollectionMoney'", RelativeLayout.class);
        target.rotaImg = Utils.findRequiredViewAsType(source, R.id.rotaImg, "field 'rotaImg'", ImageView.class);
        // Field names do not always follow the id: customView fills mFilterDetailsListView,
        // mark_et fills remarket and type3 fills tvcarType, so trace views from the layout by id,
        // not by field name.
        target.mFilterDetailsListView = Utils.findRequiredViewAsType(source, R.id.customView, "field 'mFilterDetailsListView'", CustomListView.class);
        target.publishAddressDetail = Utils.findRequiredViewAsType(source, R.id.publish_address_detail, "field 'publishAddressDetail'", TextView.class);
        target.receiverAddressDetail = Utils.findRequiredViewAsType(source, R.id.receiver_address_detail, "field 'receiverAddressDetail'", TextView.class);
        target.good_type = Utils.findRequiredViewAsType(source, R.id.good_type, "field 'good_type'", TextView.class);
        target.hwslLL = Utils.findRequiredViewAsType(source, R.id.hwsl_LL, "field 'hwslLL'", LinearLayout.class);
        target.slStr = Utils.findRequiredViewAsType(source, R.id.sl_str, "field 'slStr'", TextView.class);
        target.paymentType = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'paymentType'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.publishcontact = Utils.findRequiredViewAsType(source, R.id.publishcontact, "field 'publishcontact'", TextView.class);
        target.tvcarType = Utils.findRequiredViewAsType(source, R.id.type3, "field 'tvcarType'", TextView.class);
        target.llReqest = Utils.findRequiredViewAsType(source, R.id.ll_reqest, "field 'llReqest'", LinearLayout.class);
        target.commit1 = Utils.findRequiredViewAsType(source, R.id.commit_1, "field 'commit1'", Button.class);
        target.commit2 = Utils.findRequiredViewAsType(source, R.id.commit_2, "field 'commit2'", Button.class);
        target.rlHuokuan = Utils.findRequiredViewAsType(source, R.id.rl_huokuan, "field 'rlHuokuan'", RelativeLayout.class);
        target.receivercontact = Utils.findRequiredViewAsType(source, R.id.receivercontact, "field 'receivercontact'", TextView.class);
        target.ysEt = Utils.findRequiredViewAsType(source, R.id.ys_et, "field 'ysEt'", EditText.class);
        target.hwsl = Utils.findRequiredViewAsType(source, R.id.hwsl, "field 'hwsl'", EditText.class);
        target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
        target.rlPhrase = Utils.findRequiredViewAsType(source, R.id.rl_phrase, "field 'rlPhrase'", RelativeLayout.class);
    }

    /**
     * Marked CallSuper: an override must call this, otherwise the fields below stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling each view reference lets the fragment outlive its view hierarchy without keeping
        // those views reachable.
        target.title = null;
        target.remarket = null;
        target.complete = null;
        target.less = null;
        target.rgIsComplete = null;
        target.heavyCargo = null;
        target.bulkyCargo = null;
        target.rgIsHeavy = null;
        target.rlPublishContact = null;
        target.rlReceiverContact = null;
        target.collectionMoney = null;
        target.isCollectionMoney = null;
        target.rotaImg = null;
        target.mFilterDetailsListView = null;
        target.publishAddressDetail = null;
        target.receiverAddressDetail = null;
        target.good_type = null;
        target.hwslLL = null;
        target.slStr = null;
        target.paymentType = null;
        target.time = null;
        target.publishcontact = null;
        target.tvcarType = null;
        target.llReqest = null;
        target.commit1 = null;
        target.commit2 = null;
        target.rlHuokuan = null;
        target.receivercontact = null;
        target.ysEt = null;
        target.hwsl = null;
        target.moneyEt = null;
        target.rlPhrase = null;

        // Clearing target last is what makes the guard above trip on any later call.
        this.target = null;
    }
}
