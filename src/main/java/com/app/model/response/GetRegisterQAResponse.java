/*
 * Holds the questions as one unparsed string, exposed as is.
 */
package com.app.model.response;

public class GetRegisterQAResponse {
	private String questions;// 问题的 json 数组: id, question, btn1..btn3

	public String getQuestions() {
		return questions;
	}
}
