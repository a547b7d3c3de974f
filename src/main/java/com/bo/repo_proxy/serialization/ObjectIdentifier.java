/*
 * Pairs an int id with a cuid string; the test fills only the id.
 */
package com.bo.repo_proxy.serialization;

public class ObjectIdentifier
{
	public int id;
	public String cuid;
}
