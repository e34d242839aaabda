/*
 * Form shown after a top score, asking for a name. Save with a non-empty name adds the score to
 * HighScores and returns to the main menu. An empty name raises an alert and records nothing.
 * Cancel returns to the menu without saving.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class ScoreEntryForm extends Form implements CommandListener
{
    // resources
    private TextField nameField;
    private Command saveCommand;
    private Command cancelCommand;
    private HighScores scores;


    // state
    private volatile int state = 0;
    /**
     * The caller must set this before the user saves; otherwise 0 is recorded.
     */
    public volatile int score = 0;
    private StringItem headline = new StringItem(
            "New topscore", "Conratulations! You made it to the top ten");



	public ScoreEntryForm()
	{
		super("Save score");

        nameField = new TextField("Enter your name", "", 20, TextField.ANY);
        // The default name lets Save succeed without typing.
        nameField.setString("player");
        
        saveCommand = new Command("Save", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.BACK, 1);
        scores = new HighScores();

        addCommand(saveCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
        
        append(headline);
        append(nameField);
	}
	
	
	private static void returnToMenu()
	{
        // Each return builds a new MainMenuScreen rather than reusing one.
        Display.getDisplay(Main.getInstance()).setCurrent(new MainMenuScreen(Main.getInstance()));
	}

	
	public final void commandAction(Command command, Displayable screen)
    {
        // Cancel leaves without recording a score.
        if (command == cancelCommand)
        {
            // Cancel and Save are distinct objects, so a cancel never reaches the save check
            // below.
            returnToMenu();
        }
        
        if (command == saveCommand)
        {
            // Only the empty string is rejected; a name of spaces passes.
            if (nameField.getString().length() > 0)
            {
                scores.addScore(nameField.getString(), score);
                returnToMenu();
            }
            else
            {
            	Main.showAlertMessage("Name please", "Please enter a name", AlertType.ERROR);
            }
        }
    }
}
