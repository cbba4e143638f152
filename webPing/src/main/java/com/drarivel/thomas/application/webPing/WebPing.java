package com.drarivel.thomas.application.webPing;

import com.drarivel.thomas.lib.NetVersion;

/**
 * <p>WebPing the application monitors websites by periodically "pinging" a webpage,
 * saving statistics of the ping and reporting viatually what happened. The 
 * application is a simple Java utility that works similar to a command line 
 * ping program, with an optional GUI.
 * 
 * <p>The GUI does not use Swing or SWT but rather uses the Thinlet GUI
 * package.
 */
public class WebPing {
	private static WebPing singleton = null;
	private static UI ui = null;
	private CompileTime ctime = null;
	private NetVersion netVersion = null;

	public WebPing() {
		this.ctime = CompileTime.instance();

		// The version checker is keyed by application name and build number. Both UIs reach it
		// through instance().
		netVersion = NetVersion.factory("webPing", ctime.getBuildNumber());
	}

	/**
	 * Gets the singleton instance.
	 * @return the current single instance.
	 */
	static public WebPing instance() {
		if( singleton == null ) {
			singleton = new WebPing();
		}
		return singleton;
	}

	public CompileTime getCompileTime() {
		return this.ctime;
	}

	public NetVersion getNetVersion() {
		return this.netVersion;
	}

	/**
	 * Application main function.
	 * @param argv command-line arguments passed to the program.
	 * <ul>
	 * <li>argv[0] should conatin a url string.
	 * <li>If no command-line arguments exist then a GUI is launched.
	 * </ul>
	 */
	static public void main(String[] argv) {
		// Creates the singleton before either UI, since both call WebPing.instance() during
		// construction.
		WebPing.instance();

		// Any argument selects the command line, and argv[0] must then be a URL.
		if( argv.length > 0 ) {
			ui = new CLI(argv);
		} else {
			ui = new GUI();
		}
	}
}
