/*
 * Read-only reply model for the activity detail. Every field is private with a getter only, so
 * reflective parsing fills it. Parts the reply lacks stay null, and the flags stay false.
 */
package com.caltatra.ht.entity.act;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity detail reply: the activity's base data (_ClubInfor, first entry used), who signed in,
 * who registered, and the current user's rights and state for it.
 */
public class ActItemBean {

	/**
	 * An empty or null list leaves the detail with no base data at all.
	 */
	private List<ActBaseInfo> _ClubInfor;
	/**
	 * Declared as ArrayList rather than List because ArrayList is Serializable, which lets these
	 * lists go into extras together with their Serializable elements.
	 */
	private ArrayList<ActAttenders> _Attenders;
	private ArrayList<ActRegisters> _Registers;
	private boolean _IsManager;
	private boolean _CanSign;
	private boolean _Signed;
	private boolean _CanReg;
	private boolean _Reged;

	public List<ActBaseInfo> get_ClubInfor() {
		return _ClubInfor;
	}

	public ArrayList<ActAttenders> get_Attenders() {
		return _Attenders;
	}

	public ArrayList<ActRegisters> get_Registers() {
		return _Registers;
	}

	public boolean is_IsManager() {
		return _IsManager;
	}

	public boolean is_CanSign() {
		return _CanSign;
	}

	public boolean is_Signed() {
		return _Signed;
	}

	public boolean is_CanReg() {
		return _CanReg;
	}

	public boolean is_Reged() {
		return _Reged;
	}
}
