/*
 * Wraps a single int parentId, zero unless set.
 */
package com.bo.repo_proxy.serialization;

public class Criteria
{
	public int parentId;
}
