/*
 * Mutable base record for the item types: ids, names, parent link, owner and raw bytes.
 */
package com.bo.repo_proxy.serialization;

public class Item
{
	public int id;
	public String cuid;
	public String name;
	public String description;
	public int parentId;
	public String owner;
	public byte[] content;
}
