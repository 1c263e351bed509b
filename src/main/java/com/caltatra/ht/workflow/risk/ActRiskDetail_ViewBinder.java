package com.caltatra.ht.workflow.risk;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActRiskDetail_ViewBinder implements ViewBinder<ActRiskDetail> {
  @Override
  public Unbinder bind(Finder finder, ActRiskDetail target, Object source) {
    return new ActRiskDetail_ViewBinding<>(target, finder, source);
  }
}
