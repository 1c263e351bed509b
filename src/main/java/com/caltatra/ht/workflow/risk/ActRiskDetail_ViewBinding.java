/*
 * Binds the risk detail screen's views to fields of an ActRiskDetail and later releases them,
 * through Butter Knife's Finder and Unbinder. The constructor looks up every view by resource id
 * in the given source and writes it straight into the target's fields, so those fields must be
 * reachable from this package and declared with the classes passed here. unbind() reverses this by
 * nulling the same fields and then the stored target, and it can succeed only once per instance.
 */
package com.caltatra.ht.workflow.risk;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.caltatra.ht.R;

public class ActRiskDetail_ViewBinding<T extends ActRiskDetail> implements Unbinder {
  /**
   * The bound instance; it is non-null from construction until unbind() runs, and unbind() uses
   * its null state to detect a repeated call.
   */
  protected T target;

  /**
   * Each lookup goes through findRequiredViewAsType, so an id absent from source, or a view of
   * another class, stops binding at that field with an exception whose message carries the quoted
   * field text; fields assigned before it stay set.
   */
  public ActRiskDetail_ViewBinding(T target, Finder finder, Object source) {
    // Stored first so that unbind() can later reach the same object whose fields are filled below.
    this.target = target;

    target.agencyBtnBack = finder.findRequiredViewAsType(source, R.id.agency_btn_back, "field 'agencyBtnBack'", ImageButton.class);
    target.txtAgencyTitle = finder.findRequiredViewAsType(source, R.id.txt_agency_title, "field 'txtAgencyTitle'", TextView.class);
    // agencyTxtTitle is bound as a FrameLayout while txtAgencyTitle is the TextView, so changing
    // either declared type in ActRiskDetail means changing the class passed here too.
    target.agencyTxtTitle = finder.findRequiredViewAsType(source, R.id.agency_txt_title, "field 'agencyTxtTitle'", FrameLayout.class);
    target.btnSecondClose = finder.findRequiredViewAsType(source, R.id.btn_second_close, "field 'btnSecondClose'", Button.class);
    target.btnThirdClose = finder.findRequiredViewAsType(source, R.id.btn_third_close, "field 'btnThirdClose'", Button.class);
    target.btnThirdOpenYes = finder.findRequiredViewAsType(source, R.id.btn_third_open_yes, "field 'btnThirdOpenYes'", Button.class);
    target.btnSecondOpen = finder.findRequiredViewAsType(source, R.id.btn_second_open, "field 'btnSecondOpen'", Button.class);
    target.firstContentParent = finder.findRequiredViewAsType(source, R.id.first_content_parent, "field 'firstContentParent'", LinearLayout.class);
    target.baseContent = finder.findRequiredViewAsType(source, R.id.base_content, "field 'baseContent'", ScrollView.class);
    target.firstContent = finder.findRequiredViewAsType(source, R.id.first_content, "field 'firstContent'", FrameLayout.class);
    target.secondContentParent = finder.findRequiredViewAsType(source, R.id.second_content_parent, "field 'secondContentParent'", LinearLayout.class);
    target.secondContent = finder.findRequiredViewAsType(source, R.id.second_content, "field 'secondContent'", FrameLayout.class);
    target.ivAgencyReaded = finder.findRequiredViewAsType(source, R.id.iv_agency_readed, "field 'ivAgencyReaded'", ImageView.class);
    target.llAgencyReaded = finder.findRequiredViewAsType(source, R.id.ll_agency_readed, "field 'llAgencyReaded'", LinearLayout.class);
    target.ivAgencyAgree = finder.findRequiredViewAsType(source, R.id.iv_agency_agree, "field 'ivAgencyAgree'", ImageView.class);
    target.llAgencyAgree = finder.findRequiredViewAsType(source, R.id.ll_agency_agree, "field 'llAgencyAgree'", LinearLayout.class);
    target.ivAgencyInput = finder.findRequiredViewAsType(source, R.id.iv_agency_input, "field 'ivAgencyInput'", ImageView.class);
    target.llAgencyInputAnother = finder.findRequiredViewAsType(source, R.id.ll_agency_input_another, "field 'llAgencyInputAnother'", LinearLayout.class);
    target.tvAgencyInputShow = finder.findRequiredViewAsType(source, R.id.tv_agency_input_show, "field 'tvAgencyInputShow'", TextView.class);
    // etAgencyInput is the only EditText bound here, making it the one field on this screen that
    // accepts typed input.
    target.etAgencyInput = finder.findRequiredViewAsType(source, R.id.et_agency_input, "field 'etAgencyInput'", EditText.class);
    target.flAgencyInput = finder.findRequiredViewAsType(source, R.id.fl_agency_input, "field 'flAgencyInput'", FrameLayout.class);
    target.llAgencyInput = finder.findRequiredViewAsType(source, R.id.ll_agency_input, "field 'llAgencyInput'", LinearLayout.class);
    target.btnAgencySubmit = finder.findRequiredViewAsType(source, R.id.btn_agency_submit, "field 'btnAgencySubmit'", Button.class);
    target.thirdContent = finder.findRequiredViewAsType(source, R.id.third_content, "field 'thirdContent'", FrameLayout.class);
    target.relTest = finder.findRequiredViewAsType(source, R.id.rel_test, "field 'relTest'", RelativeLayout.class);
    target.agencyProgressbar = finder.findRequiredViewAsType(source, R.id.agency_progressbar, "field 'agencyProgressbar'", ProgressBar.class);
    target.agencyLoadingTv = finder.findRequiredViewAsType(source, R.id.agency_loading_tv, "field 'agencyLoadingTv'", TextView.class);
    // Last lookup; once it returns, every listed field of target holds a view from source.
    target.agencyDetailLoading = finder.findRequiredViewAsType(source, R.id.agency_detail_loading, "field 'agencyDetailLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the target's references to the views so they can be collected with
    // the layout; after this the target must not use these fields.
    target.agencyBtnBack = null;
    target.txtAgencyTitle = null;
    target.agencyTxtTitle = null;
    target.btnSecondClose = null;
    target.btnThirdClose = null;
    target.btnThirdOpenYes = null;
    target.btnSecondOpen = null;
    target.firstContentParent = null;
    target.baseContent = null;
    target.firstContent = null;
    target.secondContentParent = null;
    target.secondContent = null;
    target.ivAgencyReaded = null;
    target.llAgencyReaded = null;
    target.ivAgencyAgree = null;
    target.llAgencyAgree = null;
    target.ivAgencyInput = null;
    target.llAgencyInputAnother = null;
    target.tvAgencyInputShow = null;
    target.etAgencyInput = null;
    target.flAgencyInput = null;
    target.llAgencyInput = null;
    target.btnAgencySubmit = null;
    target.thirdContent = null;
    target.relTest = null;
    target.agencyProgressbar = null;
    target.agencyLoadingTv = null;
    target.agencyDetailLoading = null;

    // Cleared last; this null is what makes any later unbind() call throw.
    this.target = null;
  }
}
