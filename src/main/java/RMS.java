import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The top score table kept on the phone, highest first, in one record of the record store
 * "topscore". The arrays' last slot is spare: a new score is sorted in from there, and the rows
 * above it are the table.
 */
public class RMS
{
	static final String STORE = "topscore";
	public static String names[] = {"---", "---", "---", "---", "---", "---"};
	public static int scores[] = new int[6];

	/**
	 * Fills the table's rows from the record store; with nothing saved yet they stay as they are.
	 */
	public static void readscore(String names[], int scores[])
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			if(rs.getNumRecords() > 0)
			{
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				for(int i = 0; i < names.length - 1; i++)
				{
					names[i] = in.readUTF();
					scores[i] = in.readInt();
				}
			}
			rs.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Exception in reading scores "+e);
		}
	}

	/**
	 * Sorts name and score into the table below every higher or equal score and saves it; the
	 * lowest row falls into the spare slot and out of the table.
	 */
	public static void writescore(String name, int score)
	{
		readscore(names, scores);
		int i = names.length - 1;
		for(; i > 0 && scores[i - 1] < score; i--)
		{
			names[i] = names[i - 1];
			scores[i] = scores[i - 1];
		}
		names[i] = name;
		scores[i] = score;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for(int j = 0; j < names.length - 1; j++)
			{
				out.writeUTF(names[j]);
				out.writeInt(scores[j]);
			}
			byte data[] = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			if(rs.getNumRecords() == 0)
				rs.addRecord(data, 0, data.length);
			else
				rs.setRecord(1, data, 0, data.length);
			rs.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Exception in saving scores "+e);
		}
	}
}
