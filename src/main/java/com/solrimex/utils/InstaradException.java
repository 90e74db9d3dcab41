/*
 * Exception carrying two texts: the debug message, which also becomes the standard exception
 * message, and a separate user message, both returned by their getters as passed in.
 */
package com.solrimex.utils;

public class InstaradException extends Exception{

	private String debugMessage = null;
	private String userMessage = null;

	public InstaradException(String debugMessage, String userMessage) {
		super(debugMessage);
		
		if(this.debugMessage == null)
	    	this.debugMessage = "";
	    
	    if(this.userMessage == null)
	    	this.userMessage = "";
	    
		this.debugMessage = debugMessage;
		this.userMessage = userMessage;
		
	}
	
	public String getDebugMessage() {
		return debugMessage;
	}
	
	public String getUserMessage() {
		return userMessage;
	}
	
}
