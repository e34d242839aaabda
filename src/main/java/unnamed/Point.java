/*
 * Mutable pair of int coordinates, serialized as two ints, x then y. read() consumes them in the
 * same order, so it must pair with write().
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Value container that uses integers as coordinates.
 **/
public final class Point
{
	public volatile int posX;
	public volatile int posY;

	public Point(int x, int y)
	{
		this.posX = x;
		this.posY = y;
	}


	public final void write(DataOutputStream os) throws IOException
	{
		os.writeInt(this.posX);
		os.writeInt(this.posY);
	}


	public static Point read(DataInputStream is) throws IOException
	{
		// Java evaluates arguments left to right, so the first int read becomes x.
		return new Point(is.readInt(),
                         is.readInt());
	}
}
