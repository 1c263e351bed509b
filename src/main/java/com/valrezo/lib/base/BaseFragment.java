/*
 * Base fragment that inflates its layout once, keeps it across view recreation and runs setup
 * hooks when the host activity is created. Subclasses supply getLayoutId and initView; initData is
 * optional.
 */
package com.valrezo.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;

    private View layoutView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView runs only on first inflation; later calls reuse the cached view after detaching
        // it from its old parent, since a view that has a parent cannot be added to another.
        if (layoutView == null) {
            layoutView = View.inflate(getActivity(), getLayoutId(), null);
            initView(layoutView);
        } else {
            ViewGroup group = (ViewGroup) layoutView.getParent();
            if (group != null) {
                group.removeView(layoutView);
            }
        }
        return layoutView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mContext is assigned first, so initData and initListener can use it.
        mContext = getActivity();
        // initData runs on every onActivityCreated, including when the cached view is reused.
        initData();
        initListener();
        super.onActivityCreated(savedInstanceState);
    }

    public void initData() {
        //需要初始化，业务信息
    }

    private void initListener(){
        //初始化监听器
    }

    public void refreshData(){

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();
    public abstract void initView(View view);


}
