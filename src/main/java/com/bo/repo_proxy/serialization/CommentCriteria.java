/*
 * Holds a single flag saying whether hidden comments are included.
 */
package com.bo.repo_proxy.serialization;

public class CommentCriteria
{
	public boolean includeHidden;
}
