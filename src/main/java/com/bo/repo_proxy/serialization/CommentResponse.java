/*
 * Named ArrayList of Comment, adding no behaviour to the list.
 */
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;

public class CommentResponse extends ArrayList<Comment>
{
}
