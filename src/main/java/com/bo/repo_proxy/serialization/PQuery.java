/*
 * Item subtype with no members beyond Item's.
 */
package com.bo.repo_proxy.serialization;

public class PQuery extends Item
{
}
