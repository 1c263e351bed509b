/*
 * Plain serializable profile of the signed-in user: login name and password, contact details, icon
 * address, organisation and a urls_strs text. Each of these has a getter and a setter, so the
 * object can be passed whole between screens. _MEETING_COUNT, gender and officeAddress have
 * setters only, so once set they cannot be read back through this class.
 */
package com.caltatra.ht.user;

import java.io.Serializable;

/**
 * The signed-in user as the login answer gives it (JsonLoginUser); travels as the "loginUser" extra.
 */
public class LoginUserEntity implements Serializable {

	/**
	 * Fixed version id: Java serialization still accepts copies written before a field was added,
	 * leaving the new field at its default.
	 */
	private static final long serialVersionUID = 1L;

	private int _MEETING_COUNT;
	private String loginName;
	private String loginPwd;
	private String email;
	private String personName;
	private int gender;
	private String mobile;
	private String user_icon_url;
	private String officeAddress;
	private String officePhone;
	private String organizeName;
	private String urls_strs;

	public void set_MEETING_COUNT(int _MEETING_COUNT) {
		this._MEETING_COUNT = _MEETING_COUNT;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUser_icon_url() {
		return user_icon_url;
	}

	public void setUser_icon_url(String user_icon_url) {
		this.user_icon_url = user_icon_url;
	}

	public void setOfficeAddress(String officeAddress) {
		this.officeAddress = officeAddress;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getOrganizeName() {
		return organizeName;
	}

	public void setOrganizeName(String organizeName) {
		this.organizeName = organizeName;
	}

	public String getUrls_strs() {
		return urls_strs;
	}

	public void setUrls_strs(String urls_strs) {
		this.urls_strs = urls_strs;
	}
}
