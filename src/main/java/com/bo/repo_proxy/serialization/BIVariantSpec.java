/*
 * ItemSpec under its own type: an item plus a delete flag.
 */
package com.bo.repo_proxy.serialization;

public class BIVariantSpec extends ItemSpec
{
}
