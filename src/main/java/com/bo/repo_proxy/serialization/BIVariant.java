/*
 * Item subtype adding no members, told apart only by its type.
 */
package com.bo.repo_proxy.serialization;

public class BIVariant extends Item
{
}
