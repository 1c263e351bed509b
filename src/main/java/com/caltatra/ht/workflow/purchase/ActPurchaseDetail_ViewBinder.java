/*
 * Butter Knife binder that creates the view binding for an ActPurchaseDetail from the given finder
 * and source. The returned Unbinder is what later clears those bindings.
 */
package com.caltatra.ht.workflow.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActPurchaseDetail_ViewBinder implements ViewBinder<ActPurchaseDetail> {
  @Override public Unbinder bind(Finder finder, ActPurchaseDetail target, Object source) {
    return new ActPurchaseDetail_ViewBinding<>(target, finder, source);
  }
}
