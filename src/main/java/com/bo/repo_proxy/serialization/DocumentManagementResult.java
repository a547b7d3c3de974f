/*
 * Same success flag and id as ItemManagementResult, under a separate type.
 */
package com.bo.repo_proxy.serialization;

public class DocumentManagementResult extends ItemManagementResult
{
}
