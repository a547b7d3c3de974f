/*
 * Item subtype adding no members; BSOFile, DSOFile and DSLLightUniverse extend it.
 */
package com.bo.repo_proxy.dsl;

import com.bo.repo_proxy.serialization.Item;

public class DSLFile extends Item
{
}
