/*
 * Carries one page of Yuanfen results (total count, page size and page number) plus a local-data
 * flag, and regroups the flat result list into two-member rows for display. Callers set
 * listYuanfen, call parse, then read getListGroup; after a parse over a non-empty list,
 * getListYuanfen returns null.
 */
package com.app.model.response;

import com.app.model.AdapterModeMember;
import com.app.model.Yuanfen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class GetYuanfenResponse implements Serializable {
	
	private static final long serialVersionUID = 7454621263994939883L;

	private int totalCount;

    private int pageSize;

    private int pageNum;

    private ArrayList<Yuanfen> listYuanfen;
    
    private ArrayList<AdapterModeMember> listGroup;
    
    private boolean isLocalData = false;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public ArrayList<Yuanfen> getListYuanfen() {
		return listYuanfen;
	}

	public void setListYuanfen(ArrayList<Yuanfen> listYuanfen) {
		this.listYuanfen = listYuanfen;
	}
	
	public ArrayList<AdapterModeMember> getListGroup() {
		return listGroup;
	}
	
	/**
	 * Pairs members by list position: even indexes fill memberMode1, odd ones fill memberMode2,
	 * and a row is added once both keys are present. With five members the rows are (0,1) and
	 * (2,3), and member 4 is dropped because its row never fills. Nulls are skipped without
	 * shifting parity, so with index 1 null, index 2 overwrites index 0 in memberMode1 and the
	 * first row becomes (2,3).
	 */
	public void parse() {
		if(listYuanfen == null) {
			return ;
		}
		int size =listYuanfen.size();
		if(size<=0) return ;
		listGroup = new ArrayList<AdapterModeMember>();
		
		AdapterModeMember adapterModeMember = null;
		HashMap<String, Yuanfen> hashMember = null;
		for(int i = 0;i< size;i++) {
			Yuanfen member = listYuanfen.get(i);
			int x = (i) % (5*2);
			if(member==null) {
				continue;
			}
			x %= 2;
			
			if(adapterModeMember==null) {
				hashMember = new HashMap<String, Yuanfen>();
				adapterModeMember = new AdapterModeMember();
				
			}
			if (hashMember != null) {
			    if(x==0) {
			        hashMember.put("memberMode1", member);
			    }else if(x==1) {
			        hashMember.put("memberMode2", member);
			    }
			}
			
			if (hashMember !=null&&hashMember.size() == 2) {//每组主数据包含两个成员数据
				adapterModeMember.setItemMap(hashMember);
				listGroup.add(adapterModeMember);
                adapterModeMember=null;
                hashMember = null;
			    
			}
			
		}
		
		// Clears the very list the caller passed in, then drops it, so a second parse returns at
		// once and leaves listGroup as it was.
		listYuanfen.clear();
		listYuanfen = null;
		
	}

	public boolean isLocalData() {
		return isLocalData;
	}

	public void setLocalData(boolean isLocalData) {
		this.isLocalData = isLocalData;
	}

}
