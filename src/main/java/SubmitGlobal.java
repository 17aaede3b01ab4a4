import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Sends the last game's score with the player's name to the score server and shows its answer,
 * the rank. An empty name is refused here and nothing is sent. Back returns to the menu.
 */
public class SubmitGlobal extends Form implements CommandListener, Runnable
{
	OperationAntiVirus_320_240 midlet;
	TextField name = new TextField("Name", "", 10, TextField.ANY);
	StringItem answer = new StringItem(null, "");
	Command submit = new Command("Submit", Command.OK, 1), back = new Command("Back", Command.BACK, 1);

	SubmitGlobal(OperationAntiVirus_320_240 midlet)
	{
		super("Submit Score");
		this.midlet = midlet;
		append("Score: " + midlet.game.lscore);
		append(name);
		append(answer);
		addCommand(submit);
		addCommand(back);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		if(c == back)
		{
			midlet.game.show("menu");
		}
		else if(name.getString().trim().length() == 0)
			answer.setText("Please enter a name.");
		else
		{
			removeCommand(submit);
			answer.setText("Sending...");
			new Thread(this).start();
		}
	}

	public void run()
	{
		String rank;
		try
		{
			rank = GetGlobal.request(midlet, midlet.game.lscore + "\n" + name.getString().trim());
		}
		catch(Exception e)
		{
			rank = null;
		}
		answer.setText(rank == null ? "Could not reach the score server." : "Your global rank: " + rank.trim());
	}
}
