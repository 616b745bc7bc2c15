package com.obnenor.inject.vo;

public class ConfigVo {
	public String sourceCode;
	public String mmPlayNameCrack;
}
