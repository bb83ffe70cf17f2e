/*
 * Carries the reported user's id, an int report type and a free-text reason.
 */
package com.app.model.request;

public class ReportRequest {
	private String userId;
	private int reportType;
	private String reportReason;

	public ReportRequest(String userId, int reportType, String reportReason) {
		this.userId = userId;
		this.reportType = reportType;
		this.reportReason = reportReason;
	}
}
