/*
 * Butter Knife factory that binds an ActScoreDetail by creating an ActScoreDetail_ViewBinding from
 * the given finder and view source.
 */
package com.caltatra.ht.workflow.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/* Generated code from Butter Knife. Do not modify! */
public final class ActScoreDetail_ViewBinder implements ViewBinder<ActScoreDetail> {
  @Override
  public Unbinder bind(final Finder finder, final ActScoreDetail target, Object source) {
    return new ActScoreDetail_ViewBinding<>(target, finder, source);
  }
}
