/*
 * Item subtype; all its fields come from Item.
 */
package com.bo.repo_proxy.serialization;

public class Universe extends Item
{
}
