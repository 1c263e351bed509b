/*
 * Shows the score details of a bid in the act_score_detail layout. initViews binds the views, sets
 * the title, reads a BidDetail and a ScoreDetail from the intent's serializable extras and hands
 * both to a BaseInfoView that fills llContent. initListener routes the back button to onClick,
 * which closes the screen.
 */
package com.caltatra.ht.workflow.purchase;

import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltatra.ht.R;
import com.caltatra.ht.workflow.purchase.bidinfo.BidDetail;
import com.caltatra.ht.workflow.purchase.bidinfo.ScoreDetail;
import com.caltatra.ht.workflow.purchase.view.BaseInfoView;
import com.valrezo.lib.base.BaseActivity;

public class ActScoreDetail extends BaseActivity {

    @Override
    protected void beforLoadContentView() {
        super.beforLoadContentView();
        // Android accepts requestWindowFeature only before the content view is set, which is why
        // it sits in this hook and not in initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int loadRootLayoutId() {
        return R.layout.act_score_detail;
    }


    /**
     * 获取控件
     */
    @BindView(R.id.agency_btn_back)
    ImageButton agencyBtnBack;
    @BindView(R.id.txt_agency_title)
    TextView txtAgencyTitle;
    @BindView(R.id.agency_txt_title)
    FrameLayout agencyTxtTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private BidDetail bidDetail;
    private ScoreDetail scoreDetail;


    /**
     * 初始化Views
     */
    @Override
    public void initViews() {
        // Fills the @BindView fields through ActScoreDetail_ViewBinding; they stay null until this
        // runs, so it must come before the setText call.
        ButterKnife.bind(this);
        txtAgencyTitle.setText("评分详情");

        // Either value is null when the launching intent lacks that extra, and BaseInfoView then
        // receives the null.
        bidDetail = (BidDetail) getIntent().getSerializableExtra("bidDetail");
        scoreDetail = (ScoreDetail) getIntent().getSerializableExtra("scoreDetail");
        BaseInfoView baseInfoView = new BaseInfoView(this, llContent);
        baseInfoView.setScoreData(bidDetail, scoreDetail);

    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListener() {
        // The activity itself is the listener, so taps on the back button arrive in onClick.
        agencyBtnBack.setOnClickListener(this);
    }

    /**
     * 初始化页面数据
     */
    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        // The back button is the only view with this listener.
        finish();
    }



}
