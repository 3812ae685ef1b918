/*
 * Holds the serializable registration record: the user name, the use count, the license key and
 * the values derived from it. setRegKey uppercases the key and removes its dashes, then derives a
 * to e from fixed character positions through TextParser.getOrigChar. From these it sets valid,
 * the mode m, the version character v and maxuse. checkVersion later recomputes valid from v
 * alone, and Global loads, updates and saves this object.
 */
package SymeRio;

import dbUtil.TextParser;
import dbUtil.log;

import java.io.Serializable;
import java.util.Date;

public class InfoData implements Serializable{

	/**
	 * Fixed so saved records stay readable; changing it makes existing files fail to load.
	 */
	static final long serialVersionUID = 999999999999990300L;
	private String userName, userKey, regKey, storedRegKey;
	private Date firstUseDate = new Date();
	private int noOfUse=0;
	// field names are part of the serialized form
	private String a, b, c, d, e;

	private String m;
	private String v;

	/**
	 * valid is 1 or 0; maxuse is -1 for unlimited use, otherwise a multiple of 10.
	 */
	private int valid, maxuse;
	/**
	 * 9 marks the license as accepted, 0 as not accepted.
	 */
	private int agreed;

	/**
	 * New records start with placeholder letters, valid 0, maxuse 0, agreed 0 and a use count of
	 * 0.
	 */
	public InfoData() {

	    regKey="";
	    userKey = "";
	    userName = "";
	   storedRegKey = "";
	   a = "a";
	  b = "b";
	   c = "c";
	  d = "d";
	  e = "e";
	   m="m";
	  v="v";
	  valid=0;
	}

	public String getOperationMode() {
		String retValue = "";
		int len;


		len = regKey.length();

		if ((regKey == null) || (len < 20)) {
			retValue = "DEMO";
			return(retValue);
		}



		if (len > 20) {
			if (regKey.substring(19, 20).equals("C")) {
				retValue = "DEMO";
			}
			else {
				retValue = "DEMO";
			}
		}
		else {
			retValue = "DEMO";
		}

		return (retValue);
	}

	public void setUser(String pUser) {
		userName = pUser.toUpperCase();
	}

	public String getUser() {
		return userName;
	}
	
	public void setUserKey(String pKey) {
		userKey = pKey;
	}
	
	public String getUserKey() {
		return userKey;
}

	public void checkRegKey(String pRegKey) {
//	a missing or short key is replaced by the given one
		if (regKey == null) { setRegKey(pRegKey);}
		else if (regKey.length() < 20) { setRegKey(pRegKey); }
	}

	/**
	 * The key is valid when its last three characters equal c+d+e. When d is "X", a must also
	 * match the user name, and the decoded version character must equal Global.major. A valid key
	 * sets the mode, and a previously stored default key resets the use count. An invalid key
	 * blanks both key fields to " ".
	 */
	public void setRegKey(String pRegKey) {
		boolean firstTimer = false;
		if (storedRegKey.equals("0000-0000-000m-mm00-000-000") )
		{
			firstTimer = true;
		}

		// E.g. "ab-cd" becomes "ABCD"; the derivations below need the stripped key to reach past
		// index 18.
		regKey = pRegKey.toUpperCase().replaceAll("-", "");
		a = a();
		b = b();
		c = c();
		d = d();
		e = e();

		int len = regKey.length();
		if ( (regKey.substring(len - 3, len)).
			 equals(c + d + e)) {
			valid = 1;
		}
		else {
			valid = 0;
		}
		if (valid > 0 && d.equalsIgnoreCase("X")) {
			if (a.equals(userName.toUpperCase())) {
				valid = 1;
			}
			else {
				valid = 0;
			}
		}
		
		
		if (valid == 1) {
			if (c.equals("A")) {
				m = "ADMIN_FULL";
			}
			if (c.equals("B")) {
				m = "VIEW_FULL";
			}
			if (c.equals("C")) {
				m = "DEMO";
			}
			
			// Applies only when the previous stored key was the default string, so a first real
			// registration starts counting again.
			if (firstTimer) {noOfUse = 0;}  //resetting the counter for the first time
		}

		v = "*";
		if (valid == 1) {
			String dummy = "";
			dummy = dummy.concat(String.valueOf(TextParser.getOrigChar(regKey.
					charAt(14), 1)));
			v = dummy;
			log.put("id: version ->" + dummy + " ->" + Global.major);

			if (dummy.equalsIgnoreCase(String.valueOf(Global.major))) {
				valid = 1;
			}
			else {
				valid = 0;
			}

		}

		if (e.equalsIgnoreCase("Z")) {
			maxuse = -1;
		}
		else {
			// E.g. e "A" gives 10 uses and "C" gives 30.
			maxuse = ( (e.charAt(0) - 'A') + 1) * 10;
		}

		if (valid == 0) {
			regKey = " ";
			storedRegKey = " ";
		}
		else {
			storedRegKey = pRegKey;
		}
	}

