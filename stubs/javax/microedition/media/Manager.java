/*
 * Stand-in for the phone's MMAPI Manager (stubs/), ahead of MicroEmulator's on every classpath the
 * game runs with: MicroEmulator answers "audio/mp3" with null. This one answers it with a Player
 * that reads the clip and keeps its state and volume. There is no sound device here, so it decodes
 * and plays nothing: starting a clip prints one line with its size and level.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

public final class Manager
{
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		if (!"audio/mp3".equals(type))
			throw new MediaException("Unsupported content type " + type);
		if (stream == null)
			throw new IOException("No clip");

		final ByteArrayOutputStream clip = new ByteArrayOutputStream();
		final byte[] buffer = new byte[1024];
		for (int n; (n = stream.read(buffer)) > 0; )
			clip.write(buffer, 0, n);
		return new ClipPlayer(type, clip.size());
	}


	/** A player of one clip that keeps the state MMAPI defines **/
	private static final class ClipPlayer implements Player, VolumeControl
	{
		private final String type;
		private final int size;
		private int state = UNREALIZED;
		private long mediaTime = 0;
		private int level = 100;
		private boolean muted = false;

		ClipPlayer(String type, int size)
		{
			this.type = type;
			this.size = size;
		}

		private void checkOpen()
		{
			if (state == CLOSED)
				throw new IllegalStateException("Player is closed");
		}

		public void realize()
		{
			checkOpen();
			if (state == UNREALIZED)
				state = REALIZED;
		}

		public void prefetch()
		{
			realize();
			if (state == REALIZED)
				state = PREFETCHED;
		}

		public void start()
		{
			prefetch();
			if (state == PREFETCHED)
			{
				state = STARTED;
				System.out.println("sound: clip of " + size + " bytes starts at level " + (muted ? 0 : level));
			}
		}

		public void stop()
		{
			checkOpen();
			if (state == STARTED)
				state = PREFETCHED;
		}

		public void deallocate()
		{
			checkOpen();
			if (state == STARTED || state == PREFETCHED)
				state = REALIZED;
		}

		public void close()
		{
			state = CLOSED;
		}

		public long setMediaTime(long now)
		{
			checkOpen();
			mediaTime = Math.max(0, now);
			return mediaTime;
		}

		public long getMediaTime()
		{
			checkOpen();
			return mediaTime;
		}

		public int getState()
		{
			return state;
		}

		public long getDuration()
		{
			return TIME_UNKNOWN;
		}

		public String getContentType()
		{
			return type;
		}

		// Loops and listeners are not kept: nothing plays.
		public void setLoopCount(int count)
		{
		}

		public void addPlayerListener(PlayerListener listener)
		{
		}

		public void removePlayerListener(PlayerListener listener)
		{
		}

		public Control[] getControls()
		{
			return new Control[] { this };
		}

		public Control getControl(String name)
		{
			checkOpen();
			return "VolumeControl".equals(name)
					|| "javax.microedition.media.control.VolumeControl".equals(name) ? this : null;
		}

		public void setMute(boolean mute)
		{
			muted = mute;
		}

		public boolean isMuted()
		{
			return muted;
		}

		public int setLevel(int level)
		{
			this.level = Math.max(0, Math.min(100, level));
			return this.level;
		}

		public int getLevel()
		{
			return level;
		}
	}
}
