/*
 * Item subtype that declares no members of its own.
 */
package com.bo.repo_proxy.serialization;

public class DataProviderFile extends Item
{
}
