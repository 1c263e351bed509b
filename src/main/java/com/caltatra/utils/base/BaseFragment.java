/*
 * Abstract fragment that inflates its layout once and returns the same view from every later
 * onCreateView call, so views built by initView are kept. initView runs only on the first
 * inflation. initData and initListener run on every onActivityCreated, after mContext is set.
 */
package com.caltatra.utils.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;

    private View layoutView;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutView == null) {
            // 加载布局
            layoutView = View.inflate(getActivity(), getLayoutId(), null);
            initView(layoutView);
        } else {
            // A cached view may still be attached to the previous container. Android refuses to
            // add a view that already has a parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) layoutView.getParent();
            if (parent != null) {
                parent.removeView(layoutView);
            }

        }
        return layoutView;
    }

    protected abstract int getLayoutId();

    public void initData() {
    }

    private void initListener() {
    }

    public abstract void initView(View view);

    public void refreshData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mContext is assigned first, so initData and initListener can use it.
        mContext = getActivity();
        initData();
        initListener();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }
}
