/*
 * Named ArrayList of PQuery; nothing is added.
 */
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;

public class PQueryList extends ArrayList<PQuery>
{
}
