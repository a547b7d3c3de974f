/*
 * Plain mutable record of one comment: ids, text, author, timestamp and hidden flag.
 */
package com.bo.repo_proxy.serialization;

public class Comment
{
	public int id;
	public String objectCuid;
	public String text;
	public String author;
	public long timestamp;
	public boolean hidden;
}
