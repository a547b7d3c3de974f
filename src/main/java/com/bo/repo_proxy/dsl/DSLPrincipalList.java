/*
 * Named ArrayList of String that adds no behaviour of its own.
 */
package com.bo.repo_proxy.dsl;

import java.util.ArrayList;

public class DSLPrincipalList extends ArrayList<String>
{
}
