/*
 * Named HashMap from String to String with nothing added.
 */
package com.bo.repo_proxy.serialization;

import java.util.HashMap;

public class MapStringString extends HashMap<String, String>
{
}
