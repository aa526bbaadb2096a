/*
 * Mutable holder of an organization. RequestBuilder reads its orgId through user.getOrg() when it
 * builds category requests, and no value is checked.
 */
package com.veldero.reader.bo;

/**
 * 用户所属机构：机构编号、机构类型（1 为可借阅的图书馆）、机构名称。
 */
public class Organize {
	private int orgId;
	private int orgType;
	private String orgName;

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public int getOrgType() {
		return orgType;
	}

	public void setOrgType(int orgType) {
		this.orgType = orgType;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
