/*
 * Holds one name string; the test also reuses it for data-provider lookups.
 */
package com.bo.repo_proxy.serialization;

public class DocumentFindSpec
{
	public String name;
}
