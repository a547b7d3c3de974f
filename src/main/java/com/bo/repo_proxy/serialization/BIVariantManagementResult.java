/*
 * Carries ItemManagementResult's success flag and id under its own type.
 */
package com.bo.repo_proxy.serialization;

public class BIVariantManagementResult extends ItemManagementResult
{
}
