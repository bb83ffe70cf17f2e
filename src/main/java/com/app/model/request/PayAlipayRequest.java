/*
 * Pairs a service id string with a visited user's numeric id, both set by the constructor and
 * editable through setters.
 */
package com.app.model.request;

public class PayAlipayRequest {
	private String serviceId;
	private int visitUserId;
	
	public PayAlipayRequest(String serviceId, int visitUserId){
		this.serviceId = serviceId;
		this.visitUserId = visitUserId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public int getVisitUserId() {
		return visitUserId;
	}

	public void setVisitUserId(int visitUserId) {
		this.visitUserId = visitUserId;
	}


}
