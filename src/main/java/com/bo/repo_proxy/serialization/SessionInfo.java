/*
 * Token and user name; the test passes the token to later calls.
 */
package com.bo.repo_proxy.serialization;

public class SessionInfo
{
	public String token;
	public String user;
}
