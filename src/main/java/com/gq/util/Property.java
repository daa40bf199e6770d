/*
 * Describes one field of a generated class: its column length, Java type name and field name, plus
 * capitalized copies of the name and type (mpname, mptype) that CodeUtil uses for accessor names.
 * The constructor and the name and type setters recompute these copies.
 */
package com.gq.util;

public class Property {
	private int length;
	private String ptype;
	private String pname;
	private String mpname;
	private String mptype;
	public Property(){}
	public Property(int length, String ptype, String pname) {
		super();
		this.length = length;
		this.ptype = ptype;
		this.pname = pname;
		// Capitalizes only the first character, so "userName" gives "UserName"; an empty name or
		// type makes substring throw.
		String upn=pname.substring(0, 1).toUpperCase();
		this.mpname=upn+pname.substring(1);
		String upt=ptype.substring(0,1).toUpperCase();
		this.mptype=upt+ptype.substring(1);
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public String getPtype() {
		return ptype;
	}
	public void setPtype(String ptype) {
		this.ptype = ptype;
		// Keeps mptype in step, so setting "int" to "Integer" also makes mptype "Integer".
		String upt=ptype.substring(0,1).toUpperCase();
		this.mptype=upt+ptype.substring(1);
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
		String up=pname.substring(0, 1).toUpperCase();
		this.mpname=up+pname.substring(1);
	}
	public String getMpname() {
		return mpname;
	}
	public void setMpname(String mpname) {
		// Sets the copy directly without changing pname, so the two can stop matching.
		this.mpname = mpname;
	}
	public String getMptype() {
		return mptype;
	}
	public void setMptype(String mptype) {
		this.mptype = mptype;
	}
}
