/*
 * Holds one contact's name, mobile number, department, email, gender, icon URL and office phone as
 * mutable fields with plain accessors, plus a constructor for the first three and a text form for
 * logging.
 */
package com.caltatra.ht.user;

public class AddressBook {
	
	public String getContacts_name() {
		return contacts_name;
	}
	public void setContacts_name(String contacts_name) {
		this.contacts_name = contacts_name;
	}
	public String getContacts_mobile() {
		return contacts_mobile;
	}
	public void setContacts_mobile(String contacts_mobile) {
		this.contacts_mobile = contacts_mobile;
	}
	public String getContacts_organizeName() {
		return contacts_organizeName;
	}
	public void setContacts_organizeName(String contacts_organizeName) {
		this.contacts_organizeName = contacts_organizeName;
	}
	public String getContacts_email() {
		return contacts_email;
	}
	public void setContacts_email(String contacts_email) {
		this.contacts_email = contacts_email;
	}
	
	public int getGender() {
		return gender;
	}
	

	public String getOfficePhone() {
		return officePhone;
	}
	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	private String contacts_name;	//联系人姓名
	private String contacts_mobile;	//联系人电话
	private String contacts_organizeName;	//联系人部门
	private String contacts_email; //联系人邮箱
	/**
	 * Stored as a bare int; setGender accepts any value, and nothing here gives particular numbers
	 * a meaning.
	 */
	private int gender;
	private String contactsIcon_url;//联系url
	public String getContactsIcon_url() {
		return contactsIcon_url;
	}
	public void setContactsIcon_url(String contactsIcon_url) {
		this.contactsIcon_url = contactsIcon_url;
	}

	private String officePhone;
	
	
	
	/**
	 * Sets only name, mobile and department; email, icon URL and office phone stay null and gender
	 * stays 0 until their setters run.
	 */
	public AddressBook(String contacts_name,
			String contacts_mobile, String contacts_organizeName) {
		super();
		this.contacts_name = contacts_name;
		this.contacts_mobile = contacts_mobile;
		this.contacts_organizeName = contacts_organizeName;
	}
	
	public AddressBook() {
	}
	
	/**
	 * Prints five fields only, leaving out the icon URL and office phone; a null field appears as
	 * the text "null" through string concatenation.
	 */
	@Override
	public String toString() {
		return "AddressBook [contacts_name=" + contacts_name
				+ ", contacts_mobile=" + contacts_mobile
				+ ", contacts_organizeName=" + contacts_organizeName
				+ ", contacts_email=" + contacts_email + ", gender=" + gender
				+ "]";
	}
	
	

}
