/*
 * Looks up each view of the purchase-detail screen by resource id in the given source and stores
 * it in the matching field of the target. unbind clears every one of those fields. Each lookup is
 * required and type-checked, so the layout must hold every listed id with a compatible view class,
 * or binding fails. The binding keeps a reference to the target until unbind, which may run only
 * once. unbind nulls the same fields the constructor set, in the same order, so adding a view
 * means adding a line in both places.
 */
package com.caltatra.ht.workflow.purchase;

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

public class ActPurchaseDetail_ViewBinding<T extends ActPurchaseDetail> implements Unbinder {
  /**
   * Refers to the bound object until unbind. Null afterwards, which is the state the guard in
   * unbind checks.
   */
  protected T target;

  /**
   * Lookups run in field order. The first missing or mistyped view throws and stops binding,
   * leaving the fields before it already assigned.
   */
  public ActPurchaseDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the field, so an error message points at the field that failed
    // rather than only at the id.
    target.agencyBtnBack = finder.findRequiredViewAsType(source, R.id.agency_btn_back, "field 'agencyBtnBack'", ImageButton.class);
    target.txtAgencyTitle = finder.findRequiredViewAsType(source, R.id.txt_agency_title, "field 'txtAgencyTitle'", TextView.class);
    // The class argument, not the field name, sets the expected type: the view with this id must
    // be a FrameLayout, or the lookup fails.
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
    target.etAgencyInput = finder.findRequiredViewAsType(source, R.id.et_agency_input, "field 'etAgencyInput'", EditText.class);
    // Here the field name does not follow the id pattern. R.id.txt_purchae_back fills txtBack, so
    // renaming either the id or the field means updating this line by hand.
    target.txtBack = finder.findRequiredViewAsType(source, R.id.txt_purchae_back, "field 'txtBack'", TextView.class);
    target.flAgencyInput = finder.findRequiredViewAsType(source, R.id.fl_agency_input, "field 'flAgencyInput'", FrameLayout.class);
    target.llAgencyInput = finder.findRequiredViewAsType(source, R.id.ll_agency_input, "field 'llAgencyInput'", LinearLayout.class);
    target.btnAgencySubmit = finder.findRequiredViewAsType(source, R.id.btn_agency_submit, "field 'btnAgencySubmit'", Button.class);
    target.thirdContent = finder.findRequiredViewAsType(source, R.id.third_content, "field 'thirdContent'", FrameLayout.class);
    // This view is required like the rest; the layout must contain rel_test as a RelativeLayout
    // even if the screen never shows it.
    target.relTest = finder.findRequiredViewAsType(source, R.id.rel_test, "field 'relTest'", RelativeLayout.class);
    target.agencyProgressbar = finder.findRequiredViewAsType(source, R.id.agency_progressbar, "field 'agencyProgressbar'", ProgressBar.class);
    target.agencyLoadingTv = finder.findRequiredViewAsType(source, R.id.agency_loading_tv, "field 'agencyLoadingTv'", TextView.class);
    // Last lookup. Only when it succeeds does the target hold the complete set of views.
    target.agencyDetailLoading = finder.findRequiredViewAsType(source, R.id.agency_detail_loading, "field 'agencyDetailLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy gives the null check and the clearing below a single reference to work on.
    T target = this.target;
    // A second call throws instead of silently doing nothing, which exposes double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each reference leaves the target holding no views from this layout, and any later
    // use of a field fails at once with a null pointer.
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
    target.txtBack = null;
    target.flAgencyInput = null;
    target.llAgencyInput = null;
    target.btnAgencySubmit = null;
    target.thirdContent = null;
    target.relTest = null;
    target.agencyProgressbar = null;
    target.agencyLoadingTv = null;
    target.agencyDetailLoading = null;

    // Clearing the reference marks the binding as released, so the guard above rejects any further
    // unbind.
    this.target = null;
  }
}
