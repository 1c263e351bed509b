/*
 * Fills and clears the four @BindView fields of ActScoreDetail. The constructor looks up each view
 * by id in source and casts it to the field's type, while unbind sets every field back to null and
 * drops the target.
 */
package com.caltatra.ht.workflow.purchase;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.caltatra.ht.R;

public class ActScoreDetail_ViewBinding<T extends ActScoreDetail> implements Unbinder {
  protected T target;

  public ActScoreDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field for that error.
    target.agencyBtnBack = finder.findRequiredViewAsType(source, R.id.agency_btn_back, "field 'agencyBtnBack'", ImageButton.class);
    target.txtAgencyTitle = finder.findRequiredViewAsType(source, R.id.txt_agency_title, "field 'txtAgencyTitle'", TextView.class);
    target.agencyTxtTitle = finder.findRequiredViewAsType(source, R.id.agency_txt_title, "field 'agencyTxtTitle'", FrameLayout.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.agencyBtnBack = null;
    target.txtAgencyTitle = null;
    target.agencyTxtTitle = null;
    target.llContent = null;

    this.target = null;
  }
}
