/*
 * Holds the two int results of an exchange, one in e-money and one in score, which the only
 * constructor sets together; getters read them and setters can replace either one later.
 */
package com.jalrolix.telmedex.api.model.entity;

public class AfterExchangeObj {

	private int convertResultEMoney;
	private int convertResultScore;

	public int getConvertResultEMoney() {
		return convertResultEMoney;
	}

	public void setConvertResultEMoney(int convertResultEMoney) {
		this.convertResultEMoney = convertResultEMoney;
	}

	public int getConvertResultScore() {
		return convertResultScore;
	}

	public void setConvertResultScore(int convertResultScore) {
		this.convertResultScore = convertResultScore;
	}

	public AfterExchangeObj(int convertResultEMoney, int convertResultScore) {
		this.convertResultEMoney = convertResultEMoney;
		this.convertResultScore = convertResultScore;
	}

}
