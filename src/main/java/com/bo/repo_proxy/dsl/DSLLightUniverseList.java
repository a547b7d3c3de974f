/*
 * Named ArrayList of DSLLightUniverse, adding nothing to the list.
 */
package com.bo.repo_proxy.dsl;

import java.util.ArrayList;

public class DSLLightUniverseList extends ArrayList<DSLLightUniverse>
{
}
