/*
 * Item subtype with no members beyond those Item already declares.
 */
package com.bo.repo_proxy.serialization;

public class BlobInfo extends Item
{
}
