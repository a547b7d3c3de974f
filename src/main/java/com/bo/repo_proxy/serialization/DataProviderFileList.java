/*
 * Named ArrayList of DataProviderFile; nothing is added to the list.
 */
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;

public class DataProviderFileList extends ArrayList<DataProviderFile>
{
}
