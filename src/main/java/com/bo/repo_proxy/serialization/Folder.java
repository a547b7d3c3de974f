/*
 * Item subtype adding no members; its runtime type marks it apart.
 */
package com.bo.repo_proxy.serialization;

public class Folder extends Item
{
}
