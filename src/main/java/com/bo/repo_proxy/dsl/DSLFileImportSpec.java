/*
 * Reuses UniverseImportSpec's folder and file name under a distinct runtime type.
 */
package com.bo.repo_proxy.dsl;

import com.bo.repo_proxy.serialization.UniverseImportSpec;

public class DSLFileImportSpec extends UniverseImportSpec
{
}
