/*
 * DSLLightUniverse subtype with no members of its own.
 */
package com.bo.repo_proxy.dsl;

public class DSLUniverse extends DSLLightUniverse
{
}
