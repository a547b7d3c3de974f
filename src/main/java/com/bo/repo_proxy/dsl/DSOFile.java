/*
 * Adds nothing to DSLFile beyond being a distinct runtime type.
 */
package com.bo.repo_proxy.dsl;

public class DSOFile extends DSLFile
{
}
