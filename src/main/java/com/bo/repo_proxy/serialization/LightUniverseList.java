/*
 * Named ArrayList of Universe, like UniverseList but a separate type.
 */
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;

public class LightUniverseList extends ArrayList<Universe>
{
}
