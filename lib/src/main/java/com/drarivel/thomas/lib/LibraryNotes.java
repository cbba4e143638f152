package com.drarivel.thomas.lib;

import com.drarivel.thomas.lib.thinlet.ThinletPanel;

import thinlet.FrameLauncher;

/**
 * Notes on how to properly do stuff in this library if logic is
 * not easy to follow or has a additional depencies not built
 * directly into the code.
 */
public class LibraryNotes extends ThinletPanel{
    /**
     * Fixed at 1.0 for every instance.
     */
    private Double versionShort = new Double(1.0);

    /**
     * Loads the notes panel from '/LibraryNotes.xml' and shows it in a
     * frame sized to the 'main' panel.
     */
    public LibraryNotes(String[] args){
		try {
			// Any failure reading or parsing the XML ends the process with status 1, since there
			// is nothing to show without it.
			add(parse("/LibraryNotes.xml"));
		} catch(Exception exception) {
			System.err.println("Error loading thinlet file:");
			exception.printStackTrace();
			System.exit(1);
		}
		// The XML must define a component named 'main' with width and height attributes, and those
		// set the frame size.
		Object pannel = find("main");
		int w = getInteger(pannel, "width");
		int h = getInteger(pannel, "height");
        new FrameLauncher("Library Notes", this, w, h);
    }

    public Double getVersion_short(){ return versionShort; };

    /**
     * Sub-classes much provide a means of capturing the version string plus
     * any other informaton, such as last build, they wish.
     */
    public String getVersion_long(){ return "ThomasCherry Library 1.0"; };


    /**
     * Send command line options to this classes initializer.
     */
    public static final void main(String[] args){
        new LibraryNotes(args);
    }

    /**
     * Returns the class name as a string
     */
    public String toString(){
        StringBuffer result = new StringBuffer();

        result.append("LibraryNotes[");
        result.append("]");

        return result.toString();
    }

}
