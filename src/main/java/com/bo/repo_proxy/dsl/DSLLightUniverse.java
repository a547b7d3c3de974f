/*
 * DSLFile subtype adding no members; DSLUniverse extends it further.
 */
package com.bo.repo_proxy.dsl;

public class DSLLightUniverse extends DSLFile
{
}
