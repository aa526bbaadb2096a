/*
 * Out-parameter for the BaseFunc checks, which set the reason only when a check fails.
 */
package com.veldero.reader.bo;

/**
 * 输入检查的结果：检查不通过时带回给用户看的原因。
 */
public class ResultInfo {
	private String returnReason = "";

	public String getReturnReason() {
		return returnReason;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}
}
