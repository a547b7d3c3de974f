/*
 * Named ArrayList of Connection with nothing added.
 */
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;

public class ConnectionList extends ArrayList<Connection>
{
}
