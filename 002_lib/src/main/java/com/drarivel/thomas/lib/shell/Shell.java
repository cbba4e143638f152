package com.drarivel.thomas.lib.shell;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The Shell class is a wrapper for OS shell commands.
 * Essentially it calls the shell program to execute a command and
 * returns the results to there caller.
 */

public class Shell {
	
	/**
	 * Shell program and its command flag, placed before the command text in every call.
	 */
	String shell;	/** The shell program to be used for calls. */
	String param;	/** The parameter to the shell program that indicates this is a command. */
	
	public Shell(String shell, String param) {
		this.shell = shell;
		this.param = param;
	}
	
	public String[] buildCommand(String command) {
		return buildCommand(shell, param, command);
	}
	
	/**
	 * Builds {shell, param, command}; e.g. ("sh", "-c", "ls -l") gives {"sh", "-c", "ls -l"}. The
	 * command stays one argument for the shell to parse.
	 */
	protected static String[] buildCommand(String shell, String param, String command) {
		String[] arrayCommand = new String[3];
		arrayCommand[0] = shell;
		arrayCommand[1] = param;
		arrayCommand[2] = command;
		return arrayCommand;
	}

	public ProcessResult doCommand(String command) {
		return doCommand(buildCommand(command));
	}

	public ProcessResult doCommand(String command, String input) {
		return doCommand(buildCommand(command), input);
	}

	protected static ProcessResult doCommand(String[] command) {
		// Stays null if exec fails or the wait is interrupted, so callers must check for null.
		ProcessResult rc = null;
		Process process = null;
		int result = 0;
		InputStream processOutput = null;
		InputStream processError = null;
	
		try {
			process = Runtime.getRuntime().exec(command);
			// The streams are fetched only after the process has exited.
			result = process.waitFor(); // wait for shell to complete.
			processOutput = process.getInputStream();
			processError = process.getErrorStream();
			rc = new ProcessResult(result, processOutput, processError);
		} catch (IOException e) {
			System.err.println("doCommand().  " + e.toString());
		} catch (InterruptedException e) {
			System.err.println("doCommand().  " + e.toString());
		}
		return rc;
	}

	public static ProcessResult doCommand(String[] command, String input) {
		ProcessResult rc = null;
		Process process = null;
		int result = 0;
		InputStream processOutput = null;
		InputStream processError = null;
		OutputStream processInput = null;
		// A newline is appended, so "yes" is sent as "yes\n".
		String inputCommand = input + "\n";
	
		try {
			process = Runtime.getRuntime().exec(command);
			processInput = process.getOutputStream();
			processInput.write(inputCommand.getBytes());
			// Closing stdin before waiting signals end of input to a process that reads until end
			// of input.
			processInput.close();
			result = process.waitFor(); // wait for shell to complete.
			processOutput = process.getInputStream();
			processError = process.getErrorStream();
			rc = new ProcessResult(result, processOutput, processError);
		} catch (IOException e) {
			System.err.println("doCommand().  " + e.toString());
		} catch (InterruptedException e) {
			System.err.println("doCommand().  " + e.toString());
		}
		return rc;
	}

}
