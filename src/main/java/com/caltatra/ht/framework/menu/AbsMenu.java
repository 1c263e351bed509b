/*
 * Base fragment for the side menus. A subclass supplies a layout and fills a SparseIntArray that
 * maps view ids to content types. onCreateView inflates the layout, calls config, then sets a
 * click listener on every mapped view. A click toggles one of three collapsible groups, opens
 * ScheduleActivity, or asks FrameActivity to switch content and close the menu. On resume,
 * resetFocus selects the views whose mapped type matches the activity's current content type.
 */
package com.caltatra.ht.framework.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.ScheduleActivity;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.framework.FrameActivity;

public abstract class AbsMenu extends Fragment implements 
        View.OnClickListener, JudgeIsFocus{
   
    private View mView;
    private FrameActivity mActivity;
    /**
     * View id to content type. A missing key reads as 0, which onClick treats as "ignore".
     */
    private SparseIntArray mConfig;
    
    //左边的按钮id
    int[] lins_arr = {R.id.ll_btn_cont,R.id.ll_btn_dispM, R.id.ll_btn_dispI,R.id.ll_btn_inRe,R.id.ll_btn_rule,R.id.ll_btn_worktrace,
    		R.id.ll_btn_txlz,R.id.ll_new_service};
    //左边功能的标识
    int[] left_arr = {ContentManager.TYPE_CONTRACT_EXAMINE, ContentManager.TYPE_DISPATCH_MESSAGE,
    		ContentManager.TYPE_INCOMING_MANAGE, ContentManager.TYPE_INTERNAL_REPORT,
    		ContentManager.TYPE_INSTITUTION_REVIEW, ContentManager.TYPE_WORK_TRACE};
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(getLayout(), container, false);
        mActivity = (FrameActivity)getActivity();
        mConfig = new SparseIntArray();
        // config must fill the map before initViews reads it to attach listeners.
        config(mConfig);
        initViews();
        return mView;
    }
    
    private void initViews(){
        if(mConfig != null){
            final int size = mConfig.size();
            for(int i=0; i<size; i++){
                View view = mView.findViewById(mConfig.keyAt(i));
                if(view != null) {
                    view.setOnClickListener(AbsMenu.this);
                }
                /*****控制日程按钮的显示或隐藏*****/
                if(R.id.btn_schedule == mConfig.keyAt(i) && !Global.showSchedule){
                	view.setVisibility(View.GONE);
                }
            }
        }
    }
    
    @Override
	public void onClick(View v) {
		if (mConfig != null && v != null) {
			int id = v.getId();
			// Unmapped ids give 0 and fail the type > 0 check, so only views listed in config
			// react.
			int type = mConfig.get(id);
			if (type > 0 && mActivity != null) {
				// 文件柜父目录
				if (id == R.id.ll_file_parent) {
					System.out.println(" file parent click");
					View fileV = mView.findViewById(R.id.ll_file_content);
					if (fileV.getVisibility() == View.VISIBLE) {
						fileV.setVisibility(View.GONE);
					} else {
						fileV.setVisibility(View.VISIBLE);
					}
					// 采购询价察看父目录
				} else if (id == R.id.ll_purchase_parent) {
					View fileV = mView.findViewById(R.id.ll_purchase_content);
					if (fileV.getVisibility() == View.VISIBLE) {
						fileV.setVisibility(View.GONE);
					} else {
						fileV.setVisibility(View.VISIBLE);
					}
					System.out.println("  purchase  parent  click");
					// 内转文父目录
				} else if (id == R.id.ll_inside_parent) {
					System.out.println(" inside purchase click");
					View fileV = mView.findViewById(R.id.ll_inside_content);
					if (fileV.getVisibility() == View.VISIBLE) {
						fileV.setVisibility(View.GONE);
					} else {
						fileV.setVisibility(View.VISIBLE);
					}
					// 进入日程
				} else if (id == R.id.btn_schedule) {
					Intent schedule_intent = new Intent();
					schedule_intent.setClass(mActivity, ScheduleActivity.class);
					mActivity.startActivity(schedule_intent);
				} else {
					// Any other mapped view switches the main content to its type and closes the
					// menu.
					mActivity.switchContent(type);
					mActivity.closeMenu();
				}
			}
		}
	}
    
    @Override
    public void onResume() {
        super.onResume();
        resetFocus();
    }
    
    public final void resetFocus(){
        if(mActivity != null && mConfig != null){
            final int type = mActivity.getContentType();
            if(type > 0){
                final int size = (mConfig == null)? 0 : mConfig.size();
                // Background painting only runs when the map has exactly six entries.
                if(size == 6){
                	JudgeIsFocus(type);
                }
                for(int i=0; i<size; i++){
                    int key = mConfig.keyAt(i);
                    View view = mView.findViewById(key);
                    if(view != null){
                        // Each mapped view is selected or deselected, so only views mapped to the
                        // current type stay highlighted.
                        if(mConfig.get(key)==type){
                            view.setSelected(true);
                        }else{
                            view.setSelected(false);
                        }
                    }
                }
            }
        }
    }
    /**
     * Paints left_back behind the row whose left_arr type matches and clears the other rows. Any
     * exception, such as an id missing from the layout, is swallowed so the remaining rows are
     * still processed.
     */
    public void JudgeIsFocus(int type){
    	for(int j=0;j<left_arr.length;j++){
    		try{
    		if(type == left_arr[j]){
    			mView.findViewById(lins_arr[j]).setBackgroundDrawable(getResources().getDrawable(R.drawable.left_back));
    		}else{
    			mView.findViewById(lins_arr[j]).setBackgroundDrawable(null);
    		}
    		}catch(Exception e){
    			
    		}
    	}
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    
    protected abstract void config(SparseIntArray config);
    protected abstract int getLayout();
    
}
