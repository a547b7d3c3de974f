/*
 * ItemSpec under a separate type: one Item and a delete flag.
 */
package com.bo.repo_proxy.serialization;

public class DocumentSpec extends ItemSpec
{
}
