package com.drarivel.thomas.lib.thinlet;

import thinlet.FrameLauncher;
import thinlet.Thinlet;

/** This class extends a Thinlet to provide a panel.
 * <br>
 * This class provides those methods to get and set the text field of a tagged control
 * and loads the thinlet xml file to populate the panel.
 */

public abstract class ThinletPanel  extends	Thinlet
{
	
	/** The frame that will display the panel. */
	private FrameLauncher frame = null;
	
	/** Get the text field of the tagged control
	 * 
	 * @return The text field of the tagged panel control, null if nothing to return.
	 */
	protected String get(String tag) 
	{
		// Reads the "text" property of the control whose tag matches.
		return getString(find(tag), "text");
	}
	
	/** Associate a new FrameLauncher with this thinlet
	 * 
	 * @return A new FrameLauncher;
	 */
	protected FrameLauncher launchFrame(String panelName, String title) 
	{
		Object panel;
		// If the panel is not found, width and height stay 0 and a frame is still created.
		int height=0, width=0;
		
		panel = find(panelName);
		if(panel==null)
		    System.err.println("Could not find panel '" + panelName + "'.");
		else
		{		    
			width = getInteger(panel, "width");
			height = getInteger(panel, "height");
		}
		
		// The earlier frame is hidden and disposed, so this panel has at most one frame from here.
		if(frame!=null)
		{
			frame.hide();
			frame.dispose();
		}
		frame = new FrameLauncher(title, this, width, height);
		return frame;
	}
	
	/** Load the thinlet xml if there is an error exit the program.
	 */ 
	protected void loadThinletOrDie(String thinlet)
	{
		loadThinlet(thinlet, true);
	}
	
	/** Load the thinlet xml.
	 */
	protected boolean loadThinlet(String thinlet, boolean exitIfError)
	{
		// Returns false on a parse or add failure. When exitIfError is set the JVM exits with
		// status 1 instead.
		boolean return_value = true;
		
		try {
			add(parse(thinlet));
		} catch (Exception e) {
			return_value = false;
			System.err.println("Error loading thinlet interface file:");
			e.printStackTrace();
			if(exitIfError)
				System.exit(1);
		}
		return return_value;
	}
	
	/** Set the text field of the tagged control to the new text
	 * 
	 * @param tag The name of the tag in the thinlet defined in the tag="" attribute.
	 * @param s The new text of the tagged thinlet control.
	 * @return true if the set worked, false, otherwise
	 */
	protected boolean set(String tag, String s)
	{
		Object item;
		
		boolean return_value = false;
		
		// A null or empty tag, null text, or no matching control leaves the panel unchanged and
		// returns false.
		if(tag!=null && tag.length()>0 && s!=null)
		{
			item = find(tag);
			if(item!=null)
			{
				setString(item, "text", s);
				return_value = true;
			}
		}
		
		return return_value;
	}
}
