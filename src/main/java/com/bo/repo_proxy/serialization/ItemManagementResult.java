/*
 * Success flag plus int id; the test takes new items' ids from it.
 */
package com.bo.repo_proxy.serialization;

public class ItemManagementResult
{
	public boolean success;
	public int id;
}
