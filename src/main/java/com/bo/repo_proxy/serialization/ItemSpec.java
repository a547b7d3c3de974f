/*
 * Wraps one Item with a delete flag that defaults to false.
 */
package com.bo.repo_proxy.serialization;

public class ItemSpec
{
	public Item item;
	public boolean delete;
}
