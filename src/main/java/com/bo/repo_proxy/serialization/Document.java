/*
 * Item subtype with no added members; only the type differs.
 */
package com.bo.repo_proxy.serialization;

public class Document extends Item
{
}
