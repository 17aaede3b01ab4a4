import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The global scorecard: fetches the table from the score server that the JAD's Score-Server
 * attribute names, off the UI thread, and lists rank, name and score. Back returns to the menu.
 */
public class GetGlobal extends Form implements CommandListener, Runnable
{
	OperationAntiVirus_320_240 midlet;
	Command back = new Command("Back", Command.BACK, 1);

	GetGlobal(OperationAntiVirus_320_240 midlet)
	{
		super("Global Scorecard");
		this.midlet = midlet;
		append("Loading...");
		addCommand(back);
		setCommandListener(this);
		new Thread(this).start();
	}

	public void run()
	{
		String text;
		try
		{
			text = request(midlet, null);
		}
		catch(Exception e)
		{
			text = null;
		}
		deleteAll();
		if(text == null)
		{
			append("Could not reach the score server.");
			return;
		}
		// one row a line, highest first: name TAB score
		int rank = 0;
		for(int from = 0, to; from < text.length(); from = to + 1)
		{
			to = text.indexOf('\n', from);
			if(to < 0)
				to = text.length();
			int tab = text.indexOf('\t', from);
			if(tab > from && tab < to)
				append(++rank + ". " + text.substring(from, tab) + "  " + text.substring(tab + 1, to) + "\n");
		}
		if(rank == 0)
			append("No scores yet.");
	}

	/**
	 * GET (body null) or POST the score server's /scores; the answer's text, or null when the
	 * server answers with an error.
	 */
	static String request(OperationAntiVirus_320_240 midlet, String body) throws Exception
	{
		HttpConnection c = (HttpConnection) Connector.open(midlet.getAppProperty("Score-Server") + "/scores");
		try
		{
			if(body != null)
			{
				c.setRequestMethod(HttpConnection.POST);
				c.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
				OutputStream out = c.openOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if(c.getResponseCode() != HttpConnection.HTTP_OK)
				return null;
			InputStream in = c.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for(int b = in.read(); b >= 0; b = in.read())
				bytes.write(b);
			in.close();
			return new String(bytes.toByteArray(), "UTF-8");
		}
		finally
		{
			c.close();
		}
	}

	public void commandAction(Command c, Displayable d)
	{
		midlet.game.show("menu");
	}
}
