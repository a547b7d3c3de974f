/*
 * Tree node pairing an item with child nodes, which start as an empty list.
 */
package com.bo.repo_proxy.serialization;

public class ItemTree
{
	public Item item;
	public ItemsTree children = new ItemsTree();
}
