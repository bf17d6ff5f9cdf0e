/*
 * Declares an empty no-argument method that does nothing when called.
 */
package com.mitatia.www.irltime.config;

public class ConfigCreate {
	public void configCreate() {
	}	
}
