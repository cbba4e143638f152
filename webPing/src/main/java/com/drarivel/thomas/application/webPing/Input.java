/*
 * Polls standard input on its own thread and calls CLI.kill when the input read in one pass starts
 * with q. The loop never ends by itself.
 */
package com.drarivel.thomas.application.webPing;

import java.io.IOException;

class Input implements Runnable {
	CLI cli = null;

	Input( CLI cli ) {
		this.cli = cli;
	}

	public void run() {
		System.out.println("Press q and then return to stop");
		boolean alive = true;

		while( alive ) {
			try {
				StringBuffer sb = new StringBuffer();
				while( System.in.available() > 0 ) {
					int i = System.in.read();
					sb.append( (char)i );
				}

				if( sb.toString().startsWith("q") ) {
					cli.kill();
				}
			} catch(IOException ioe) {
				ioe.printStackTrace();
			}
		}

	}
}
