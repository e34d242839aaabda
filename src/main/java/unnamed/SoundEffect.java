package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Represents a sound clip used by the game, and adds helper methods.
 **/
public final class SoundEffect 
{
    // resources
	private final String path;
    private Player player = null;
    private VolumeControl volumeControl;

    // state
    public int volume = 0;


	public SoundEffect(String path)
	{
		// The given name is resolved under /sounds/ in the application's resources.
		this.path = "/sounds/" + path;
	}


	/** Make sure the sound is loaded and ready **/
	public final void load()
	{
		// Calling load again keeps the existing player.
		if (this.player != null)
			return;

		// Errors are swallowed. If prefetch fails, the player stays set but volumeControl stays
		// null.
		try
		{
			this.player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/mp3");
			player.prefetch();
			volumeControl = (VolumeControl) player.getControl("VolumeControl");
		}
		catch (IOException e)
		{ }
		catch (MediaException e)
		{ }
	}


    /** Close the player and free resources **/
	public final void close()
	{
		if (this.player == null)
			return;

		this.player.close();
        this.player = null;
		this.volumeControl = null;
	}


	/** Play the clip from the start at the pending volume, then clear the volume. **/
	public final void play()
	{
		// volume is a one-shot request; 0 means do not play. Nothing plays unless load() succeeded.
		if (this.volume > 0 && this.volumeControl != null)
		{
			try
			{
				this.player.prefetch();
				// Stop, then rewind, so a clip that is already playing restarts from the start.
				this.player.stop();
				this.player.setMediaTime(0L);
				this.volumeControl.setLevel(this.volume);

				this.player.start();
			}
			catch (MediaException err) { }
		}

        // Cleared even when nothing played, so each request plays at most once.
        this.volume = 0;
	}


	/** Free up resources **/
	public final void reset()
	{
		// Only deallocates; the next play() prefetches again.
		if (this.player != null)
			this.player.deallocate();
        this.volume = 0;
	}
}
