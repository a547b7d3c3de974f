/*
 * Holds one level string, compared by the test with access level names.
 */
package com.bo.repo_proxy.serialization;

public class ObjectSecurityLevel
{
	public String level;
}
