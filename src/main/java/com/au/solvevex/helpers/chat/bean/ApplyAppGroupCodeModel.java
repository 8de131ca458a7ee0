/*
 * IsSuccess stays false unless the parsed answer sets it.
 */
package com.au.solvevex.helpers.chat.bean;

/**
 * The ApplyAppGroupCode answer.
 */
public class ApplyAppGroupCodeModel {
	boolean IsSuccess;

	public boolean isIsSuccess() {
		return IsSuccess;
	}
}
