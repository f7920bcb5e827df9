/*
 * Serializable update check answer holding a needUpdate flag, a URL and a message.
 */
package net.tellador.Job0575.model;

import java.io.Serializable;

public class UpdateMdel implements Serializable {
	private static final long serialVersionUID = 14242234234236447L;
	public boolean needUpdate;
	public String url;
	public String msg;
}
