package com.app.model.response;

/** The report reply carries nothing the app reads; its arrival means the report was taken. */
public class ReportResponse {
}
