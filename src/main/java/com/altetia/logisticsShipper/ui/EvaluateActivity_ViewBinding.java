/*
 * Connects the views that EvaluateActivity declares with @BindView to their layout ids and sends
 * clicks on the arrow image, the back button and the submit button to the activity's `onClick`.
 * The constructor looks up each view and assigns it to the target's field. It keeps the three
 * clickable views so that `unbind` can later detach their listeners. `unbind` clears every field,
 * removes the listeners and drops the target, and calling it a second time throws.
 */
package com.altetia.logisticsShipper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.custom.vg.list.CustomListView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.altetia.logisticsShipper.R;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is what the second-call check tests.
   */
  protected T target;

  /**
   * Arrow image view, kept so that unbind can remove its click listener.
   */
  private View view2131689780;

  /**
   * Back button view, kept for unbind.
   */
  private View view2131690143;

  /**
   * Submit button view, kept for unbind.
   */
  private View view2131689782;

  @UiThread
  public EvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given type, so layout mismatches fail at bind time rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.serviceScore = Utils.findRequiredViewAsType(source, R.id.service_score, "field 'serviceScore'", SimpleRatingBar.class);
    target.communicateScore = Utils.findRequiredViewAsType(source, R.id.communicate_score, "field 'communicateScore'", SimpleRatingBar.class);
    target.appointedScore = Utils.findRequiredViewAsType(source, R.id.appointed_score, "field 'appointedScore'", SimpleRatingBar.class);
    target.sendScore = Utils.findRequiredViewAsType(source, R.id.send_score, "field 'sendScore'", SimpleRatingBar.class);
    target.descritionScore = Utils.findRequiredViewAsType(source, R.id.descrition_score, "field 'descritionScore'", SimpleRatingBar.class);
    target.continueScore = Utils.findRequiredViewAsType(source, R.id.continue_score, "field 'continueScore'", SimpleRatingBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.contentNum = Utils.findRequiredViewAsType(source, R.id.content_num, "field 'contentNum'", TextView.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", TextView.class);
    target.startAddressTV = Utils.findRequiredViewAsType(source, R.id.start_addressTV, "field 'startAddressTV'", TextView.class);
    target.endAddressTV = Utils.findRequiredViewAsType(source, R.id.end_addressTV, "field 'endAddressTV'", TextView.class);
    target.startTimeTV = Utils.findRequiredViewAsType(source, R.id.start_timeTV, "field 'startTimeTV'", TextView.class);
    target.endTimeTV = Utils.findRequiredViewAsType(source, R.id.end_timeTV, "field 'endTimeTV'", TextView.class);
    target.mFilterDetailsListView = Utils.findRequiredViewAsType(source, R.id.customView, "field 'mFilterDetailsListView'", CustomListView.class);
    // The arrow image is both a field and a click target, so it is found once and then cast, and
    // the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.rotaImg, "field 'rotaImg' and method 'onClick'");
    target.rotaImg = Utils.castView(view, R.id.rotaImg, "field 'rotaImg'", ImageView.class);
    view2131689780 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before `doClick` passes the view to
    // the activity, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131690143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_bt, "method 'onClick'");
    view2131689782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after the references have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.serviceScore = null;
    target.communicateScore = null;
    target.appointedScore = null;
    target.sendScore = null;
    target.descritionScore = null;
    target.continueScore = null;
    target.content = null;
    target.contentNum = null;
    target.order = null;
    target.startAddressTV = null;
    target.endAddressTV = null;
    target.startTimeTV = null;
    target.endTimeTV = null;
    target.mFilterDetailsListView = null;
    target.rotaImg = null;

    // Removing the listeners drops their references to the target, so the views no longer hold the
    // activity.
    view2131689780.setOnClickListener(null);
    view2131689780 = null;
    view2131690143.setOnClickListener(null);
    view2131690143 = null;
    view2131689782.setOnClickListener(null);
    view2131689782 = null;

    this.target = null;
  }
}
