/*
 * Empty callback type: its configCreate method does nothing unless overridden.
 */
package com.mitatia.www.backgroundmusic.config;

public class ConfigCreate {

	public void configCreate(){}
	
}
