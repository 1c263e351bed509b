/*
 * Lists who registered for an activity and who signed in to it, built from two serialized lists
 * passed in the intent. initData merges them by person name into mlist, one row per name, with a
 * flag for each list. ActPartAdapter renders those rows, and Holder caches each row's views. The
 * header counts show the raw list sizes, and onResume/onPause report the page to Umeng analytics.
 */
package com.caltatra.ht;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.entity.act.ActAttenders;
import com.caltatra.ht.entity.act.ActPersonInfo;
import com.caltatra.ht.entity.act.ActRegisters;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActPartInfo extends Activity{

	private ListView listView;
	private TextView tvRegisted,tvSigned;// 已登记，已签到人数
	List<ActPersonInfo> mlist = new ArrayList<ActPersonInfo>();
	ArrayList<ActRegisters> registers = new ArrayList<ActRegisters>();//已登记
	ArrayList<ActAttenders> attenders = new ArrayList<ActAttenders>(); //签到
	private ActPartAdapter adapter;

	private static final String PAGE_NAME = "活动参与情况页面";
	private ImageButton btn_act_part_back;// 返回按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Either extra may be missing, which leaves the field null in place of the empty list, so
		// initData checks for null before each use.
		registers = (ArrayList<ActRegisters>) getIntent().getSerializableExtra("registers");
		attenders = (ArrayList<ActAttenders>) getIntent().getSerializableExtra("attenders");

		setContentView(R.layout.act_part_info);
		initData();
	}

	private void initData() {
		listView = (ListView) findViewById(R.id.act_list);
		btn_act_part_back = (ImageButton) findViewById(R.id.btn_act_part_back);
		tvSigned = (TextView) findViewById(R.id.tv_signed_number);
		tvRegisted = (TextView) findViewById(R.id.tv_registed_number);

		if(attenders != null){
			// Counts come from the raw lists, so a name in both lists counts once in each, and the
			// totals can differ from the number of rows.
			tvSigned.setText(attenders.size()+"");
		}

		if(registers != null){
			tvRegisted.setText(registers.size()+"");
		}

		// Every registrant becomes a row first, marked registered but not signed.
		if(registers != null && registers.size() > 0){
			for(int i = 0; i < registers.size(); i++){
				ActPersonInfo api = new ActPersonInfo();
				api.setName(registers.get(i).getPersonName());
				api.setReg(true);
				mlist.add(api);
			}
		}

		if(attenders != null && attenders.size() > 0){
			if(mlist.size() > 0){
				// Each attender is matched by exact name against the rows, and the first match
				// gets the sign mark. Reaching the last row without a match appends a signed-only
				// row, which grows mlist, so the loop then visits that row, matches it and breaks.
				// Example: registers A, B and attenders B, C give rows A (reg), B (reg, sign), C
				// (sign).
				for(int i = 0; i < attenders.size(); i++){
					for(int j = 0; j < mlist.size(); j++){
						if(attenders.get(i).getPersonName().equals(mlist.get(j).getName())){
							mlist.get(j).setSign(true);
							break;
						}else if(j == (mlist.size() - 1)){
							createApi(attenders.get(i).getPersonName());
						}
					}
				}
			}else{
				// With no registrants there is nothing to match, so each attender becomes its own
				// signed-only row, duplicates included.
				for(int i = 0; i < attenders.size(); i++){
					createApi(attenders.get(i).getPersonName());
				}
			}
		}

		adapter = new ActPartAdapter();
		listView.setAdapter(adapter);

		btn_act_part_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Adds a row for someone who signed in without registering.
	 */
	private void createApi(String name) {
		ActPersonInfo api = new ActPersonInfo();
		api.setName(name);
		api.setSign(true);
		api.setReg(false);
		mlist.add(api);
	}

	class ActPartAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mlist != null?mlist.size():0;
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ActPersonInfo api = mlist.get(position);
			Holder holder;
			// Inflates only when no recycled view is offered, and stores the looked-up TextViews
			// in the tag so reuse skips findViewById.
			if(convertView==null){
				convertView = LayoutInflater.from(ActPartInfo.this).inflate(R.layout.item_act_part,null);
				holder=new Holder();

				holder.act_name = (TextView) convertView.findViewById(R.id.act_name);
				holder.act_sign = (TextView) convertView.findViewById(R.id.act_sign);
				holder.act_reg = (TextView) convertView.findViewById(R.id.act_reg);

				convertView.setTag(holder);
			}else{
				holder=(Holder)convertView.getTag();
			}

			holder.act_name.setText(api.getName());

			// Both marks are set or cleared every time, because a recycled view may still carry
			// the previous row's marks.
			if(api.isReg()){
				holder.act_reg.setText("√");			
			}else{
				holder.act_reg.setText("");	
			}

			if(api.isSign()){
				holder.act_sign.setText("√");			
			}else{
				holder.act_sign.setText("");	
			}

			return convertView;
		}
	}

	class Holder{
		TextView act_name;
		TextView act_sign;
		TextView act_reg;
	}

	public void onResume() { 
		super.onResume(); 
		// Page start and end are paired across onResume and onPause, so the analytics page time
		// covers only the time the page is visible.
		MobclickAgent.onPageStart(PAGE_NAME);
		MobclickAgent.onResume(this); 

	} 

	public void onPause() { 
		super.onPause(); 
		MobclickAgent.onPageEnd(PAGE_NAME); 
		MobclickAgent.onPause(this); 


	}
}
