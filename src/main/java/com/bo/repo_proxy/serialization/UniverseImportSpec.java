/*
 * Names a target folder and a file path for an import call.
 */
package com.bo.repo_proxy.serialization;

public class UniverseImportSpec
{
	public ObjectIdentifier folderId;
	public String fileName;
}