	/**
	 * v is "*" after an invalid key and null only in old data; both give valid 0.
	 */
	public void checkVersion() {
		if (v == null)
		{
			valid = 0;
			return;
		}
		
		if (v.equalsIgnoreCase(String.valueOf(Global.major))) {
			valid = 1;
		}
		else {
			valid = 0;
		}
	}

	/**
	 * With maxuse -1 the record never expires; otherwise it expires once uses exceed maxuse, e.g.
	 * 11 uses against 10.
	 */
	public boolean expired() {
		if (maxuse <= -1) { return false; }
		else if (maxuse < noOfUse) {
			return true;
		}
		return false;
	}

	public String licState() {
		if (expired()) {
			return "Expired";
		}
		else {
			return "Valid";
		}
	}

	public int v() { return valid; }

	public String getStoredRegKey() { return storedRegKey; }

	public String getRegKey() { return regKey; }

	public String geta() {return a;}

	// decodes the user name from the key
	public String a() {
		// The length comes from the character at index 12; characters below 'A' are copied
		// unchanged.
		char keyChar[] = regKey.toCharArray();
		int len = TextParser.getOrigChar(keyChar[12], 1) - 'A';
		String dummy = "";
		int ascii;

		log.put("length " + len);

		for (int i = 0; i < len; i++) {
			ascii = keyChar[i];
			if (ascii < 'A') {
				dummy = dummy.concat(String.valueOf(keyChar[i]));
			}
			else {
				dummy = dummy.concat(String.valueOf(TextParser.getOrigChar(
						keyChar[i], 0)));
			}


		}

		return dummy;
	}

	public String b() {
		char keyChar[] = regKey.toCharArray();
		String dummy = "";
		int ascii;

		// Reads positions 10 and 11, decoding letters with mode 1 and copying other characters.
		for (int i = 10; i < 12; i++) {
			ascii = keyChar[i];
			if (ascii < 'A') {
				dummy = dummy.concat(String.valueOf(keyChar[i]));
			}
			else {
				dummy = dummy.concat(String.valueOf(TextParser.getOrigChar(
						keyChar[i], 1)));
			}


		}

		return dummy;

	}

	/**
	 * Decodes position 16 with mode 2; d and e do the same for positions 17 and 18.
	 */
	public String c() {
		String dummy = "";

		dummy = dummy.concat(String.valueOf(TextParser.getOrigChar(regKey.
				charAt(16), 2)));
		return dummy;
	}

	public String d() {
		String dummy = "";

		dummy = dummy.concat(String.valueOf(TextParser.getOrigChar(regKey.
				charAt(17), 2)));
		return dummy;
	}

	public String e() {
		String dummy = "";

		dummy = dummy.concat(String.valueOf(TextParser.getOrigChar(regKey.
				charAt(18), 2)));
		return dummy;

	}

	// logs the decoded key
	public void x() {
		String dummy = "";
		char keyChar[] = regKey.toCharArray();
		int ascii;

		// Positions 0-9 use mode 0, 10-14 mode 1 and 15 onward mode 2, while characters below 'A'
		// are kept as they are.
		for (int i = 0; i < keyChar.length; i++) {
			ascii = keyChar[i];
			if (ascii < 'A') {
				dummy = dummy.concat(String.valueOf(keyChar[i]));
			}
			else {
				if ( (i >= 0) && (i <= 9)) {
					dummy = dummy.concat(String.valueOf(TextParser.getOrigChar(
							keyChar[i], 0)));
				}
				else if ( (i >= 10) && (i <= 14)) {
					dummy = dummy.concat(String.valueOf(TextParser.getOrigChar(
							keyChar[i], 1)));
				}
				else if (i >= 15) {
					dummy = dummy.concat(String.valueOf(TextParser.getOrigChar(
							keyChar[i], 2)));
				}
			}
		}

		log.put("Orig Str = " + dummy);
	}

	public int getUseCount()
	{
		return(this.noOfUse);
	}

	public void incrementUseCount()
	{
		this.noOfUse++;
	}


	public String getb()
	{
		return(b);
	}

	public String getc()
	{
		return(c);
	}

	public String getd()
	{
		return(d);
	}
	
	public String gete()
	{
		return(e);
	}

	public  String m() {
		return m;
	}
	
	/**
	 * Maps the two full modes to display names and returns any other mode unchanged.
	 */
	public  String userm() {
		if (m.equals("ADMIN_FULL")){return "Professional Designer";	}
		if (m.equals("VIEW_FULL")){return "Essential Viewer";	}
		return m;
	}

	public void setAgreed(int flag) {
		agreed = flag;
	}

	
	public int getAgreed() {
		return agreed;
	}

}
