/*
 * Named ArrayList of String with no behaviour of its own.
 */
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;

public class PrincipalList extends ArrayList<String>
{
}
