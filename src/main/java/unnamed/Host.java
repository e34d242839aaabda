package unnamed;

/**
 * Interface for the owner of the screens.
 **/
public interface Host
{
	/**
	 * The user chose the widget at the given index of the screen.
	 */
	void widgetChosen(Screen screen, int index);
}
