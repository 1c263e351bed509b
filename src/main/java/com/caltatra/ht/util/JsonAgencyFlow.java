/*
 * Turns the JSON detail of one pending approval task into an AgencyInstance. It reads the
 * top-level permission flags and check id, then the fields of the required Instance object, then
 * its MLayers review layers, each with its MCheckInfors reviewers. Last comes one AgencyTotal
 * built from CustomDatas, whose fields depend on which task type titleId names. Almost every key
 * is looked up through the Context's string resources, so the Context must resolve them. Absent
 * optional keys become false, 0 or an empty string through the opt getters, while an absent
 * required key aborts the whole parse and null is returned.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caltatra.ht.R;
import com.caltatra.ht.entity.agency.AgencyCheckInfors;
import com.caltatra.ht.entity.agency.AgencyCheckPerson;
import com.caltatra.ht.entity.agency.AgencyInstance;
import com.caltatra.ht.entity.agency.AgencyTotal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取代办任务的json数据
 */
public class JsonAgencyFlow {
	
	/**
	 * Parses jsonData into a new AgencyInstance. titleId must equal one of the R.string ids in the
	 * switch below for AgencyTotal to get type-specific fields; any other id leaves those fields
	 * unset. Returns null for null or empty input and whenever a JSONException is thrown.
	 */
	public static AgencyInstance JsonData(String jsonData, int titleId, Context context) {
		
		// 将返回的描述代办任务数据封装实体类，并返回
		AgencyInstance agencyInstance = null;
		
		// TextUtils.isEmpty is true for both null and an empty string, so either one skips parsing
		// and the initial null is returned.
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				// The instance is created before parsing so the setters can fill it step by step;
				// the catch below resets the variable to null, so a half-filled instance is not
				// returned.
				agencyInstance = new AgencyInstance();
				// 最外层的Json
				JSONObject jsonObj = new JSONObject(jsonData);
								
				// 表示部门是否允许审核的boolean
				boolean _CanDepCheck = jsonObj.optBoolean(context.getResources().getString(R.string.json_underline_CanDepCheck));
				// 将数据存储到实体类中
				agencyInstance.set_CanDepCheck(_CanDepCheck);
					
				// 表示是否允许审核的boolean
				boolean _CanCheck = jsonObj.optBoolean(context.getResources().getString(R.string.json_underline_CanCheck));
				// 将数据存储到实体类中
				agencyInstance.set_CanCheck(_CanCheck);
				
				// 审核id
				int _CheckId=jsonObj.optInt(context.getResources().getString(R.string.json_underline_CheckId));
				// 将数据存储到实体类中
				agencyInstance.set_CheckId(_CheckId);
				
				// Instance内的Json
				JSONObject instanceJson = jsonObj.getJSONObject(context.getResources().getString(R.string.json_underline_Instance));
				
				// 关联文件
				String attach = instanceJson.optString(context.getResources().getString(R.string.json_attach));
				// 将数据存储到实体类中
				agencyInstance.setAttach(attach);
				
				// 获取申请人名字
				String applierName = instanceJson.optString(context.getResources().getString(R.string.json_applierName));
				// optString yields an empty string when the key is absent, never a Java null, so
				// these text fields hold "" rather than null for keys the server omits.
				agencyInstance.setApplierName(applierName);
				
				
				// 获取经办人名字
				String chargerName = instanceJson.optString(context.getResources().getString(R.string.json_chargerName));
				// The applicant and handler names come from the nested Instance object, not from
				// the top level where the flags and CheckId were read.
				agencyInstance.setChargerName(chargerName);
				
				
				// 获取事宜名字
				String instanceTitle = instanceJson.optString(context.getResources().getString(R.string.json_instanceTitle));
				agencyInstance.setInstanceTitle(instanceTitle);
				
				// 总经理名字
				String managerName = instanceJson.optString(context.getResources().getString(R.string.json_managerName));
				// 存入到实体类中
				agencyInstance.setManagerName(managerName);
					
				// 总经理附件
				String managerAttachment = instanceJson.optString(context.getResources().getString(R.string.json_managerAttachment));
				// 存入到实体类中
				agencyInstance.setManagerAttachment(managerAttachment);
					
				// 总经理是否已经审核
				boolean managerChecked = instanceJson.getBoolean(context.getResources().getString(R.string.json_managerChecked));
				// 存入到实体类中
				agencyInstance.setManagerChecked(managerChecked);
					
				// 总经理审核内容
				String managerWord = instanceJson.optString(context.getResources().getString(R.string.json_managerWord));
				// 存入到实体类中
				agencyInstance.setManagerWord(managerWord);
					
				// 总经理审核时间
				String checkTimeStr = instanceJson.optString(context.getResources().getString(R.string.json_checkTimeStr));
				// 存入到实体类中
				agencyInstance.setCheckTimeStr(checkTimeStr);
					
				// 副总经理名字
				String viceManagerName = instanceJson.optString(context.getResources().getString(R.string.json_viceManagerName));
				// 存入到实体类中
				agencyInstance.setViceManagerName(viceManagerName);
					
				// 副总经理审核内容
				String viceManagerWord = instanceJson.optString(context.getResources().getString(R.string.json_viceManagerWord));
				// 存入到实体类中
				agencyInstance.setViceManagerWord(viceManagerWord);
					
				// 副总经理审核时间
				String viceCheckTimeStr = instanceJson.optString(context.getResources().getString(R.string.json_viceCheckTimeStr));
				// 存入到实体类中
				agencyInstance.setViceCheckTimeStr(viceCheckTimeStr);
					
				// 流程Id
				int flowId = instanceJson.optInt("flowId");
				// 存入到实体类中
				agencyInstance.setFlowId(flowId);
					
				// 副总经理附件
				String viceManagerAttachment = instanceJson.optString(context.getResources().getString(R.string.json_viceManagerAttachment));
				// 存入到实体类中
				agencyInstance.setViceManagerAttachment(viceManagerAttachment);
				
				// 副总经理是否已经审核
				boolean viceManagerChecked = instanceJson.optBoolean(context.getResources().getString(R.string.json_viceManagerChecked));
				// 存入到实体类中
				agencyInstance.setViceManagerChecked(viceManagerChecked);
				
				// 用于存储MLayers数组的数据，独立于每个MLayers数的数据
				List<AgencyCheckInfors> agencyCheckInfos = null;
				
				// MLayers的Json
				JSONArray MLayersArray = instanceJson.optJSONArray(context.getResources().getString(R.string.json_MLayers));
				// 如果MLayer不是空并且其数组中需要解析的Json个数不是0
				if (MLayersArray!=null&&MLayersArray.length()>0) {		
					// 实例化用于存储数据的实体类对象
					agencyCheckInfos = new ArrayList<AgencyCheckInfors>();
					
					// agencyCheckInfos is only created inside this branch, so a missing or empty
					// MLayers array leaves it null, and setAgencyCheckInfo then receives null
					// rather than an empty list.
					Log.i("TES", "1111"+MLayersArray.length());
					// 遍历Json
					for (int i = 0; i < MLayersArray.length(); i++) {
						// 获取每一个Json
						JSONObject layerJson = MLayersArray.optJSONObject(i);
						// 实例化用于存储数据的实体对象
						AgencyCheckInfors checkInfors = new AgencyCheckInfors();
						
						/** 从每个Json中获取数据并存到checkInfors实体类中 */
						// 获取层级
						int layer = layerJson.optInt(context.getResources().getString(R.string.json_layer));
						// layer is read with optInt, so a layer object without this key gets layer
						// 0.
						checkInfors.setLayer(layer);
						
						// 获取审核名称
						String layerName = layerJson.optString(context.getResources().getString(R.string.json_layerName));
						checkInfors.setLayerName(layerName);
						
						// 获取审核超时时间
						String endTimeStr = layerJson.optString(context.getResources().getString(R.string.json_endTimeStr));
						// Start and end times are kept as the raw strings from the JSON; no date
						// parsing happens here.
						checkInfors.setEndTimeStr(endTimeStr);
						
						// 获取审核开始时间
						String startTimeStr = layerJson.optString(context.getResources().getString(R.string.json_startTimeStr));
						// Like agencyCheckInfos, checkPerson stays null when MCheckInfors is
						// missing or empty, so a layer can carry a null reviewer list.
						checkInfors.setStartTimeStr(startTimeStr);
						
						// 独立存储MCheckInfors数组中的数据的对象
						List<AgencyCheckPerson> checkPerson =null;
						
						// 该层级下的MCheckInfors数组
						JSONArray MCheckInforsArray = layerJson.optJSONArray(context.getResources().getString(R.string.json_MCheckInfors));
						// 如果获取的数组是空的话，就不进行操作
						if (MCheckInforsArray!=null&&MCheckInforsArray.length()>0) {
							// 实例化
							checkPerson=new ArrayList<AgencyCheckPerson>();
							
							// 遍历数组，取每一个数据
							for (int j = 0; j < MCheckInforsArray.length(); j++) {
								// 实例化用户存储数据
								AgencyCheckPerson everyPerson=new AgencyCheckPerson();
								
								// 获得每一个Json
								JSONObject person = MCheckInforsArray.optJSONObject(j);
								
								
								/** 获取每一个Json中的数据,并存储到everyPerson对象之中 */
								// 存储每个Json的所包含的审核者的名字
								String checkerName = person.optString(context.getResources().getString(R.string.json_checkerName));
								// The reviewer's name, comment and end date are each read with
								// optString, so a reviewer lacking any of them still yields an
								// entry holding an empty string there.
								everyPerson.setCheckerName(checkerName);
								
								// 存储每个Json的所包含的审核备注
								String checkComment = person.optString(context.getResources().getString(R.string.json_checkComment));
								everyPerson.setCheckComment(checkComment);
								
								// 审核时间
								String endDateStr = person.optString(context.getResources().getString(R.string.json_endDateStr));
								everyPerson.setEndDateStr(endDateStr);
								
								// Reviewers are appended in array order, so index 0 of
								// MCheckInfors becomes the first AgencyCheckPerson of the layer's
								// list.
								checkPerson.add(everyPerson);
							}
						}
						
						//将Json中MCheckInfors的数组数据存入该层级的对象中
						checkInfors.setCheckPerson(checkPerson);
						
						// 把该层级的数据保存到List对象中
						agencyCheckInfos.add(checkInfors);					}					
				}
				
				// 将从MLayers数组中获取的数据存储到agencyInstance实体类对象之中
				agencyInstance.setAgencyCheckInfo(agencyCheckInfos);
				
				// Json数组中的CustomDatras数组
				JSONArray customDatasArray = jsonObj.optJSONArray(context.getResources().getString(R.string.json_underline_CustomDatas));
				// 用于保存从CustomDatras数组中获取的数据
				AgencyTotal agencyTotal = null;
				// 需要根据不同的类别来进行解析，并将其存入实体类之中
				if (customDatasArray!=null&&customDatasArray.length()>0) {
					// A fresh AgencyTotal is created on every pass and assigned to the same
					// variable, so only the last element reaches setAgencyTotal. With three
					// CustomDatas entries, the fields of index 2 are kept and those of indexes 0
					// and 1 are discarded.
					for (int i = 0; i < customDatasArray.length(); i++) {
						// 实例化保存customDatasArray中数据的对象
						agencyTotal=new AgencyTotal();
						
						// The branch below is chosen by titleId, which is the same for every
						// element, not by anything inside the element itself.
						JSONObject jsObject = customDatasArray.optJSONObject(i);
						
						//根据类型将数据存入其中
						switch (titleId) {
						// The txlz branch looks up literal key names rather than string resources,
						// and every key is read with optString, so none of them can abort the
						// parse.
						case R.string.txlz:
							// 档案编号
							agencyTotal.setFileNo(jsObject.optString("fileNo"));
							// 档案说明
							agencyTotal.setFileDe(jsObject.optString("fileDe"));
							// 程序说明
							agencyTotal.setFlowDe(jsObject.optString("flowDe"));
							// 档案的升版日期
							agencyTotal.setFileUpdatePo(jsObject.optString("fileUpdatePo"));
							// 档案名称
							agencyTotal.setFileName(jsObject.optString("fileName"));
							// 主管部门
							agencyTotal.setOrganizeIdw(jsObject.optString("organizeIdw"));
							// 档案的版本
							agencyTotal.setFileEdition(jsObject.optString("fileEdition"));
							// 档案的新增编号
							agencyTotal.setFileNew(jsObject.optString("fileNew"));
							// 档案的适用官司
							agencyTotal.setBeAffw(jsObject.optString("beAffw"));
							// 流程的名字
							agencyTotal.setFlowName(jsObject.optString("flowName"));
							// 撰写部门
							agencyTotal.setOrganizeIdl(jsObject.optString("organizeIdl"));
							// 修改人
							agencyTotal.setCompactor(jsObject.optString("compactor"));
							// 流程的代号
							agencyTotal.setFlowEdition(jsObject.optString("flowEdition"));
							// 流程的备档
							agencyTotal.setFlowSup(jsObject.optString("flowSup"));
							// 流程升版日期
							agencyTotal.setFlowUpdatePo(jsObject.optString("flowUpdatePo"));
							// 流程的新增编号
							agencyTotal.setFlowNew(jsObject.optString("flowNew"));
							// 适用官司（公司名称）
							agencyTotal.setBeAffl(jsObject.optString("beAffl"));
							break;
							
						// 合同审批
						case R.string.contract_approve:
							// 相对方单位	
							String ht_oppositeUnit = jsObject.optString(context.getResources().getString(R.string.json_oppositeUnit));
							// Contract approval fields go into the ht_ setters; the fields of the
							// other types stay unset on this AgencyTotal.
							agencyTotal.setHt_oppositeUnit(ht_oppositeUnit);
							
							// 涉及总部部门	
							String ht_involvedDeps = jsObject.optString(context.getResources().getString(R.string.json_involvedDeps));
							agencyTotal.setHt_involvedDeps(ht_involvedDeps);
							
							// 国内\国外	
							String ht_foreignName = jsObject.optString(context.getResources().getString(R.string.json_foreignName));
							agencyTotal.setHt_foreignName(ht_foreignName);
							
							// 经办人	
							String ht_attner = jsObject.optString(context.getResources().getString(R.string.json_attner));
							agencyTotal.setHt_attner(ht_attner);
							
							// 合同起至日期	
							String ht_contractPeriod = jsObject.getString(context.getResources().getString(R.string.json_contractPeriod));
							// contractPeriod, contractPrice and contractNo are read with
							// getString, so an element without any of them throws JSONException.
							// The whole method then returns null, not just an empty AgencyTotal.
							agencyTotal.setHt_contractPeriod(ht_contractPeriod);
							
							// 合同金额	
							String ht_contractPrice = jsObject.getString(context.getResources().getString(R.string.json_contractPrice));
							agencyTotal.setHt_contractPrice(ht_contractPrice);
							
							// 合同编号	
							String ht_contractNo = jsObject.getString("contractNo");
							// contractNo is looked up with a literal key instead of a string
							// resource.
							agencyTotal.setHt_contractNo(ht_contractNo);
							
							// 合同类别	
							String ht_category = jsObject.optString(context.getResources().getString(R.string.json_category));
							agencyTotal.setHt_category(ht_category);
							
							// 未定价合同编号	
							String ht_indexNo = jsObject.optString(context.getResources().getString(R.string.json_indexNo));
							agencyTotal.setHt_indexNo(ht_indexNo);
							
							// 备注	
							String ht_memo = jsObject.optString(context.getResources().getString(R.string.json_memo));
							agencyTotal.setHt_memo(ht_memo);
							
							// 能源品号	
							String ht_useModel = jsObject.optString(context.getResources().getString(R.string.json_useModel));
							agencyTotal.setHt_useModel(ht_useModel);
							
							// 能源合同	
							String ht_contractType = jsObject.optString(context.getResources().getString(R.string.json_contractType));
							agencyTotal.setHt_contractType(ht_contractType);
							break;
							
						//收文呈批 dispath_incoming
						case R.string.dispath_incoming:
							// 来文单位
							String sw_unitName = jsObject.optString(context.getResources().getString(R.string.json_unitName));
							// Incoming-document fields use the sw_ setters and are all read with
							// optString, so absent keys just leave empty strings.
							agencyTotal.setSw_unitName(sw_unitName);
							
							// 选择的来文单位
							String sw_selUnitName = jsObject.optString(context.getResources().getString(R.string.json_selUnitName));
							agencyTotal.setSw_selUnitName(sw_selUnitName);
							
							// 文号
							String sw_documentNo = jsObject.optString(context.getResources().getString(R.string.json_documentNo));
							// The same documentNo resource key is read again by the dispath_manage
							// branch into fw_documentNo; each branch writes only its own prefixed
							// field.
							agencyTotal.setSw_documentNo(sw_documentNo);
							
							// 来文日期
							String sw_fileDate = jsObject.optString(context.getResources().getString(R.string.json_fileDate));
							agencyTotal.setSw_fileDate(sw_fileDate);

							// 紧急程度
							String sw_urgencyName = jsObject.optString(context.getResources().getString(R.string.json_urgencyName));
							agencyTotal.setSw_urgencyName(sw_urgencyName);
							
							// 密级
							String sw_secretName = jsObject.optString(context.getResources().getString(R.string.json_secretName));
							agencyTotal.setSw_secretName(sw_secretName);
							
							// 登录时间
							String sw_receiveDate = jsObject.optString(context.getResources().getString(R.string.json_receiveDate));
							agencyTotal.setSw_receiveDate(sw_receiveDate);
							
							// 登录人
							String sw_receiverId = jsObject.optString(context.getResources().getString(R.string.json_receiverId));
							agencyTotal.setSw_receiverId(sw_receiverId);
							
							// 页数
							String sw_fileNum = jsObject.optString(context.getResources().getString(R.string.json_fileNum));
							agencyTotal.setSw_fileNum(sw_fileNum);
							
							// 呈批编号
							String sw_reportNo = jsObject.optString(context.getResources().getString(R.string.json_reportNo));
							agencyTotal.setSw_reportNo(sw_reportNo);
							break;

						//发文管理
						case R.string.dispath_manage:
							// 关键词
							String fw_keywords = jsObject.optString(context.getResources().getString(R.string.json_keywords));
							// Outgoing-document fields use the fw_ setters; each is read with
							// optString, so no key in this branch can abort the parse.
							agencyTotal.setFw_keywords(fw_keywords);
							
							// 主送
							String fw_sendPersons = jsObject.optString(context.getResources().getString(R.string.json_sendPersons));
							agencyTotal.setFw_sendPersons(fw_sendPersons);
							
							// 年度归档
							String fw_reportYear = jsObject.optString(context.getResources().getString(R.string.json_reportYear));
							agencyTotal.setFw_reportYear(fw_reportYear);

							// 紧急程度
							String fw_urgencyName = jsObject.optString(context.getResources().getString(R.string.json_urgencyName));
							agencyTotal.setFw_urgencyName(fw_urgencyName);
							
							// 审查
							String fw_reviewerId = jsObject.optString(context.getResources().getString(R.string.json_reviewerId));
							agencyTotal.setFw_reviewerId(fw_reviewerId);
							
							// 档案编号
							String fw_indexNo = jsObject.optString(context.getResources().getString(R.string.json_indexNo));
							// The indexNo key is shared with the contract branch but lands in
							// setFw_IndexNo here.
							agencyTotal.setFw_IndexNo(fw_indexNo);
							
							// 拟稿
							String fw_writerId = jsObject.optString(context.getResources().getString(R.string.json_writerId));
							agencyTotal.setFw_writerId(fw_writerId);
							
							// 拟稿部门
							String fw_organizeId = jsObject.optString(context.getResources().getString(R.string.json_organizeId));
							agencyTotal.setFw_organizeId(fw_organizeId);
							
							// 抄送
							String fw_copyPersons = jsObject.optString(context.getResources().getString(R.string.json_copyPersons));
							agencyTotal.setFw_copyPersons(fw_copyPersons);
							
							// 发文编号
							String fw_documentNo = jsObject.optString(context.getResources().getString(R.string.json_documentNo));
							agencyTotal.setFw_documentNo(fw_documentNo);
							
							// 发文日期
							String fw_sendDate = jsObject.optString(context.getResources().getString(R.string.json_sendDate));
							agencyTotal.setFw_sendDate(fw_sendDate);

							// 流水号
							String fw_serialNo = jsObject.optString(context.getResources().getString(R.string.json_serialNo));
							agencyTotal.setFw_serialNo(fw_serialNo);
							
							break;
							
						// 报告呈阅
						case R.string.in_report:
							// 类别	
							String bg_category = jsObject.optString(context.getResources().getString(R.string.json_category));
							// Report fields use the bg_ setters; category, fileDate, memo and
							// urgencyName share resource keys with other branches.
							agencyTotal.setBg_category(bg_category);
							
							// 呈报日期	
							String bg_fileDate = jsObject.optString(context.getResources().getString(R.string.json_fileDate));
							agencyTotal.setBg_fileDate(bg_fileDate);
							
							// 备注	
							String bg_memo = jsObject.optString(context.getResources().getString(R.string.json_memo));
							agencyTotal.setBg_memo(bg_memo);
							
							// 紧急程度	
							String bg_urgencyName = jsObject.optString(context.getResources().getString(R.string.json_urgencyName));
							agencyTotal.setBg_urgencyName(bg_urgencyName);
							
							// 编号	
							String bg_fileNo = jsObject.optString(context.getResources().getString(R.string.json_fileNo));
							agencyTotal.setBg_fileNo(bg_fileNo);
							
							// 来自部门	
							String bg_fromDepartment = jsObject.getString(context.getResources().getString(R.string.json_fromDepartment));
							// fromDepartment is the only required key in this branch: without it
							// getString throws and the method returns null.
							agencyTotal.setBg_fromDepartment(bg_fromDepartment);
							break;
							
						// 制度评审
						case R.string.rule_review:
							// 类别
							String zdps_leibie = jsObject.optString(context.getResources().getString(R.string.json_leibie));
							// Rule review fields use the zdps_ setters; leibie and category are
							// two separate keys stored in separate fields.
							agencyTotal.setZdps_leibie(zdps_leibie);
							
							// 分类
							String zdps_category = jsObject.optString(context.getResources().getString(R.string.json_category));
							agencyTotal.setZdps_category(zdps_category);
							
							// 编号	
							String zdps_orderNo = jsObject.optString(context.getResources().getString(R.string.json_orderNo));
							agencyTotal.setZdps_orderNo(zdps_orderNo);
							
							// 日期	
							String zdps_orderDate = jsObject.optString(context.getResources().getString(R.string.json_orderDate));
							agencyTotal.setZdps_orderDate(zdps_orderDate);
							
							// 紧急程度	
							String zdps_urgencyName = jsObject.getString(context.getResources().getString(R.string.json_urgencyName));
							// urgencyName and involvedDeps are required here via getString, while
							// other branches read the same keys with optString, so their absence
							// fails the parse only for this task type.
							agencyTotal.setZdps_urgencyName(zdps_urgencyName);
							
							// 涉及部门	
							String zdps_involvedDeps = jsObject.getString(context.getResources().getString(R.string.json_involvedDeps));
							agencyTotal.setZdps_involvedDeps(zdps_involvedDeps);
							
							// 经办人	
							String zdps_attner = jsObject.optString(context.getResources().getString(R.string.json_attner));
							agencyTotal.setZdps_attner(zdps_attner);
							
							// 备注	
							String zdps_memo = jsObject.optString(context.getResources().getString(R.string.json_memo));
							agencyTotal.setZdps_memo(zdps_memo);
							
							break;
							
						// An unmatched titleId lands here, leaving an AgencyTotal with no fields
						// set whenever CustomDatas is non-empty.
						default:
							break;
						}		
					}

				}
				
				// agencyTotal is still null when CustomDatas is missing or empty; otherwise it
				// holds only the last element, as traced above.
				agencyInstance.setAgencyTotal(agencyTotal);
				
			} catch (JSONException e) {
				// This is reached when the input is not valid JSON or a required key is missing,
				// such as the Instance object, managerChecked on it or a getString field of the
				// selected CustomDatas type. Only JSONException is caught here, and other runtime
				// exceptions propagate to the caller.
				agencyInstance = null;
				e.printStackTrace();
			}
		}

		// The result is either a fully parsed instance or null, so callers must check for null
		// before using it.
		return agencyInstance;
	}
}
