/*
 * Enumerates the Espere root's servers by index, reading the live vector's size on each check.
 */
package net.torvino.espere;

import java.util.Enumeration;

class EspereChildren implements Enumeration
{
	private int i = 0;
	private Espere parent;

	EspereChildren(Espere parent)
	{
		this.parent = parent;
	}

	public boolean hasMoreElements()
	{
		return i < this.parent.servers.size();
	}

	public Object nextElement()
	{
		return this.parent.servers.get(i++);
	}

}
