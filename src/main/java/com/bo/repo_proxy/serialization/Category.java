/*
 * Item subtype with no added members, distinct only by type.
 */
package com.bo.repo_proxy.serialization;

public class Category extends Item
{
}
