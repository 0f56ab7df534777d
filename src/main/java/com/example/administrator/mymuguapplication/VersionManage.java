/*
 * Holds build-mode constants where release is 1, advance 2 and debug 3; the active mode is fixed
 * at release and log printing is off.
 */
package com.example.administrator.mymuguapplication;

/**
 * version manage
 */
public class VersionManage {
	public static final int RELEASE = 1;
	// 是否打印日志
	public static final boolean isPrilntLog = false;

	// 开发模式 1：正式 2：测试 3：开发
	public static final int DEVELOPMENT_MODEL = RELEASE;

	public static final int ADVANVE = DEVELOPMENT_MODEL + 1;
	public static final int DEBUG = ADVANVE + 1;

	public static int getDevelopmentModel() {
		return DEVELOPMENT_MODEL;
	}

}
