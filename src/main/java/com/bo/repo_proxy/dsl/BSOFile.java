/*
 * Adds nothing to DSLFile; only its runtime type sets it apart.
 */
package com.bo.repo_proxy.dsl;

public class BSOFile extends DSLFile
{
}
