/*
 * Serializable row of the db_task table, with loginTime mapped to its own column, holding
 * say-hello dialog counts and data, an exit count and a see-again value. Each starts from a zero
 * or null default and changes only through its setter.
 */
package com.app.model.db;

import com.base.util.db.orm.annotation.DbColumn;
import com.base.util.db.orm.annotation.DbTable;

import java.io.Serializable;

@DbTable(name = "db_task")
public class DBTask implements Serializable{
	
	/**
	 * A fixed id keeps Java deserialization from rejecting stored instances over a recomputed id
	 * after compatible class changes.
	 */
	private static final long serialVersionUID = -7495790868142747944L;
	
	@DbColumn(name = "loginTime")
	private String loginTime = "";
	
	private int showSayHelloDialogCount = 0;
	private String sayHelloRecommendData = null;
	private String lastSayHelloTime = null;
	private int exitTimes = 0;
	private int isSeeAgain = 0;
	public DBTask(){
		
	}
	public DBTask(String loginTime){
		this.loginTime = loginTime;
	}
	public String getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	public String getSayHelloRecommendData() {
		return sayHelloRecommendData;
	}
	public void setSayHelloRecommendData(String sayHelloRecommendData) {
		this.sayHelloRecommendData = sayHelloRecommendData;
	}
	public String getLastSayHelloTime() {
		return lastSayHelloTime;
	}
	public void setLastSayHelloTime(String lastSayHelloTime) {
		this.lastSayHelloTime = lastSayHelloTime;
	}
	public int getShowSayHelloDialogCount() {
		return showSayHelloDialogCount;
	}
	public void setShowSayHelloDialogCount(int showSayHelloDialogCount) {
		this.showSayHelloDialogCount = showSayHelloDialogCount;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public int getExitTimes() {
		return exitTimes;
	}
	public void setExitTimes(int exitTimes) {
		this.exitTimes = exitTimes;
	}

	public int getIsSeeAgain() {
		return isSeeAgain;
	}

	public void setIsSeeAgain(int isSeeAgain) {
		this.isSeeAgain = isSeeAgain;
	}
	
}
