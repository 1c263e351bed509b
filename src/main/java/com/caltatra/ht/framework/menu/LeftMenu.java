package com.caltatra.ht.framework.menu;

import android.util.SparseIntArray;

import com.caltatra.ht.R;

public class LeftMenu extends AbsMenu {

    @Override
    protected int getLayout() {
        return R.layout.left_menu;
    }

    @Override
    protected void config(SparseIntArray config) {
        if(config != null){
        	// These types are the content types passed to switchContent and matched in resetFocus.
        	config.put(R.id.btn_inReport, 7);
        	config.put(R.id.btn_dispatchManager, 5);
        	config.put(R.id.btn_contractApprove, 6);
        	config.put(R.id.btn_ruleReview, 8);
            config.put(R.id.btn_dispathIncoming, 9);
            config.put(R.id.btn_worktrace, 18);//工作跟踪
            config.put(R.id.btn_txlz, 20);//通讯录资料
            config.put(R.id.btn_sanfanf, 21);//公链管理
            config.put(R.id.btn_contract_change, 22);  // 合同变更
            config.put(R.id.btn_bidinfo, 23); // 招投标
            config.put(R.id.btn_single, 24);//单证复核
            config.put(R.id.btn_wtzb, 26); // 委托招标
            config.put(R.id.btn_new_service, 27); // 新的
            
            
            // Parent rows toggle their child groups in AbsMenu instead of switching content; any
            // positive type is enough for that.
            config.put(R.id.ll_file_parent, 33);  //文件柜父目录
            config.put(R.id.ll_inside_parent, 32); //内转文父目录
            config.put(R.id.ll_purchase_parent, 34); //采购询价察看父目录
            
        }
    }
}
