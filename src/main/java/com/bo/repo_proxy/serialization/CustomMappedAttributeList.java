/*
 * Named ArrayList of String, adding no behaviour of its own.
 */
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;

public class CustomMappedAttributeList extends ArrayList<String>
{
}
