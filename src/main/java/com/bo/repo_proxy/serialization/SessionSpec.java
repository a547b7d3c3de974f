/*
 * Login input: user, password and authentication key strings.
 */
package com.bo.repo_proxy.serialization;

public class SessionSpec
{
	public String user;
	public String password;
	public String authentication;
}
