/*
 * Item subtype adding an int type code to the inherited fields.
 */
package com.bo.repo_proxy.serialization;

public class Connection extends Item
{
	public int type;
}
